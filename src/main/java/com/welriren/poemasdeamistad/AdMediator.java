/*
 * Decides which ads the app shows and when, trying one network and falling back to the next when a
 * request fails. Static flags shared by every instance link the splash interstitial, ads shown
 * mid-session and the next onStart. On a return, an interstitial appears only if the splash was
 * dismissed, at least 60 seconds have passed since the last onPause, and the pause was not caused
 * by an ad. Banners fall back from Facebook to CustomAds to AppBrain, and the host activity
 * forwards onPause, onStart, onBackPressed and onDestroy.
 */
package com.welriren.poemasdeamistad;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import com.appbrain.AdOptions;
import com.appbrain.AppBrain;
import com.appbrain.AppBrainBanner;
import com.appbrain.InterstitialListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.leprechauntools.customads.CustomAds;
import com.leprechauntools.customads.CustomAdsError;
import com.leprechauntools.customads.banner.simple.OnBannerSimpleEventListener;

public class AdMediator {
	
	/**
	 * Checked before every ad request; the CustomAds and AppBrain banner fallbacks are reached
	 * only from inside showBanner, after this check passed.
	 */
	private static final boolean adsEnabled = true;
	private static final String LAST_OPEN_TIME_KEY = "last_open_time";

	/**
	 * Set true only when the splash interstitial is dismissed and cleared by each showSplashScreen
	 * call, so an unshown splash blocks the return interstitial in onStart.
	 */
	private static boolean splashScreenShown = false;
	/**
	 * Set whenever an interstitial is presented, so the pause that the ad itself causes does not
	 * trigger another ad in onStart, which clears it afterwards.
	 */
	private static boolean pausedByAd = false;
	private static boolean isInit = false;

	
	private SharedPreferences preferences;
	private Activity activity;
	private InterstitialAd facebookInterstitialAd;
	private AdView facebookAdView;

	
	
	
	public AdMediator(Activity activity) {
		this.activity = activity;
		AdMediator.init(activity);

		preferences = PreferenceManager.getDefaultSharedPreferences(activity);
	}
	
	/**
	 * The static isInit guard makes AppBrain.init run once per process, however many mediators are
	 * created.
	 */
	private static void init(Activity activity) {
		if (!isInit) {
			AppBrain.init(activity);
			isInit = true;
		}
	}
	
	
	
	
	public static void showSplashScreen(Activity activity) {
		splashScreenShown = false;
		AdMediator.init(activity);

		if (adsEnabled) {
			AdOptions adOptions = new AdOptions();
			adOptions.setListener(new InterstitialListener() {
				@Override
				public void onClick() {
				}

				@Override
				public void onDismissed(boolean arg0) {
					splashScreenShown = true;
				}

				@Override
				public void onPresented() {
					pausedByAd = true;
				}
			});
			
			AppBrain.getAds().showInterstitial(activity, adOptions);
		}
	}
	
	
	
	
	
	
	
	/**
	 * Builds a fresh Facebook interstitial on each call and shows it as soon as it loads; if
	 * loading fails, an AppBrain interstitial is shown instead, and the new instance replaces the
	 * field that onDestroy releases.
	 */
	public void showTransitionInterstitial() {
		if (adsEnabled) {
			this.facebookInterstitialAd = new InterstitialAd(this.activity,
					activity.getResources().getString(R.string.facebook_interstitial_id));
			this.facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
				@Override
				public void onError(Ad ad, AdError error) {
					// Fall back to an AppBrain interstitial
					AdOptions adOptions = new AdOptions();
					adOptions.setListener(new InterstitialListener() {	
						@Override
						public void onPresented() {
							pausedByAd = true;
						}
						@Override
						public void onDismissed(boolean arg0) {

						}

						@Override
						public void onClick() {

						}
					});
					AppBrain.getAds().showInterstitial(AdMediator.this.activity, adOptions);
				}

				@Override
				public void onAdLoaded(Ad arg0) {
					AdMediator.this.facebookInterstitialAd.show();
				}

				@Override
				public void onAdClicked(Ad arg0) {

				}

				@Override
				public void onInterstitialDisplayed(Ad arg0) {
					pausedByAd = true;
				}

				@Override
				public void onInterstitialDismissed(Ad arg0) {
					
				}
			});
			this.facebookInterstitialAd.loadAd();
		}
	}

	
	
	
	
	/**
	 * On a Facebook error the view is destroyed and the layout is handed to the CustomAds banner,
	 * whose own error leads on to an AppBrain banner.
	 */
	public void showBanner(final LinearLayout adLayout) {
		if (adsEnabled) {
			this.facebookAdView = new AdView(this.activity, activity.getResources().getString(R.string.facebook_banner_id), AdSize.BANNER_HEIGHT_50);
			this.facebookAdView.setAdListener(new AdListener() {
				@Override
				public void onError(Ad ad, AdError error) {
					if (facebookAdView != null) facebookAdView.destroy();
					showCustomadsBanner(adLayout);
				}

				@Override
				public void onAdLoaded(Ad ad) {

				}

				@Override
				public void onAdClicked(Ad ad) {

				}
			});
			adLayout.addView(facebookAdView);
			this.facebookAdView.loadAd();
		}
	}
	
	private void showCustomadsBanner(final LinearLayout adLayout) {
		// Clears the failed Facebook view so only the CustomAds banner occupies the layout.
		adLayout.removeAllViews();
		CustomAds.loadBanner(activity, adLayout, new OnBannerSimpleEventListener() {
			
			@Override
			public void onBannerSimpleError(CustomAdsError error) {
				showAppbrainBanner(adLayout);
			}
			
			@Override
			public void onBannerSimpleClosed() {
				
			}
			
			@Override
			public void onBannerSimpleButtonClick() {
				
			}
			
			@Override
			public void onBannerSimpleLoaded() {
				// Replace the custom banner with an AppBrain banner after 45 seconds
				Handler mHandler = new Handler();
				Runnable mRunnable = new Runnable() {
				   public void run() {
					   showAppbrainBanner(adLayout);
				   }
				};
				// 45000 ms is 45 seconds, after which the layout is cleared and refilled with an
				// AppBrain banner.
				mHandler.postDelayed(mRunnable, 45000);
			}
		});
	}
	
	private void showAppbrainBanner(LinearLayout adLayout) {
		adLayout.removeAllViews();
		AppBrainBanner appBrainBanner = new AppBrainBanner(activity);
		adLayout.addView(appBrainBanner);
		appBrainBanner.requestAd();
	}
	
	
	
	
	
	
	
	/**
	 * Records the pause time that onStart compares against; commit writes synchronously, so the
	 * value is stored before the activity can start again.
	 */
	public void onPause() {
		SharedPreferences.Editor ed = this.preferences.edit();
		//Save the current date and time
		ed.putLong(LAST_OPEN_TIME_KEY, System.currentTimeMillis());
		ed.commit();
	}
	
	public void onResume() {
		
	}

	public void onBackPressed() {
		if (adsEnabled) {
			// Only when this activity is the task root, so the ad appears as the back press leaves
			// the task's last screen.
			if (this.activity.isTaskRoot()) {
				AppBrain.getAds().showInterstitial(this.activity);
			}
		}
	}

	public void onDestroy() {
		if (this.facebookInterstitialAd != null) this.facebookInterstitialAd.destroy();
		if (this.facebookAdView != null) this.facebookAdView.destroy();
	}

	
	public void onStart() {
		// Get the current date and time
		long end = System.currentTimeMillis();
		// Get the date and time when the activity was last paused
		long start = this.preferences.getLong(LAST_OPEN_TIME_KEY, end);
		// Check if more than (or exactly) 1 minute elapsed since then
		int seconds = (int) ((end - start) / 1000);
		
		if (adsEnabled) {
			// Example: start 1000000 ms and end 1090000 ms give 90 seconds, so with the splash
			// dismissed and no ad-caused pause, an interstitial is shown.
			if (AdMediator.splashScreenShown && seconds >= 60 && !pausedByAd) {
				AdOptions adOptions = new AdOptions();
				adOptions.setListener(new InterstitialListener() {
					@Override
					public void onClick() {
					}

					@Override
					public void onDismissed(boolean arg0) {
					}

					@Override
					public void onPresented() {
						pausedByAd = true;
					}
				});

				AppBrain.getAds().showInterstitial(this.activity, adOptions);
			}

			// Cleared on every start, so only the pause just before this start is excused.
			pausedByAd = false;
		}
	}

}
