// Stand-in for the Mobile Ads SDK's LoadAdError (not served here): the stand-in's loads never
// fail, so it carries nothing.
package com.google.android.gms.ads;

public class LoadAdError {
}
