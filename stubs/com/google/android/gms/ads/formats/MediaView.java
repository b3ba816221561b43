// Stands in for the Google Mobile Ads SDK's MediaView: only named by the native opts.
package com.google.android.gms.ads.formats;

public class MediaView {}
