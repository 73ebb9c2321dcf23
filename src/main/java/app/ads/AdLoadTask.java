/*
 * Carries one ad load to another thread. The constructor stores the context, request, options and
 * callback, and run repeats the dg0 construction and b(callback) call that AdRequester.loadAd
 * otherwise makes inline.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.dg0;

import f1.b_2;
import f1.f_2;

public final class AdLoadTask implements Runnable {
        
        public final Context context;
        public final b_2 adRequest;
        public final f_2 adOptions;
        public final AdLoadCallback callback;

        public AdLoadTask(
                Context context, 
                b_2 adRequest, 
                f_2 adOptions, 
                AdLoadCallback callback
                ) {
            this.context = context;
            this.adRequest = adRequest;
            this.adOptions = adOptions;
            this.callback = callback;
        }

        @Override
        public final void run() {
            // adOptions may be null; then null is passed, and a() is called only on a non-null
            // value.
            new dg0(
                    this.context, 
                    this.adRequest, 
                    this.adOptions == null ? null : this.adOptions.a()
                    )
            .b(this.callback);
        }
    }
