// Stand-in for the Mobile Ads SDK's (obfuscated) ad loader (not served here): every load
// succeeds at once with this loader as the ad.
package com.google.android.gms.internal.ads;

import android.content.Context;

import app.ads.AdLoadCallback;
import f1.b_2;

public class dg0 {
    public dg0(Context context, b_2 adRequest, Object adOptions) {
    }

    public void b(AdLoadCallback callback) {
        callback.onAdLoaded(this);
    }
}
