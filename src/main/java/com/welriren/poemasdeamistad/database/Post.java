/*
 * Holds one post as an integer id and its text.
 */
package com.welriren.poemasdeamistad.database;

public class Post {

	private int id;
	private String text;

	/**
	 * Defaults to id -1 and empty text.
	 */
	public Post() {
		this(-1, "");
	}

	public Post(int id) {
		this(id, "");
	}

	public Post(int id, String text) {
		this.id = id;
		this.text = text;
	}

	public int getId() {
		return id;
	}

	public String getText() {
		return text;
	}

}
