// Stand-in for the remote database's error: a message saying why a read failed.
package g.c.c.h;

public final class b {
    private final String message;

    public b(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
