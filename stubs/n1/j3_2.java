// Stand-in for the Mobile Ads SDK's (obfuscated) ad unit config (not served here): the ad unit id.
package n1;

public class j3_2 {
    private final String adUnitId;

    public j3_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String a() {
        return adUnitId;
    }
}
