/*
 * Persisted record of one post in the notification rotation: its position id, the post id and
 * whether it has already been shown. Gson serializes it and rebuilds it from these fields.
 */
package com.welriren.poemasdeamistad.notification;

public class NotificationItem {

	private int id;
	private int postId;
	private boolean hasBeenNotified;

	public NotificationItem(int id, int postId, boolean hasBeenNotified) {
		
		this.id = id;
		this.postId = postId;
		this.hasBeenNotified = hasBeenNotified;
	
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPostId(int postId) {
		this.postId = postId;
	}

	public void setHasBeenNotified(boolean hasBeenNotified) {
		this.hasBeenNotified = hasBeenNotified;
	}

	public int getId() {
		return id;
	}

	public int getPostId() {
		return postId;
	}

	public boolean hasBeenNotified() {
		return hasBeenNotified;
	}
		
	/**
	 * Copies all three fields in place, so references already held in the list see the new values.
	 */
	public void replace(NotificationItem newItem){
		this.id = newItem.getId();
		this.postId = newItem.getPostId();
		this.hasBeenNotified = newItem.hasBeenNotified();
		
	}
	
}
