// Stands in for the AppLovin SDK's MaxAd: the ad handed to the listeners.
package com.applovin.mediation;

public interface MaxAd {}
