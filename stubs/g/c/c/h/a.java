// Stand-in for the remote database's data snapshot: a key, its value and its children, built from JSON.
package g.c.c.h;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class a {
    public final Node a_4;
    private final String key;
    private final Object value;

    // An object (or array, keyed by index) gives children and a map of their values; null gives no value.
    public a(String key, JsonElement json) {
        this.key = key;
        List<a> children = new ArrayList<>();
        Map<String, Object> values = new LinkedHashMap<>();
        if (json != null && json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                children.add(new a(entry.getKey(), entry.getValue()));
            }
        } else if (json != null && json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) {
                // Array elements get keys "0", "1" and so on, and the value becomes a map of them,
                // unlike Firebase, whose snapshot gives a List for such keys.
                children.add(new a(String.valueOf(children.size()), element));
            }
        }
        for (a child : children) {
            values.put(child.key, child.value);
        }
        this.value = !values.isEmpty() ? values : json != null && json.isJsonPrimitive() ? leaf(json.getAsJsonPrimitive()) : null;
        this.a_4 = new Node(new j(children));
    }

    public j a() {
        return a_4.c;
    }

    public String b() {
        return key;
    }

    public Object c() {
        return value;
    }

    private static Object leaf(JsonPrimitive primitive) {
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isString()) {
            return primitive.getAsString();
        }
        BigDecimal number = primitive.getAsBigDecimal();
        try {
            return number.longValueExact();
        } catch (ArithmeticException e) {
            return number.doubleValue();
        }
    }

    public static final class Node {
        public final j c;

        Node(j c) {
            this.c = c;
        }
    }
}
