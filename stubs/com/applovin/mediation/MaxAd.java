// Stand-in for AppLovin MAX: the ad handed to listener callbacks.
package com.applovin.mediation;

/**
 * Empty here; AppLovin's MaxAd has getters for the ad's details.
 */
public interface MaxAd
{
}
