// Stand-in for the Mobile Ads SDK's (obfuscated) flag setup (not served here): nothing to set
// up; d9 is a flag key.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class wz {
    public static final Object d9 = new Object();

    private wz() {
    }

    public static void c(Context context) {
    }
}
