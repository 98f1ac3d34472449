/*
 * Stand-in for the CustomAds library's banner listener, which no registry serves.
 */
package com.leprechauntools.customads.banner.simple;

import com.leprechauntools.customads.CustomAdsError;

public interface OnBannerSimpleEventListener {
	void onBannerSimpleLoaded();

	void onBannerSimpleButtonClick();

	void onBannerSimpleClosed();

	void onBannerSimpleError(CustomAdsError error);
}
