/*
 * Checks that Recommendations parses a JSON array of groups into RecommendationGroup objects
 * holding their Recommendation entries, and that malformed JSON raises GsonParseException.
 */
package com.welriren.poemasdeamistad.recommendations;

import static org.junit.Assert.assertEquals;

import com.welriren.poemasdeamistad.exceptions.GsonParseException;

import org.junit.Test;

import java.util.ArrayList;

public class RecommendationsTest {

	@Test
	public void jsonGroupsBecomeGroupsWithTheirRecommendations() throws GsonParseException {
		// Two groups: the first has one recommendation whose four fields are all checked, and the
		// second has an empty list but must still yield a group.
		ArrayList<RecommendationGroup> groups = new Recommendations("[{\"title\":\"Poesía\",\"recommendations\":["
				+ "{\"title\":\"Poemas de Amor\",\"marketUrl\":\"market://details?id=a\","
				+ "\"directUrl\":\"http://example.org/a\",\"imageUrl\":\"http://example.org/a.png\"}]},"
				+ "{\"title\":\"Frases\",\"recommendations\":[]}]").getRecommendationGroupList();

		assertEquals(2, groups.size());
		assertEquals("Poesía", groups.get(0).getTitle());
		Recommendation recommendation = groups.get(0).getRecommendations().get(0);
		assertEquals("Poemas de Amor", recommendation.getTitle());
		assertEquals("market://details?id=a", recommendation.getMarketUrl());
		assertEquals("http://example.org/a", recommendation.getDirectUrl());
		assertEquals("http://example.org/a.png", recommendation.getImageUrl());
		assertEquals("Frases", groups.get(1).getTitle());
	}

	@Test(expected = GsonParseException.class)
	public void malformedJsonThrowsGsonParseException() throws GsonParseException {
		// The JSON stops right after a key, so parsing must fail; the test passes whether the
		// constructor or the getter throws.
		new Recommendations("[{\"title\":").getRecommendationGroupList();
	}
}
