// Stands in for the MoPub SDK's MoPubActivity: an ad activity, empty here.
package com.mopub.mobileads;

import android.app.Activity;

public class MoPubActivity extends Activity {}
