/*
 * Stand-in for the Facebook Audience Network's InterstitialAdListener, which no registry serves.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
	void onInterstitialDisplayed(Ad ad);

	void onInterstitialDismissed(Ad ad);
}
