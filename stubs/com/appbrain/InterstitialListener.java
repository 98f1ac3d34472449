/*
 * Stand-in for the AppBrain SDK's interstitial listener, which no registry serves.
 */
package com.appbrain;

public interface InterstitialListener {
	void onPresented();

	void onClick();

	void onDismissed(boolean clicked);
}
