/*
 * Checks that the main list adapter builds two kinds of row from one item list. A section row
 * shows its title, and a recommendation row shows its title and loads its image. The image arrives
 * asynchronously, so the test polls until it is set.
 */
package com.welriren.poemasdeamistad.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welriren.poemasdeamistad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityListViewAdapterTest {

	@Test
	public void sectionAndRecommendationRows() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		ArrayList<MainActivityListViewItem> items = new ArrayList<MainActivityListViewItem>();
		items.add(new MainActivityListViewItemSection("Poesía"));
		// The image source is a local drawable resource id, so no web address is fetched.
		items.add(new MainActivityListViewItemRecommendation("Poemas de Amor", "market://details?id=a",
				"http://example.org/a", "drawable://" + R.drawable.ic_launcher));
		MainActivityListViewAdapter adapter = new MainActivityListViewAdapter(app, items);
		FrameLayout parent = new FrameLayout(app);

		TextView section = (TextView) adapter.getView(0, null, parent).findViewById(R.id.sectionTitleTextView);
		assertEquals("Poesía", section.getText().toString());

		android.view.View row = adapter.getView(1, null, parent);
		assertEquals("Poemas de Amor",
				((TextView) row.findViewById(R.id.recommentationItemTitle)).getText().toString());
		ImageView image = (ImageView) row.findViewById(R.id.recommendationItemImage);
		// Polls at most 100 times, 20 ms apart (about 2 seconds), idling the main looper each time
		// so that a result posted from a loading thread gets applied.
		for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(image.getDrawable());
	}
}
