/*
 * Stand-in for Google Analytics v3's MapBuilder, which no registry serves:
 * builds the parameter map of a hit.
 */
package com.google.analytics.tracking.android;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
	private Map<String, String> params = new HashMap<String, String>();

	public static MapBuilder createAppView() {
		return new MapBuilder().set("&t", "appview");
	}

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		return new MapBuilder().set("&t", "event").set("&ec", category).set("&ea", action).set("&el", label)
				.set("&ev", value == null ? null : value.toString());
	}

	public MapBuilder set(String key, String value) {
		if (value != null) {
			params.put(key, value);
		}
		return this;
	}

	public MapBuilder setAll(Map<String, String> params) {
		this.params.putAll(params);
		return this;
	}

	public MapBuilder setCampaignParamsFromUrl(String url) {
		Uri uri = Uri.parse(url);
		return set("&cs", uri.getQueryParameter("utm_source"))
				.set("&cm", uri.getQueryParameter("utm_medium"))
				.set("&cn", uri.getQueryParameter("utm_campaign"));
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(params);
	}
}
