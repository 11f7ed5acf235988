// Stand-in for the mobile ads SDK's reward item: its type and amount.
package g.c.b.a.f.a;

public final class r5 {
    public final String type;
    public final int amount;

    public r5(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
