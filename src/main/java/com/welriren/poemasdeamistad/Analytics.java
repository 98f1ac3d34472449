/*
 * Wraps a Google Analytics EasyTracker to send events, set the screen name and build campaign or
 * referral parameters from a launch URI. The tracker is static and is reassigned by each
 * constructor.
 */
package com.welriren.poemasdeamistad;

import android.content.Context;
import android.net.Uri;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.Map;

public class Analytics {
	//The campaign traffic source type. This parameter identifies the advertiser, site, publication, etc. that directed the user to the property being measured.
	private static final String CAMPAIGN_SOURCE_PARAM = "utm_source";
	
	private static EasyTracker easyTracker;
	
	public Analytics(Context context) {
		easyTracker = EasyTracker.getInstance(context);
	}
	
	public void startAnalytics(SherlockFragmentActivity activity) {
		easyTracker.activityStart(activity);
	}
	
	public void stopAnalytics(SherlockFragmentActivity activity) {
		easyTracker.activityStop(activity);		
	}
	
	public void createEvent(String category, String action, String label) {
		easyTracker.send(MapBuilder
			      .createEvent(category, action, label, null)
			      .build()
			   );
	}
	

	public void setView(String view) {		
		// "&cd" is the screen name field, attached to hits sent after this call.
		easyTracker.set("&cd", view);
	}
		
	/**
	 * A URI with utm_source yields its campaign parameters. Otherwise, a URI with an authority is
	 * recorded with medium referral and that host as source. A null URI, or one with neither,
	 * gives an empty map.
	 */
	public Map<String, String> getReferrerMapFromUri(Uri uri) {
		Map<String, String> referrerParams;
		MapBuilder paramMap = new MapBuilder();
		
		if(uri == null) {
			referrerParams = paramMap.build();
		} else {	
			if(uri.getQueryParameter(CAMPAIGN_SOURCE_PARAM) != null) {
				paramMap.setCampaignParamsFromUrl(uri.toString());
			} else if(uri.getAuthority() != null) {
				paramMap.set("&cm", "referral");
				paramMap.set("&cs", uri.getAuthority());
			}
				
			referrerParams = paramMap.build();
		}
		
		return referrerParams;
	}
}
