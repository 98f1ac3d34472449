/*
 * Stand-in for the AppBrain SDK's interstitial options, which no registry serves.
 */
package com.appbrain;

public class AdOptions {
	private InterstitialListener listener;

	public void setListener(InterstitialListener listener) {
		this.listener = listener;
	}
}
