// Stand-in for the remote database's snapshot children, in the file's order.
package g.c.c.h;

import java.util.Iterator;
import java.util.List;

public final class j implements Iterable<a> {
    final List<a> list;

    j(List<a> list) {
        this.list = list;
    }

    public int F() {
        return list.size();
    }

    @Override
    public Iterator<a> iterator() {
        return new k(this);
    }
}
