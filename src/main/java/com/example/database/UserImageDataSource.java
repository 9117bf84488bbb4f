/*
 * Maps a ProfilePic's nine URL variants to one row per UGC object and back. replace() writes
 * through getValues() and get() reads through getProfilePic(). Both use the same column-name
 * constants, so a column added on one side must be added on the other, or it is silently lost on
 * save or load.
 */
package com.example.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

import obtavik.com.models.response.user.ProfilePic;

/**
 * Stores the user picture shown with a UGC object in the user_image table (created by
 * SqlLiteHelper). The row's _id is the id of the UGC object, not of the user. Every method works on
 * the database handle of the caller, so it joins the caller's transaction.
 */
class UserImageDataSource
{
	/**
	 * Each name is used both as a ContentValues key when writing and as a cursor column lookup
	 * when reading, so renaming one constant changes both directions together.
	 */
	private static final String TABLE_USERIMAGE_NAME = "user_image";
	/**
	 * Every delete and query filters on this column with the UGC object id as its only argument.
	 */
	private static final String TABLE_USERIMAGE_COLUMN_UGCOBJECTID = "_id";
	private static final String TABLE_USERIMAGE_COLUMN_IMAGEURL = "image_url";
	private static final String TABLE_USERIMAGE_COLUMN_IMAGEURL160 = "image_url_160";
	private static final String TABLE_USERIMAGE_COLUMN_IMAGEURL320 = "image_url_320";
	private static final String TABLE_USERIMAGE_COLUMN_IMAGEURL640 = "image_url_640";
	private static final String TABLE_USERIMAGE_COLUMN_IMAGEURL1024 = "image_url_1024";
	private static final String TABLE_USERIMAGE_COLUMN_IMAGEURL1200 = "image_url_1200";
	private static final String TABLE_USERIMAGE_COLUMN_IMAGEURL1600 = "image_url_1600";
	private static final String TABLE_USERIMAGE_COLUMN_IMAGEURL1980 = "image_url_1980";
	private static final String TABLE_USERIMAGE_COLUMN_IMAGEURLRAW = "image_url_raw";

	/**
	 * Replaces the picture stored for the UGC object. A null picture removes the stored one, so an
	 * object saved again without picture shows none.
	 */
	static void replace(int _ugcObjectId, @Nullable ProfilePic _profilePic, SQLiteDatabase _database)
	{
		// A null picture deletes the row instead of writing one; if no row exists, the delete just
		// affects zero rows.
		if(_profilePic == null)
		{
			// The id goes in as a bind argument rather than being concatenated into the where
			// clause.
			_database.delete(TABLE_USERIMAGE_NAME, TABLE_USERIMAGE_COLUMN_UGCOBJECTID + " = ?",
					new String[]{String.valueOf(_ugcObjectId)});
		}
		else
		{
			// SQLite's INSERT OR REPLACE removes a row that conflicts on a unique constraint and
			// then inserts the new one. The whole row is rewritten, so a URL that is null in the
			// picture becomes NULL here.
			_database.replace(TABLE_USERIMAGE_NAME, null, getValues(_ugcObjectId, _profilePic));
		}
	}

	/**
	 * Returns null when no picture is stored for the UGC object.
	 */
	@Nullable
	static ProfilePic get(int _ugcObjectId, SQLiteDatabase _database)
	{
		// A null column list selects every column, which getProfilePic() needs because it looks up
		// each URL column by name.
		Cursor cursor = _database.query(TABLE_USERIMAGE_NAME, null,
				TABLE_USERIMAGE_COLUMN_UGCOBJECTID + " = ?", new String[]{String.valueOf(_ugcObjectId)},
				null, null, null);

		ProfilePic profilePic = null;

		// Only the first matching row is turned into a picture; any further rows are ignored.
		if(cursor.moveToFirst())
		{
			profilePic = getProfilePic(cursor);
		}

		cursor.close();

		return profilePic;
	}

	/**
	 * ContentValues.put with a null String stores SQL NULL, so missing sizes round-trip as null.
	 */
	private static ContentValues getValues(int _ugcObjectId, ProfilePic _profilePic)
	{
		ContentValues values = new ContentValues();

		values.put(TABLE_USERIMAGE_COLUMN_UGCOBJECTID, _ugcObjectId);
		values.put(TABLE_USERIMAGE_COLUMN_IMAGEURL, _profilePic.getImageUrl());
		values.put(TABLE_USERIMAGE_COLUMN_IMAGEURL160, _profilePic.getImageUrl160());
		values.put(TABLE_USERIMAGE_COLUMN_IMAGEURL320, _profilePic.getImageUrl320());
		values.put(TABLE_USERIMAGE_COLUMN_IMAGEURL640, _profilePic.getImageUrl640());
		values.put(TABLE_USERIMAGE_COLUMN_IMAGEURL1024, _profilePic.getImageUrl1024());
		values.put(TABLE_USERIMAGE_COLUMN_IMAGEURL1200, _profilePic.getImageUrl1200());
		values.put(TABLE_USERIMAGE_COLUMN_IMAGEURL1600, _profilePic.getImageUrl1600());
		values.put(TABLE_USERIMAGE_COLUMN_IMAGEURL1980, _profilePic.getImageUrl1980());
		values.put(TABLE_USERIMAGE_COLUMN_IMAGEURLRAW, _profilePic.getImageUrlRaw());

		return values;
	}

	/**
	 * The cursor must already sit on a row. Columns are found by name, so their order in the table
	 * does not matter, and NULL columns come back as null strings.
	 */
	private static ProfilePic getProfilePic(Cursor _cursor)
	{
		ProfilePic profilePic = new ProfilePic();

		profilePic.setImageUrl(_cursor.getString(_cursor.getColumnIndex(TABLE_USERIMAGE_COLUMN_IMAGEURL)));
		profilePic.setImageUrl160(_cursor.getString(_cursor.getColumnIndex(TABLE_USERIMAGE_COLUMN_IMAGEURL160)));
		profilePic.setImageUrl320(_cursor.getString(_cursor.getColumnIndex(TABLE_USERIMAGE_COLUMN_IMAGEURL320)));
		profilePic.setImageUrl640(_cursor.getString(_cursor.getColumnIndex(TABLE_USERIMAGE_COLUMN_IMAGEURL640)));
		profilePic.setImageUrl1024(_cursor.getString(_cursor.getColumnIndex(TABLE_USERIMAGE_COLUMN_IMAGEURL1024)));
		profilePic.setImageUrl1200(_cursor.getString(_cursor.getColumnIndex(TABLE_USERIMAGE_COLUMN_IMAGEURL1200)));
		profilePic.setImageUrl1600(_cursor.getString(_cursor.getColumnIndex(TABLE_USERIMAGE_COLUMN_IMAGEURL1600)));
		profilePic.setImageUrl1980(_cursor.getString(_cursor.getColumnIndex(TABLE_USERIMAGE_COLUMN_IMAGEURL1980)));
		profilePic.setImageUrlRaw(_cursor.getString(_cursor.getColumnIndex(TABLE_USERIMAGE_COLUMN_IMAGEURLRAW)));

		return profilePic;
	}
}
