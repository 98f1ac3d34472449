/*
 * Exercises the notification flow end to end. A boot broadcast schedules a repeating alarm, and
 * firing the alarm's PendingIntent posts a notification whose content intent opens MainActivity
 * with a postId. The preferences screen changes or cancels that alarm. setUp makes AsyncTasks run
 * inline, so work started by a fired alarm finishes before the asserts read it, and tearDown
 * restores the executor. Stored notification items are also written directly to check how broken
 * state is rebuilt.
 */
package com.welriren.poemasdeamistad.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.Window;
import android.widget.RadioButton;

import com.welriren.poemasdeamistad.MainActivity;
import com.welriren.poemasdeamistad.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	private static final List<String> POST_IDS = Arrays.asList("1", "2", "3", "4");
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Every AsyncTask then runs on the calling thread at execute time, so the test never has
		// to wait for a background executor.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		// Restores the normal executor so the override does not leak into later tests.
		ShadowPausedAsyncTask.reset();
	}

	private ShadowAlarmManager.ScheduledAlarm alarm() {
		// peek, unlike getNext, leaves the alarm in place, so it can be fired again and read more
		// than once in one test; it gives null when none is scheduled.
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
	}

	private void boot() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/* Fires the scheduled alarm and gives the postId that the posted notification opens */
	private String fireAlarm() throws Exception {
		// Sends the alarm's PendingIntent as the system would at trigger time; the idle then runs
		// whatever it targets.
		alarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		// The title, text, icon and target are checked on every fire, not only the first.
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		assertEquals(app.getString(R.string.notification_title), shadowOf(notification).getContentTitle());
		assertEquals(app.getString(R.string.notification_subtitle), shadowOf(notification).getContentText());
		assertEquals(R.drawable.ic_launcher, notification.icon);
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		// postId comes back as a string, the same form the MainActivity tests pass in.
		return open.getStringExtra("postId");
	}

	private List<String> fireAlarms(int count) throws Exception {
		List<String> postIds = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			postIds.add(fireAlarm());
		}
		return postIds;
	}

	@Test
	public void alarmNotifiesEveryPoemOnceARoundThenStartsAgain() throws Exception {
		boot();
		// Eight fires over four poems must give every id once in each block of four, in any order,
		// so a second round starts only after all four have been sent.
		List<String> postIds = fireAlarms(8);

		assertEquals(new HashSet<String>(POST_IDS), new HashSet<String>(postIds.subList(0, 4)));
		assertEquals(new HashSet<String>(POST_IDS), new HashSet<String>(postIds.subList(4, 8)));
	}

	@Test
	public void storedItemsThatNoLongerMatchThePostsAreRebuilt() throws Exception {
		boot();
		// Two broken states are tried: an item list naming postId 9, which matches no poem, and
		// text that is not JSON. After each, four fires must again cover all four ids.
		for (String stored : new String[] { "[{\"id\":0,\"postId\":9,\"hasBeenNotified\":false}]", "not json" }) {
			// commit() writes synchronously, so the next fire reads the new value.
			app.getSharedPreferences("NOTIFICATION_ITEMS_DETAILS", Context.MODE_PRIVATE).edit()
					.putString("NOTIFICATION_ITEMS", stored).commit();
			assertEquals(new HashSet<String>(POST_IDS), new HashSet<String>(fireAlarms(4)));
		}
	}

	private void openPreferences(MainActivity activity) {
		// Runs options menu item id 2 through the window's panel, as a tap on that item would.
		activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 2, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void choose(MainActivity activity, int radioId) {
		// The radio and save buttons are found among the activity's own views, so the preferences
		// screen must be shown inside the activity.
		activity.findViewById(radioId).performClick();
		activity.findViewById(R.id.saveButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void preferencesSaveWeeklyThenNone() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		openPreferences(activity);
		// Daily is expected as the initial choice.
		assertTrue(((RadioButton) activity.findViewById(R.id.radioNotificationDaily)).isChecked());

		choose(activity, R.id.radioNotificationWeekly);

		assertEquals(app.getString(R.string.preferences_successfully_saved), ShadowToast.getTextOfLatestToast());
		// After saving, the preferences screen is gone and the pager is back.
		assertNull(activity.findViewById(R.id.saveButton));
		assertTrue(activity.findViewById(R.id.imagePagerViewContainer) != null);
		// Weekly means a seven-day interval, with the trigger on a Sunday at 09:00:15 local time.
		assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm().getIntervalMs());
		Calendar trigger = Calendar.getInstance();
		trigger.setTimeInMillis(alarm().getTriggerAtMs());
		// The trigger is read in the default time zone, the one Calendar.getInstance uses.
		assertEquals(Calendar.SUNDAY, trigger.get(Calendar.DAY_OF_WEEK));
		assertEquals(9, trigger.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, trigger.get(Calendar.MINUTE));
		assertEquals(15, trigger.get(Calendar.SECOND));

		openPreferences(activity);
		assertTrue(((RadioButton) activity.findViewById(R.id.radioNotificationWeekly)).isChecked());
		choose(activity, R.id.radioNotificationNone);
		// Choosing none cancels the alarm, and a later boot must not schedule one, so the choice
		// has to be stored and not only applied.
		assertNull(alarm());
		boot();
		assertNull(alarm());
	}
}
