/*
 * Toggles one app's selection in the apps list and saves the full selection. The tapped model's
 * selected flag and check icon are flipped in place. Then every selected AppsListModel in the
 * screen's items is collected in list order, and their package names are written as a JSON array
 * under PREFERENCE_APPS_LST. Finally the whole list is redrawn.
 */
package app.screen.actions;

import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import app.ads2.Prefs;
import app.model.AppsListModel;
import com.selveria.doubletap.lock.unlock.screens.AppsListScreen;
import com.selveria.lock.unlock.R;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ToggleAppSelectionAction extends Lambda<Unit> implements Function1<AppsListModel, Unit> {
    public final AppsListScreen screen;

    @Override
    public Unit invoke(AppsListModel data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        data.selected = !data.selected;
        int icon;
        // The icon always tracks the new flag: checked when the app is now selected, unchecked
        // otherwise.
        if (data.selected) {
            icon = R.drawable.ic_checked;
        } else {
            icon = R.drawable.ic_uncheck;
        }

        data.selectionIcon = icon;
        ArrayList<String> appsList = new ArrayList<>();
        AppsListScreen screen = this.screen;
        Iterable<?> items = screen.items;
        Collection<Object> selectedItems = new ArrayList<>();
        Iterator<?> iterator = items.iterator();

        Object item;
        // Items that are not AppsListModel are skipped, so other row types in items add nothing.
        while (iterator.hasNext()) {
            item = iterator.next();
            if (item instanceof AppsListModel && ((AppsListModel) item).selected) {
                selectedItems.add(item);
            }
        }

        iterator = selectedItems.iterator();

        while (iterator.hasNext()) {
            item = iterator.next();
            if (item instanceof AppsListModel) {
                appsList.add(((AppsListModel) item).packageName);
            }
        }

        // Example: items com.a (selected) and com.b (just toggled on) give ["com.a","com.b"]; with
        // nothing selected, the stored value is [].
        Gson gson = new Gson();
        Class<?> type = appsList.getClass();
        StringWriter writer = new StringWriter();

        try {
            gson.toJson(appsList, type, gson.newJsonWriter(writer));
        } catch (IOException e) {
            throw new JsonIOException(e);
        }

        String json = writer.toString();
        Intrinsics.checkExpressionValueIsNotNull(json, "gson.toJson(appsList)");
        // If Prefs.prefs is null, the selection is not saved, but the list is still redrawn below.
        SharedPreferences prefs = Prefs.prefs;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor edited = editor.putString("PREFERENCE_APPS_LST", json);
                if (edited != null) {
                    edited.apply();
                }
            }
        }

        RecyclerView.Adapter adapter = screen.mainAdapter;
        // An unset mainAdapter throws here.
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainAdapter");
        }
        adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }

    public ToggleAppSelectionAction(AppsListScreen screen) {
        super(1);
        this.screen = screen;
    }
}
