// Stands in for the Google Mobile Ads SDK's NativeAppInstallAd: the member its opt calls.
package com.google.android.gms.ads.formats;

public class NativeAppInstallAd {
    public void destroy() {}
}
