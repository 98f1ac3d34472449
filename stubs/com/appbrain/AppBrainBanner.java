/*
 * Stand-in for the AppBrain SDK's banner view, which no registry serves.
 * There is no ad network here: the banner stays empty.
 */
package com.appbrain;

import android.content.Context;
import android.view.View;

public class AppBrainBanner extends View {

	public AppBrainBanner(Context context) {
		super(context);
	}

	public void requestAd() {
	}
}
