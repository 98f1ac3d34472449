/*
 * Plain holder for a recommended entry in the main list: a title, two link strings and an image
 * address, with accessors for each. It reports itself only as a recommendation, which makes the
 * list adapter draw it as an image row.
 */
package com.welriren.poemasdeamistad.main;

public class MainActivityListViewItemRecommendation implements MainActivityListViewItem {
	
	private String title;
	private String marketUrl;
	private String directUrl;
	private String imageUrl;
	
	public MainActivityListViewItemRecommendation(String title, String marketUrl, String directUrl, String imageUrl) {
		this.title = title;
		this.imageUrl = imageUrl;
		this.marketUrl = marketUrl;
		this.directUrl = directUrl;
	}
	
	public String getTitle() {
		return this.title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getMarketUrl() {
		return marketUrl;
	}

	public void setMarketUrl(String marketUrl) {
		this.marketUrl = marketUrl;
	}

	public String getDirectUrl() {
		return directUrl;
	}

	public void setDirectUrl(String directUrl) {
		this.directUrl = directUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * The adapter tests isSection first, so this must stay false for the recommendation branch to
	 * be reached.
	 */
	public boolean isSection() {
		return false;
	}

	public boolean isCategory() {
		return false;
	}
	
	public boolean isRecommendation() {
		return true;
	}

}
