/*
 * Stand-in for the Facebook Audience Network's banner AdView, which no registry serves.
 * There is no ad network here: loading answers with an error, as a network with no ad does.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
	private AdListener adListener;

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd() {
		if (adListener != null) {
			adListener.onError(this, new AdError());
		}
	}

	public void destroy() {
	}
}
