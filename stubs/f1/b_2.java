// Stand-in for the Mobile Ads SDK's (obfuscated) ad request (not served here): carries nothing.
package f1;

public class b_2 {
}
