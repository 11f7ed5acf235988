// Stand-in for the remote database's iterator over snapshot children.
package g.c.c.h;

import java.util.Iterator;

public final class k implements Iterator<a> {
    private final Iterator<a> iterator;

    public k(j children) {
        this.iterator = children.list.iterator();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public a next() {
        return iterator.next();
    }
}
