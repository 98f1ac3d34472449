/*
 * Hosts the main screen. On creation it starts the ad and CustomAds services, the notification and
 * the rating dialog, sets a custom action bar, and loads FragmentMain into the container, passing
 * along a post id carried by a notification intent. Lifecycle calls are forwarded to AdMediator
 * and Google Analytics, and menu selections open preferences or a custom interstitial.
 */
package com.welriren.poemasdeamistad;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.welriren.poemasdeamistad.fragment.main.FragmentMain;
import com.welriren.poemasdeamistad.fragment.preferences.FragmentPreferences;
import com.welriren.poemasdeamistad.notification.CustomNotificationManager;
import com.welriren.poemasdeamistad.rating.RatingDialog;
import com.leprechauntools.customads.CustomAds;

public class MainActivity extends SherlockFragmentActivity {
	
	private AdMediator adMediator;
	private Analytics analytics;
	
	@Override
	/* onCreate is called once when the activity is first created */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		// Show the splash screen before the setContentView
		AdMediator.showSplashScreen(this);
		
		// Created after the splash call; the mediator's static guard means AppBrain has already
		// been initialised by then and is not initialised again.
		this.adMediator = new AdMediator(this);
		setContentView(R.layout.activity_main);
		
		this.analytics = new Analytics(getApplicationContext());

		CustomAds.init(getApplication());
		CustomAds.showSlider(this);
		
		CustomNotificationManager cnm = new CustomNotificationManager(getApplicationContext());
		// Created only when absent, so relaunching adds no duplicate notification.
		if(!cnm.notificationExists()) {
			cnm.createNotification();
		}
		
	    RatingDialog rating = new RatingDialog(this);
	    rating.show();

		
		// Configure the action bar with a custom view
	    ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(true);
		
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setCustomView(R.layout.action_bar_layout);
		
	    final Intent intent = getIntent();
	    final String notificationPostId = intent.getStringExtra("postId");
	    
		// Load the main fragment inside a fragment transaction
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		FragmentMain fragmentMain = new FragmentMain();
		
		// The post id is used only on a fresh launch; reopening from recent tasks redelivers the
		// same intent with FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY set, so the post is not opened
		// again.
		if(notificationPostId != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
			fragmentMain.setNotificationPostId(notificationPostId);
		}
	    
		ft.replace(R.id.containerFrameLayout, fragmentMain);
		ft.commit();
	}

	@Override
	/* Create the main menu using Menu Groups */
	public boolean onCreateOptionsMenu(Menu menu) {
		
		/* Action Bar Menu */
		SubMenu subMenu = menu.addSubMenu(10, 1, 3, "Menu"); //OPTIONS               #1
		
		// Group 10 item 2 is what onOptionsItemSelected treats as the preferences entry.
		subMenu.add(10, 2, 2, getApplicationContext().getResources().getString(R.string.menu_action_bar_preferences)); //PREFERENCES #2
		MenuItem subMenu1Item = subMenu.getItem();
		subMenu1Item.setIcon(R.drawable.abs__ic_menu_moreoverflow_normal_holo_dark);
	    subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
		/* Footer Menu items */		
		/* Share */
		menu.add(11, 1, 2, R.string.share_image_button).setIcon(R.drawable.ic_action_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		/* Important */
	    menu.add(12, 1, 1, R.string.menu_action_bar_important).setIcon(R.drawable.ic_action_important).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);


		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onBackPressed() {
		// Runs before super, which may finish the activity, so the task-root check and
		// interstitial happen while it is still alive.
		this.adMediator.onBackPressed();
		super.onBackPressed();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.adMediator.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stores the pause time that the next onStart uses for its one-minute check.
		this.adMediator.onPause();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		this.adMediator.onStart();
		EasyTracker.getInstance(this).activityStart(this);
		
		// Analytics Referral Traffic
		Uri uri = getIntent().getData();
		// Sends an app view hit carrying the launching URI's campaign or referral parameters on
		// every start.
		EasyTracker.getInstance(this).send(MapBuilder.createAppView().setAll(this.analytics.getReferrerMapFromUri(uri)).build());
	}
	
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	@Override
	/* All menu option selections */
	public boolean onOptionsItemSelected(MenuItem item) {
		int groupId = item.getGroupId();

		if(groupId == 10)
		{
			/* PREFERENCES section */
			if(item.getItemId() == 2) {
				showPreferences();
			}
		} else if(groupId == 12)
		{
			/* Show a custom interstitial */
			if (item.getItemId() == 1) {
				// Group 12 item 1 is the Important footer item, which opens a CustomAds
				// interstitial.
				CustomAds.loadInterstitialSimple(this, false, null);
			}
		}

		// Items not matched above, such as group 11's share item, reach only the superclass.
		return super.onOptionsItemSelected(item);
	}
	
	private void showPreferences() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		FragmentPreferences preferences = new FragmentPreferences();
		ft.replace(R.id.containerFrameLayout, preferences);
		// Added to the back stack so Back returns to the main fragment rather than leaving the
		// activity.
		ft.addToBackStack(null);
		ft.commit();
	}
	
}
