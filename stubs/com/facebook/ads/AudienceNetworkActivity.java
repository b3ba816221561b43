// Stands in for the Audience Network SDK's AudienceNetworkActivity: an ad activity, empty here.
package com.facebook.ads;

import android.app.Activity;

public class AudienceNetworkActivity extends Activity {}
