// Stand-in for the Mobile Ads SDK's (obfuscated) flag store (not served here): every flag is off.
package n1;

public final class y_2 {
    private static final y_2 INSTANCE = new y_2();

    private y_2() {
    }

    public static y_2 c() {
        return INSTANCE;
    }

    public Object b(Object key) {
        return Boolean.FALSE;
    }
}
