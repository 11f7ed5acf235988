// Stand-in for the mobile ads SDK's rewarded ad request: the request parcel and the ad unit id.
package g.c.b.a.f.a;

public final class u5 {
    final String adUnitId;

    public u5(q00 parcel, String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
