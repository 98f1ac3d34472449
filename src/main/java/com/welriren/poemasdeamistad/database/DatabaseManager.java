/*
 * Reads rows from the "posts" table of the asset-backed database: one call lists every post id and
 * another loads one post's id and text. Each call opens a readable connection and closes it before
 * returning, so callers hold no open database between calls.
 */
package com.welriren.poemasdeamistad.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DatabaseManager {

	private Database db;

	public DatabaseManager(Context context, String databaseName,
			String databaseLocation) {
		db = new Database(context, databaseName, databaseLocation);
	}

	public ArrayList<Post> getBasicPostRows() {
		// Rows come back in the table's query order with no sorting; an empty table yields an
		// empty list, not null.
		ArrayList<Post> posts = new ArrayList<Post>();
		String[] fields = { "id" };

		SQLiteDatabase database = db.getReadableDatabase();
		Cursor c = database.query("posts", fields, null, null, null, null, null);
		if (c.moveToFirst()) {
			do {
				int id = c.getInt(0);
				Post post = new Post(id);

				posts.add(post);
			} while (c.moveToNext());
		}

		database.close();

		return posts;
	}

	public Post getPost(int postId) {
		String[] fields = { "id", "text" };
		String[] args = { String.valueOf(postId) };

		SQLiteDatabase database = db.getReadableDatabase();
		Cursor c = database.query("posts", fields, "id=?", args, null, null,
				null);
		// When no row matches, this default-built Post is returned; if several rows shared the id,
		// the last one read would win.
		Post post = new Post();
		if (c.moveToFirst()) {
			do {
				int id = c.getInt(0);
				String text = c.getString(1);
				post = new Post(id, text);
			} while (c.moveToNext());
		}

		database.close();

		return post;
	}

}
