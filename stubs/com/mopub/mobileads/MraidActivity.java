// Stands in for the MoPub SDK's MraidActivity: an ad activity, empty here.
package com.mopub.mobileads;

import android.app.Activity;

public class MraidActivity extends Activity {}
