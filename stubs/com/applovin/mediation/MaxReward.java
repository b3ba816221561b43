// Stands in for the AppLovin SDK's MaxReward: the reward handed to onUserRewarded.
package com.applovin.mediation;

public interface MaxReward {}
