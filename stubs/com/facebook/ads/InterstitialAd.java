/*
 * Stand-in for the Facebook Audience Network's InterstitialAd, which no registry serves.
 * There is no ad network here: loading answers with an error, as a network with no ad does.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
	private InterstitialAdListener adListener;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd() {
		if (adListener != null) {
			adListener.onError(this, new AdError());
		}
	}

	public void show() {
	}

	public void destroy() {
	}
}
