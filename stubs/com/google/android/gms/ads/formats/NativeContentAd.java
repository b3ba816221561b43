// Stands in for the Google Mobile Ads SDK's NativeContentAd: the member its opt calls.
package com.google.android.gms.ads.formats;

public class NativeContentAd {
    public void destroy() {}
}
