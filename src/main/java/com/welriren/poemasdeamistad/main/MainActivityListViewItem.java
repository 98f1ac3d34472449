/*
 * Row contract for the main list; the flags tell the adapter which concrete type to cast to.
 */
package com.welriren.poemasdeamistad.main;

public interface MainActivityListViewItem {
	public String getTitle();
	public boolean isSection();
	public boolean isCategory();
	public boolean isRecommendation();
}
