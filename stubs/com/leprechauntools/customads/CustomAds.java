/*
 * Stand-in for the CustomAds library (com.leprechauntools), which no registry serves.
 * There is no ad network here: every ad request answers with no ad.
 */
package com.leprechauntools.customads;

import android.app.Activity;
import android.app.Application;
import android.widget.LinearLayout;

import com.leprechauntools.customads.banner.simple.OnBannerSimpleEventListener;
import com.leprechauntools.customads.fragments.interstitial.listwithaction.OnInterstitialListWithActionEventListener;

public class CustomAds {

	public static void init(Application application) {
	}

	public static void showSlider(Activity activity) {
	}

	/* The app passes no listener here */
	public static void loadInterstitialSimple(Activity activity, boolean automatic, Object listener) {
	}

	public static void loadBanner(Activity activity, LinearLayout adLayout, OnBannerSimpleEventListener listener) {
		listener.onBannerSimpleError(new CustomAdsError());
	}

	public static void loadInterstitialListWithAction(Activity activity, String text, String buttonText,
			OnInterstitialListWithActionEventListener listener) {
		listener.onInterstitialListWithActionError(new CustomAdsError());
	}
}
