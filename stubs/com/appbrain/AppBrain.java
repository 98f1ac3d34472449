/*
 * Stand-in for the AppBrain SDK, which no registry serves.
 * There is no ad network here: an interstitial request shows nothing.
 */
package com.appbrain;

import android.content.Context;

public class AppBrain {
	private static final AppBrain ads = new AppBrain();

	public static void init(Context context) {
	}

	public static AppBrain getAds() {
		return ads;
	}

	public void showInterstitial(Context context) {
	}

	public void showInterstitial(Context context, AdOptions adOptions) {
	}
}
