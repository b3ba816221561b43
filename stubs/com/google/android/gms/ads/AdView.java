// Stands in for the Google Mobile Ads SDK's AdView (a banner): the members AdmobBannerAdOpt calls.
package com.google.android.gms.ads;

public class AdView {
    public void resume() {}
    public void pause() {}
    public void destroy() {}
}
