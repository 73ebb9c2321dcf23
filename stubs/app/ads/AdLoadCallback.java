// Stand-in for the Mobile Ads SDK's ad load callback (not served here).
package app.ads;

import com.google.android.gms.ads.LoadAdError;

public abstract class AdLoadCallback {
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
