// Stands in for the Google Mobile Ads SDK's AdActivity: an ad activity, empty here.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {}
