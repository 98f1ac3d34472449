/*
 * Stand-in for the AppBrain SDK's banner view, which no registry serves.
 * There is no ad network here: the banner stays empty.
 */
package com.appbrain;

import android.content.Context;
import android.widget.FrameLayout;

public class AppBrainBanner extends FrameLayout {

	public AppBrainBanner(Context context) {
		super(context);
	}

	public void requestAd() {
	}
}
