// Stand-in for the Mobile Ads SDK's (obfuscated) executor holder (not served here): one
// background daemon thread.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class pm0 {
    public static final Executor b = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ads-loader");
        t.setDaemon(true);
        return t;
    });

    private pm0() {
    }
}
