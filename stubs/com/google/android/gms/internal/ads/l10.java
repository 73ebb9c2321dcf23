// Stand-in for the Mobile Ads SDK's (obfuscated) flag holder (not served here): the flag k is
// always off.
package com.google.android.gms.internal.ads;

public final class l10 {
    public static final l10 k = new l10();

    private l10() {
    }

    public Object e() {
        return Boolean.FALSE;
    }
}
