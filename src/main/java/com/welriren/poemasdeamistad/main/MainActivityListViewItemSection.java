/*
 * Represents a titled section header in the main activity's list, reporting itself as a section
 * rather than a category or a recommendation.
 */
package com.welriren.poemasdeamistad.main;

public class MainActivityListViewItemSection implements MainActivityListViewItem {
	
	private String title;
	
	public MainActivityListViewItemSection(String title) {
		this.title = title;
	}
	
	public String getTitle() {
		return this.title;
	}

	public boolean isSection() {
		return true;
	}

	public boolean isCategory() {
		return false;
	}
	
	public boolean isRecommendation() {
		return false;
	}

}
