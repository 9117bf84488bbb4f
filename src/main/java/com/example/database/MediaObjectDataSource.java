/*
 * Stores and loads MediaObject rows in the media_object table, one row per object, keyed by the
 * object's own id. Each public method works on an open SQLiteDatabase handed in by its caller.
 * None of them opens, closes or starts a transaction on it, so UgcObjectDataSource can run them
 * inside its own transaction. Every write goes through getValues and every read through
 * getMediaObject. A new column must therefore be added to both of them, to the column constants
 * and to CREATE_MEDIAOBJECT_TABLE.
 */
package com.example.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import obtavik.com.helper.helper.Check;
import obtavik.com.models.response.containerList.subtypes.MediaObject;

import java.util.ArrayList;
import java.util.List;

class MediaObjectDataSource
{
	/**
	 * SqlLiteHelper.onCreate runs this schema, and IF NOT EXISTS lets a repeated run pass. Rows
	 * take the _id that getValues supplies.
	 */
	static final String CREATE_MEDIAOBJECT_TABLE = "CREATE TABLE IF NOT EXISTS media_object ( _id INTEGER PRIMARY KEY NOT NULL"
								+ ", name TEXT " + " "
								+ ", file_size INTEGER " + " "
								+ ", duration INTEGER " + " "
								+ ", resolution_x INTEGER " + " "
								+ ", resolution_y INTEGER " + " "
								+ ", extension TEXT " + " "
								+ ", type TEXT " + " "
								+ ", disclaimer TEXT " + " "
								+ ", thumb_path TEXT " + " "
								+ ", url TEXT " + " "
								+ ", glomex_id INTEGER " + " "
								+ ", glomex_video_type INTEGER );";
	private static final String TABLE_MEDIAOBJECT_NAME = "media_object";
	
	private static final String TABLE_MEDIAOBJECT_COLUMN_MEDIAOBJECTID = "_id";
	private static final String TABLE_MEDIAOBJECT_COLUMN_NAME = "name";
	private static final String TABLE_MEDIAOBJECT_COLUMN_FILESIZE = "file_size";
	private static final String TABLE_MEDIAOBJECT_COLUMN_DURATION = "duration";
	private static final String TABLE_MEDIAOBJECT_COLUMN_RESOLUTIONX = "resolution_x";
    private static final String TABLE_MEDIAOBJECT_COLUMN_RESOLUTIONY = "resolution_y";
    private static final String TABLE_MEDIAOBJECT_COLUMN_TYPE = "type";
    private static final String TABLE_MEDIAOBJECT_COLUMN_DISCLAIMER = "disclaimer";
    private static final String TABLE_MEDIAOBJECT_COLUMN_THUMBPATH = "thumb_path";
    private static final String TABLE_MEDIAOBJECT_COLUMN_URL = "url";
    private static final String TABLE_MEDIAOBJECT_COLUMN_EXTENSION = "extension";
    private static final String TABLE_MEDIAOBJECT_COLUMN_GLOMEXID = "glomex_id";
	private static final String TABLE_MEDIAOBJECT_COLUMN_GLOMEXVIDEOTYPE = "glomex_video_type";
	
	
	/**
	 * Uses replace rather than insert, so an object whose id already has a row overwrites that
	 * row. A media file and a thumbnail with the same id therefore share one row. A null object
	 * writes nothing.
	 */
	public static void save(@NonNull Context _context,
            MediaObject _mediaObject,
            SQLiteDatabase database)
	{
		if(_mediaObject != null)
		{
            database.replace(TABLE_MEDIAOBJECT_NAME, null, getValues(_mediaObject));
		}
	}
	
	/**
	 * A negative id does nothing, and a null object removes the row for that id, e.g. update(ctx,
	 * null, 7, db) deletes row 7. Otherwise the row with that _id is overwritten, and because
	 * getValues also writes _id, the row's key becomes the object's getId(). If no row matches,
	 * nothing is inserted.
	 */
	public static void update(@NonNull Context _context, MediaObject _mediaObject, int _mediaObjectId, SQLiteDatabase _database)
	{
		if(_mediaObjectId >= 0)
		{
			if(_mediaObject == null)
			{
				delete(_context, _mediaObjectId, _database);
			}
			else
			{
                _database.update(TABLE_MEDIAOBJECT_NAME, getValues(_mediaObject), TABLE_MEDIAOBJECT_COLUMN_MEDIAOBJECTID + " = ?", new String[] { String.valueOf(_mediaObjectId) });
			}
		}
	}
	
	@Nullable
	public static MediaObject get(@NonNull Context _context, int _mediaObjectId, SQLiteDatabase _database)
	{
		// The id is formatted as a quoted literal, e.g. 12 gives WHERE _id = '12'. The column's
		// INTEGER affinity lets the text match the stored number.
		String getQuery = String.format("SELECT * FROM %s WHERE %s = '%s'", TABLE_MEDIAOBJECT_NAME, TABLE_MEDIAOBJECT_COLUMN_MEDIAOBJECTID, _mediaObjectId);
		Cursor cursor = _database.rawQuery(getQuery, null);

		MediaObject mediaObject = null;

		// Only the first row is mapped, and with no match the method returns null, which callers
		// must handle.
		if(cursor.moveToFirst())
		{
			mediaObject = getMediaObject(cursor);
		}

		// The cursor is closed on both the match and no-match paths before returning.
		cursor.close();

		return mediaObject;
	}
	
	@Nullable
	public static List<MediaObject> getList(@NonNull Context _context, SQLiteDatabase _database)
	{
		String getQuery = String.format("SELECT * FROM %s", TABLE_MEDIAOBJECT_NAME);
		Cursor cursor = _database.rawQuery(getQuery, null);
		List<MediaObject> mediaObjects = new ArrayList<>();

		while (cursor.moveToNext())
		{
			mediaObjects.add(getMediaObject(cursor));
		}

		cursor.close();

		// An empty table yields null rather than an empty list, so callers must null-check instead
		// of testing size.
		if(Check.isEmpty(mediaObjects))
		{
			mediaObjects = null;
		}

		return mediaObjects;
	}
	
	public static void delete(@NonNull Context _context, @NonNull int _mediaObjectId, SQLiteDatabase database)
	{
        // Removes at most the one row with this _id, and an id with no row changes nothing.
        database.delete(TABLE_MEDIAOBJECT_NAME,
                TABLE_MEDIAOBJECT_COLUMN_MEDIAOBJECTID + " = ?",
                new String[]{String.valueOf(_mediaObjectId)});
	}

	/**
	 * Every column, _id included, is filled, so a saved row carries the object's own id as its
	 * key.
	 */
	private static ContentValues getValues(MediaObject _mediaObject)
	{
		ContentValues values = new ContentValues();

		values.put(TABLE_MEDIAOBJECT_COLUMN_MEDIAOBJECTID, _mediaObject.getId());
		values.put(TABLE_MEDIAOBJECT_COLUMN_NAME, _mediaObject.getName());
		values.put(TABLE_MEDIAOBJECT_COLUMN_FILESIZE, _mediaObject.getFilesize());
		values.put(TABLE_MEDIAOBJECT_COLUMN_DURATION, _mediaObject.getDuration());
		values.put(TABLE_MEDIAOBJECT_COLUMN_RESOLUTIONX, _mediaObject.getResolutionX());
		values.put(TABLE_MEDIAOBJECT_COLUMN_RESOLUTIONY, _mediaObject.getResolutionY());
		values.put(TABLE_MEDIAOBJECT_COLUMN_EXTENSION, _mediaObject.getExtension());
		values.put(TABLE_MEDIAOBJECT_COLUMN_TYPE, _mediaObject.getType());
		values.put(TABLE_MEDIAOBJECT_COLUMN_DISCLAIMER, _mediaObject.getDisclaimerPath());
		values.put(TABLE_MEDIAOBJECT_COLUMN_THUMBPATH, _mediaObject.getThumbPath());
		values.put(TABLE_MEDIAOBJECT_COLUMN_URL, _mediaObject.getUrl());
		values.put(TABLE_MEDIAOBJECT_COLUMN_GLOMEXID, _mediaObject.getGlomexID());
		values.put(TABLE_MEDIAOBJECT_COLUMN_GLOMEXVIDEOTYPE, _mediaObject.getGlomexVideoType());

		return values;
	}

	private static MediaObject getMediaObject(Cursor _cursor)
	{
		MediaObject mediaObject = new MediaObject();

        // Columns are looked up by name, so the column order of SELECT * does not matter.
        mediaObject.setId(_cursor.getInt(_cursor.getColumnIndex(TABLE_MEDIAOBJECT_COLUMN_MEDIAOBJECTID)));
		mediaObject.setName(_cursor.getString(_cursor.getColumnIndex(TABLE_MEDIAOBJECT_COLUMN_NAME)));
		mediaObject.setFilesize(_cursor.getInt(_cursor.getColumnIndex(TABLE_MEDIAOBJECT_COLUMN_FILESIZE)));
		mediaObject.setDuration(_cursor.getInt(_cursor.getColumnIndex(TABLE_MEDIAOBJECT_COLUMN_DURATION)));
		mediaObject.setResolutionX(_cursor.getInt(_cursor.getColumnIndex(TABLE_MEDIAOBJECT_COLUMN_RESOLUTIONX)));
		mediaObject.setResolutionY(_cursor.getInt(_cursor.getColumnIndex(TABLE_MEDIAOBJECT_COLUMN_RESOLUTIONY)));
		mediaObject.setExtension(_cursor.getString(_cursor.getColumnIndex(TABLE_MEDIAOBJECT_COLUMN_EXTENSION)));
		mediaObject.setType(_cursor.getString(_cursor.getColumnIndex(TABLE_MEDIAOBJECT_COLUMN_TYPE)));
		mediaObject.setDisclaimerPath(_cursor.getString(_cursor.getColumnIndex(TABLE_MEDIAOBJECT_COLUMN_DISCLAIMER)));
		mediaObject.setThumbPath(_cursor.getString(_cursor.getColumnIndex(TABLE_MEDIAOBJECT_COLUMN_THUMBPATH)));
		mediaObject.setUrl(_cursor.getString(_cursor.getColumnIndex(TABLE_MEDIAOBJECT_COLUMN_URL)));
		// The last two columns are declared INTEGER but read with getString, so the object
		// receives the number as text, e.g. 42 comes back as "42".
		mediaObject.setGlomexID(_cursor.getString(_cursor.getColumnIndex(TABLE_MEDIAOBJECT_COLUMN_GLOMEXID)));
		mediaObject.setGlomexVideoType(_cursor.getString(_cursor.getColumnIndex(TABLE_MEDIAOBJECT_COLUMN_GLOMEXVIDEOTYPE)));

		return mediaObject;
	}
}
