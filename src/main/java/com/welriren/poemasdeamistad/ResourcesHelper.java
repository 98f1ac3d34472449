/*
 * Looks up string resources by id through the context given at construction.
 */
package com.welriren.poemasdeamistad;

import android.content.Context;

public class ResourcesHelper {
	private Context context;
	
	public ResourcesHelper(Context context) {
		this.context = context;
	}
	
	public String getStringByResId(int resId) {
		return context.getResources().getString(resId);
	}
}
