/*
 * Starts an ad load on the pm0.b executor or on the calling thread, depending on two runtime
 * flags. It also exposes a value read from the injected configuration.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.dg0;
import com.google.android.gms.internal.ads.l10;
import com.google.android.gms.internal.ads.pm0;
import com.google.android.gms.internal.ads.wz;

import f1.b_2;
import f1.f_2;

import n1.j3_2;
import n1.y_2;

public class AdRequester {
    private final j3_2 config;
    
    public AdRequester(j3_2 config) {
        this.config = config;
    }
    
    public String getAdUnitId() {
        return config.a();
    }
    
    public static void loadAd(
            final Context context,
            final b_2 adRequest,
            final f_2 adOptions,
            final AdLoadCallback callback
    ) {
        
        wz.c(context);

        // load on a background executor when both flags are enabled
        if (
            (Boolean) l10.k.e()
            && (Boolean) y_2.c().b(wz.d9)
            ) {
            // The task captures the same four arguments, so this path does what the else branch
            // does, only off the calling thread.
            pm0.b.execute(new AdLoadTask(
                context,
                adRequest,
                adOptions,
                callback
            ));
        } else {
            // If either flag is false, the load runs synchronously on the caller's thread.
            new dg0(
                context, 
                adRequest, 
                adOptions == null ? null : adOptions.a()
                )
            .b(callback);
        }
        
    }
}
