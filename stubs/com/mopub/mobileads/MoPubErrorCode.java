// Stands in for the MoPub SDK's MoPubErrorCode: loads never fail here, so no code is named.
package com.mopub.mobileads;

public enum MoPubErrorCode {}
