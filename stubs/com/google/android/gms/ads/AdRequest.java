// Stands in for the Google Mobile Ads SDK's AdRequest: the builder the opts call.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {}

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
