/*
 * Drives MainActivity under Robolectric through whole launches. Each test builds the activity from
 * an intent, then reads its pager, action bar, dialogs, started activities and scheduled alarms
 * through Robolectric shadows. The helpers find the poem page on screen through the pager's
 * FragmentPagerAdapter, or select menu items and click dialog buttons. After each of these they
 * idle the main looper, so posted work runs before the asserts. State that outlives a launch
 * within one test is what the rating tests depend on, while setUp resets the pager's static
 * position so each test starts at the first poem.
 */
package com.welriren.poemasdeamistad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbrain.AppBrainBanner;
import com.welriren.poemasdeamistad.fragment.main.FragmentMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/* The first line of each poem of the shipped SQLite file, in id order */
	static final String[] POEMS = { "Amigo que llegas sin llamar,", "Si la tarde se hace larga",
			"No hace falta que hablemos,", "Guardo tu risa en el bolsillo" };

	@Before
	public void setUp() {
		// Each test starts with storage mounted; the storage test overrides this before it
		// launches.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A launch starts a new process: the pager's remembered position starts at the first poem
		ReflectionHelpers.setStaticField(FragmentMain.class, "currentPostIndex", 0);
	}

	/**
	 * setup() takes the activity through create, start, post-create, resume and visible, so its
	 * views are laid out and its pager filled when it is returned.
	 */
	static MainActivity launch(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	static ViewPager pager(MainActivity activity) {
		return (ViewPager) activity.findViewById(R.id.imagePagerViewContainer);
	}

	/**
	 * Relies on getItem giving the fragment already attached at the current page; a fragment with
	 * no view returns null from getView, and the lookup would then throw.
	 */
	static TextView shownPoem(MainActivity activity) {
		ViewPager pager = pager(activity);
		FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
		return (TextView) adapter.getItem(pager.getCurrentItem()).getView().findViewById(R.id.textViewContent);
	}

	/**
	 * Passes a RoboMenuItem with the given group and item id straight to onMenuItemSelected, then
	 * idles the looper so any started activity is recorded. The tests use group 11 item 1 to
	 * share.
	 */
	static void selectMenuItem(MainActivity activity, int groupId, int itemId) {
		RoboMenuItem item = new RoboMenuItem(itemId);
		item.setGroupId(groupId);
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchShowsCustomActionBarAndFirstPoemAndSchedulesDailyAlarm() {
		MainActivity activity = launch(new Intent(Intent.ACTION_MAIN));

		assertNotNull(activity.getSupportActionBar().getCustomView());
		assertTrue(shownPoem(activity).getText().toString().startsWith(POEMS[0]));
		// The empty ad banner below leaves the poem its room
		assertTrue(shownPoem(activity).getHeight() > 0);
		// getNextScheduledAlarm removes the alarm it returns from the shadow; the launch must have
		// scheduled an alarm repeating every day.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
	}

	@Test
	public void pagerHasOnePagePerPoemInIdOrderInRobotoLight() {
		MainActivity activity = launch(new Intent(Intent.ACTION_MAIN));
		ViewPager pager = pager(activity);

		// The page count must equal the four known poems, and setCurrentItem(i) must then show
		// POEMS[i], so page order is id order.
		assertEquals(POEMS.length, pager.getAdapter().getCount());
		for (int i = 0; i < POEMS.length; i++) {
			pager.setCurrentItem(i);
			assertTrue(shownPoem(activity).getText().toString().startsWith(POEMS[i]));
		}
		// This only proves that a non-default font is set on the last page shown, not which font
		// it is.
		assertNotSame(Typeface.DEFAULT, shownPoem(activity).getTypeface());
	}

	@Test
	public void storageNotMountedShowsTheErrorAlertAndShareSendsNothing() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		MainActivity activity = launch(new Intent(Intent.ACTION_MAIN));

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.error_sd_not_mounted), shadowOf(alert).getMessage());
		assertEquals(activity.getString(R.string.error_accept), alert.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		// With storage removed the pager never gets an adapter, so no poem is loaded.
		assertNull(pager(activity).getAdapter());

		// No poem was loaded: share still opens, with nothing to send
		click(alert, DialogInterface.BUTTON_POSITIVE);
		selectMenuItem(activity, 11, 1);
		// The started activity is the chooser, and the share intent sits inside it as
		// EXTRA_INTENT; its text is the empty string, not null.
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void notificationPostIdOpensThatPoemUnlessUnknownOrFromHistory() {
		// postId travels as a string extra; "99" matches no poem, so the first page shows.
		Intent unknown = new Intent(Intent.ACTION_MAIN).putExtra("postId", "99");
		assertTrue(shownPoem(launch(unknown)).getText().toString().startsWith(POEMS[0]));

		// A launch from recent tasks brings back the old intent's extras, so postId "3" is present
		// here, yet the first poem must show.
		Intent fromHistory = new Intent(Intent.ACTION_MAIN).putExtra("postId", "3")
				.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		assertTrue(shownPoem(launch(fromHistory)).getText().toString().startsWith(POEMS[0]));

		// postId "3" opens POEMS[2], the third poem: ids count from 1 while pager indices count
		// from 0.
		Intent third = new Intent(Intent.ACTION_MAIN).putExtra("postId", "3");
		assertTrue(shownPoem(launch(third)).getText().toString().startsWith(POEMS[2]));
	}

	@Test
	public void shareSendsThePoemOnScreen() {
		MainActivity activity = launch(new Intent(Intent.ACTION_MAIN));
		// Moving to page 1 first shows that the shared text follows the page on screen rather than
		// always being the first poem.
		pager(activity).setCurrentItem(1);

		selectMenuItem(activity, 11, 1);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// EXTRA_TEXT must equal the whole text shown, not just its first line.
		assertEquals(shownPoem(activity).getText().toString(), share.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(POEMS[1]));
	}

	@Test
	public void adsFallBackToAppBrainBannerAndRunOnPageTurnsBackAndPause() {
		// Kept as a controller, unlike launch(), so the test can drive pause, stop, start and
		// resume itself.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
				new Intent(Intent.ACTION_MAIN)).setup();
		MainActivity activity = controller.get();

		LinearLayout adLayout = (LinearLayout) activity.findViewById(R.id.adLayout);
		// After setup the ad layout must hold exactly one child, and that child must be an
		// AppBrainBanner.
		assertEquals(1, adLayout.getChildCount());
		assertTrue(adLayout.getChildAt(0) instanceof AppBrainBanner);

		// Ten page turns alternate between pages 1 and 0 (turn 1 gives 1, turn 2 gives 0, and so
		// on). Apart from the preference check, the test only requires that none of these steps,
		// the lifecycle calls or the back press throws.
		selectMenuItem(activity, 12, 1);
		for (int turn = 1; turn <= 10; turn++) {
			pager(activity).setCurrentItem(turn % 2);
		}
		controller.pause().stop();
		// Pausing and stopping must store "last_open_time" in the default shared preferences.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).contains("last_open_time"));
		controller.start().resume();
		activity.onBackPressed();
	}

	/* Launches the app and gives the rating dialog it showed, or null */
	static AlertDialog launchForRating() {
		// The dialogs are compared by identity: the same object before and after means this launch
		// showed no new dialog.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		launch(new Intent(Intent.ACTION_MAIN));
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		return latest == before ? null : latest;
	}

	/**
	 * Clicking the button view itself runs the dialog's own listener; the idle then lets dismissal
	 * and any started activity take effect.
	 */
	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void ratingPromptFromSecondLaunchLaterAsksAgainNoNeverAsks() {
		// The first launch shows no prompt. The second shows it, and the neutral button is
		// clicked, so the third asks again. The negative button is clicked there, and no later
		// launch asks.
		assertNull(launchForRating());
		click(launchForRating(), DialogInterface.BUTTON_NEUTRAL);
		click(launchForRating(), DialogInterface.BUTTON_NEGATIVE);
		assertNull(launchForRating());
	}

	@Test
	public void ratingPromptRateOpensStorePageAndNeverAsksAgain() {
		// The first launch shows no prompt; the dialog comes on the second.
		launchForRating();
		AlertDialog dialog = launchForRating();
		assertEquals(dialog.getContext().getString(R.string.rating_title), shadowOf(dialog).getTitle());

		click(dialog, DialogInterface.BUTTON_POSITIVE);

		// The store intent is recorded on the application's shadow rather than on an activity's.
		Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The market URI carries the app's package name as its id.
		assertEquals("market://details?id=com.welriren.poemasdeamistad", market.getDataString());
		assertNull(launchForRating());
	}
}
