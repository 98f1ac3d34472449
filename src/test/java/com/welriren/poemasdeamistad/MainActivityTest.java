package com.welriren.poemasdeamistad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.welriren.poemasdeamistad.fragment.main.FragmentMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	static final String FIRST_POEM = "Amigo que llegas sin llamar,";

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A launch starts a new process: the pager's remembered position starts at the first poem
		ReflectionHelpers.setStaticField(FragmentMain.class, "currentPostIndex", 0);
	}

	static MainActivity launch(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}


	@Test
	public void launchShowsCustomActionBarAndFirstPoemAndSchedulesDailyAlarm() {
		MainActivity activity = launch(new Intent(Intent.ACTION_MAIN));

		assertNotNull(activity.getSupportActionBar().getCustomView());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.imagePagerViewContainer);
		assertEquals(4, pager.getAdapter().getCount());
		TextView text = (TextView) pager.getChildAt(0).findViewById(R.id.textViewContent);
		System.out.println(text.getText());
		assertEquals(true, text.getText().toString().startsWith(FIRST_POEM));
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
	}
}
