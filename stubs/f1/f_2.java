// Stand-in for the Mobile Ads SDK's (obfuscated) ad options (not served here): a() gives the
// options object handed to the loader.
package f1;

public class f_2 {
    public Object a() {
        return this;
    }
}
