/*
 * Wraps SQLiteAssetHelper so the named database, shipped as an app asset, is opened from the given
 * directory at schema version 1.
 */
package com.welriren.poemasdeamistad.database;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class Database extends SQLiteAssetHelper {

	private static final int DATABASE_VERSION = 1;

	public Database(Context context, String databaseName, String location) {
		super(context, databaseName, location, null, DATABASE_VERSION);
	}

}
