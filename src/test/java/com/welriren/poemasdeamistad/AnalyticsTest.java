/*
 * Checks how Analytics turns a launch URI into campaign fields. The utm_source, utm_medium and
 * utm_campaign parameters become &cs, &cm and &cn. A URL without them counts as a referral from
 * its host, and a null URI gives an empty map.
 */
package com.welriren.poemasdeamistad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	@Test
	public void referrerMapFromCampaignUrlHostOrNothing() {
		Analytics analytics = new Analytics(RuntimeEnvironment.getApplication());

		Map<String, String> campaign = new HashMap<String, String>();
		campaign.put("&cs", "amigos");
		campaign.put("&cm", "email");
		campaign.put("&cn", "verano");
		assertEquals(campaign, analytics.getReferrerMapFromUri(
				Uri.parse("http://example.org/?utm_source=amigos&utm_medium=email&utm_campaign=verano")));

		// With no utm parameters, the expected map has medium "referral" and the URI's host as
		// source; the path /poemas plays no part.
		Map<String, String> referral = new HashMap<String, String>();
		referral.put("&cm", "referral");
		referral.put("&cs", "example.org");
		assertEquals(referral, analytics.getReferrerMapFromUri(Uri.parse("http://example.org/poemas")));

		assertTrue(analytics.getReferrerMapFromUri(null).isEmpty());
	}
}
