// Stand-in for AppLovin MAX: the reward handed to onUserRewarded.
package com.applovin.mediation;

/**
 * Empty here; AppLovin's MaxReward reports a label and amount.
 */
public interface MaxReward
{
}
