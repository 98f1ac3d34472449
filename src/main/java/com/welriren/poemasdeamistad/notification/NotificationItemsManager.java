/*
 * Keeps a rotation over the posts so that notifications show each post once before any repeats.
 * The rotation is a list of NotificationItem stored as a JSON array in shared preferences. The
 * constructor loads it, rebuilding it from the posts when it is absent, unreadable or a different
 * size than the post list. getRandomItem picks one unshown item, marks it shown and writes the
 * whole list back.
 */
package com.welriren.poemasdeamistad.notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.welriren.poemasdeamistad.database.Post;
import com.welriren.poemasdeamistad.exceptions.GsonParseException;

import java.util.ArrayList;
import java.util.Random;

public class NotificationItemsManager {

	private ArrayList<NotificationItem> notificationItemList;
	private ArrayList<Post> posts;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private static final String notificationItems = "NOTIFICATION_ITEMS";
	private static final String notificationPreferences = "NOTIFICATION_ITEMS_DETAILS";
	

	public NotificationItemsManager(Context context, ArrayList<Post> posts) {
		this.posts = posts;
		prefs = context.getSharedPreferences(notificationPreferences, Context.MODE_PRIVATE);
    	editor = prefs.edit();
    	editor.commit();
    	// Requires posts to be set first, since getItemList compares against them and may rebuild
    	// from them.
    	notificationItemList = getItemList();
	}
	
	private ArrayList<NotificationItem> getItemList() {

		ArrayList<NotificationItem> newItemList = new ArrayList<NotificationItem>();
		
		// No data to retrieve
		if (this.getCurrentNotificationItems().equals("")) {
			// An empty stored string means nothing is saved yet; the fresh list is saved here and
			// then read back by the try block below.
			newItemList = this.getPostListToItemList();
			this.setCurrentNotificationItemsByObject(newItemList);
		}

		try {

			newItemList = this.getCurrentNotificationItemObjects();

			// Dataset Not equals to current data
			if (this.posts.size() > newItemList.size() ||
				this.posts.size() < newItemList.size()) {
				// Only the size is compared: with 3 stored items and 4 posts, the list is rebuilt
				// and every post is marked unshown again.
				newItemList = this.getPostListToItemList();
				this.setCurrentNotificationItemsByObject(newItemList);
			}

		
		} catch (Exception e) {
			// Any read failure, including a GsonParseException, falls back to a fresh list built
			// from the posts.
			newItemList = this.getPostListToItemList();
			this.setCurrentNotificationItemsByObject(newItemList);
			e.printStackTrace();
		}

		return newItemList;
	}

	public String getCurrentNotificationItems() {
		return prefs.getString(notificationItems, "");
	}

	private ArrayList<NotificationItem> getCurrentNotificationItemObjects() throws GsonParseException {
		String data = this.getCurrentNotificationItems();
		Gson gson = new Gson();
		ArrayList<NotificationItem> items = new ArrayList<NotificationItem>();
		try {
			NotificationItem[] itemArray = gson.fromJson(data, NotificationItem[].class);
			for (NotificationItem item : itemArray) {
				items.add(item);
			}
		} catch (JsonParseException e) {
			throw new GsonParseException(e);
		}
		return items;
	}
	
	
	private void setCurrentNotificationItems(String toJson) {
		editor.putString(notificationItems, toJson);
		editor.commit();
	}
	
	private void setCurrentNotificationItemsByObject(ArrayList<NotificationItem> items) {
		Gson gson = new Gson();
		String json = gson.toJson(items);
		this.setCurrentNotificationItems(json);

	}

	private ArrayList<NotificationItem> getPostListToItemList() {

		ArrayList<NotificationItem> items = new ArrayList<NotificationItem>();
		int counter = 0;

		for (Post post : posts) {
			// The id is the item's position, 0 to n-1, and is the value that
			// updateItemListByObject matches on.
			items.add(new NotificationItem(counter, post.getId(), false));
			counter++;
		}

		return items;
	}
	
	

	public NotificationItem getRandomItem() {

		ArrayList<NotificationItem> notNotifiedItems = new ArrayList<NotificationItem>();

		for (int i = 0; i < notificationItemList.size(); i++) {
			if (!notificationItemList.get(i).hasBeenNotified()) {
				notNotifiedItems.add(notificationItemList.get(i));
			}
		}

		// When every item has been shown, the rotation restarts with all items unshown; the list
		// is read back from storage, so the picked item is a separate object from the one in
		// notificationItemList.
		if (notNotifiedItems.size() == 0){
			notificationItemList = getPostListToItemList();
			this.setCurrentNotificationItemsByObject(notificationItemList);
			try {
				notNotifiedItems = this.getCurrentNotificationItemObjects();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		Random randomizer = new Random();
		// Throws IllegalArgumentException when there are no posts, because nextInt needs a
		// positive bound.
		NotificationItem randomItem = notNotifiedItems.get(randomizer.nextInt(notNotifiedItems.size()));
		randomItem.setHasBeenNotified(true);
		// The change is copied into the matching list entry by id, and then the whole list is
		// saved.
		notificationItemList = updateItemListByObject(notificationItemList, randomItem);
		this.setCurrentNotificationItemsByObject(notificationItemList);
		return randomItem;
	}
	
	private ArrayList<NotificationItem> updateItemListByObject(ArrayList<NotificationItem> notificationItemList, NotificationItem newItem) {
		
		for (int i = 0; i < notificationItemList.size(); i++) {
			if (newItem.getId() == notificationItemList.get(i).getId()) {
				notificationItemList.get(i).replace(newItem);
			}
		}
		
		return notificationItemList;
	}
	
}
