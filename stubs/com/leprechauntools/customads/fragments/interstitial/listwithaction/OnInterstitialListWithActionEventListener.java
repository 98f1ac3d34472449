/*
 * Stand-in for the CustomAds library's list-with-action interstitial listener, which no registry serves.
 */
package com.leprechauntools.customads.fragments.interstitial.listwithaction;

import com.leprechauntools.customads.CustomAdsError;

public interface OnInterstitialListWithActionEventListener {
	void onInterstitialListWithActionPresented();

	void onInterstitialListWithActionItemClick();

	void onInterstitialListWithActionButtonClick();

	void onInterstitialListWithActionClosed();

	void onInterstitialListWithActionClosedNoAction();

	void onInterstitialListWithActionError(CustomAdsError error);
}
