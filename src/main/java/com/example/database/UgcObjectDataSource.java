/*
 * Persists UgcObject lists together with their related rows. The object itself goes to ugc_object,
 * while its media file, thumbnail, type and user image go through the other data sources in one
 * transaction on the same database. Reading takes the reverse path: getList selects one task's
 * rows ordered by sortflag, and get turns each stored id back into a full object through those
 * same sources on the same database. Unlike the media object and presenter sources, these methods
 * fetch the database from Database themselves and call Database.closeDatabase after ending their
 * transaction. update and clean are built from delete, save and getList, so each of them spans
 * more than one transaction.
 */
package com.example.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import obtavik.com.helper.helper.Check;
import obtavik.com.models.response.containerList.UgcTask;
import obtavik.com.models.response.containerList.subtypes.MediaObject;
import obtavik.com.models.response.ugc.UgcObject;
import obtavik.com.models.response.ugc.UgcType;
import obtavik.com.models.response.user.ProfilePic;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles db stuff for the Ugc object
 */
public class UgcObjectDataSource
{
	/**
	 * Rows take the _id written by getValues, and task_id is the only column getList filters on.
	 */
	static final String CREATE_UGC_TABLE = "CREATE TABLE IF NOT EXISTS ugc_object ( _id INTEGER "
                                        + " PRIMARY KEY "
                                        + ", title TEXT " + " "
                                        + ", text TEXT " + " "
                                        + ", created TEXT " + " "
                                        + ", editor_choice BOOLEAN " + " "
                                        + ", sortflag BIGINT " + " "
                                        + ", is_active BOOLEAN " + " "
                                        + ", userId TEXT " + " "
                                        + ", mediafile_id TEXT " + " "
                                        + ", thumbnail_id INTEGER " + " "
                                        + ", type_id INTEGER " + " "
                                        + ", username TEXT " + " "
                                        + ", user_role INTEGER " + " "
                                        + ", task_id INTEGER );";


	private static final String TABLE_UGC_NAME = "ugc_object";
	private static final String TABLE_UGC_COLUMN_UGCOBJECTID = "_id";
	private static final String TABLE_UGC_COLUMN_TITLE = "title";
	private static final String TABLE_UGC_COLUMN_TEXT = "text";
	private static final  String TABLE_UGC_COLUMN_CREATED = "created";
	private static final String TABLE_UGC_COLUMN_EDITORCHOICE = "editor_choice";
	private static final String TABLE_UGC_COLUMN_SORTFLAG = "sortflag";
	private static final String TABLE_UGC_COLUMN_ISACTIVE = "is_active";
	private static final String TABLE_UGC_COLUMN_USERID = "userId";
	private static final String TABLE_UGC_COLUMN_MEDIAFILEID = "mediafile_id";
	private static final String TABLE_UGC_COLUMN_THUMBNAILID = "thumbnail_id";
	private static final String TABLE_UGC_COLUMN_USERNAME = "username";
	private static final String TABLE_UGC_COLUMN_USER_ROLE = "user_role";
	private static final String TABLE_UGC_COLUMN_TYPEID = "type_id";
	private static final String TABLE_UGC_COLUMN_TASKID = "task_id";


	/**
	 * Each object is replaced by id. Its media file and thumbnail then go to media_object, its
	 * type to the type table and its user image under the object's id. All of these run on the
	 * same database inside one transaction, so they commit together. A null or empty list opens no
	 * database.
	 */
	public static void save(@NonNull Context _context, List<UgcObject> _ugcObjectList)
	{
		if(_ugcObjectList != null && !_ugcObjectList.isEmpty())
		{
            SQLiteDatabase database = Database.getWritableDatabase(_context);
            database.beginTransaction();

            for(UgcObject ugcObject : _ugcObjectList)
            {
                database.replace(TABLE_UGC_NAME, null, getValues(ugcObject));
                MediaObjectDataSource.save(_context, ugcObject.getMediaFile(), database);
                MediaObjectDataSource.save(_context, ugcObject.getThumbnail(), database);
                UgcTypeDataSource.save(_context, ugcObject.getType(), database);
                UserImageDataSource.replace(ugcObject.getId(), ugcObject.getUserImage(), database);
            }

            // setTransactionSuccessful must come before endTransaction, or every write above is
            // rolled back.
            database.setTransactionSuccessful();
            database.endTransaction();

            Database.closeDatabase();
		}
	}

	/**
	 * Rows for the listed ids are deleted and then written again, while objects of the same task
	 * that are missing from the list stay untouched. A null list does nothing, and an empty list
	 * runs an empty delete transaction and saves nothing.
	 */
	public static void update(@NonNull Context _context, List<UgcObject> _ugcList)
    {
        if(_ugcList != null)
        {
            delete(_context, _ugcList);

            if(!_ugcList.isEmpty())
            {
                save(_context, _ugcList);
            }
        }
    }

    @Nullable
    public static List<UgcObject> getList(Context _context, int _taskId)
	{
        SQLiteDatabase database = Database.getReadableDatabase(_context);
        // The nested lookups that get performs for each row run on this same database, inside this
        // transaction.
        database.beginTransaction();


        // Sorted by sortflag descending, e.g. flags 5, 9, 2 come back as 9, 5, 2, an order that
        // clean relies on.
        String getQuery = String.format("SELECT * FROM %s WHERE %s = %s ORDER BY %s DESC",
                                        TABLE_UGC_NAME,
                                        TABLE_UGC_COLUMN_TASKID,
                                        _taskId,
                                        TABLE_UGC_COLUMN_SORTFLAG);

        Cursor cursor = database.rawQuery(getQuery, null);
		List<UgcObject> ugcList = new ArrayList<>();

		while (cursor.moveToNext())
		{
			ugcList.add(get(_context, cursor, database));
		}

		cursor.close();

        database.setTransactionSuccessful();
        database.endTransaction();

        Database.closeDatabase();

        // No rows for the task yields null, not an empty list.
        if(Check.isEmpty(ugcList))
		{
			ugcList = null;
		}

		return ugcList;
	}

    /**
     * Deletes only the ugc_object rows, by id; the media objects, types and user images saved with
     * them remain. The list must not be null, since it is iterated directly.
     */
    public static void delete(Context _context, List<UgcObject> _ugcList)
    {
        SQLiteDatabase database = Database.getWritableDatabase(_context);
        database.beginTransaction();

        for(UgcObject ugc : _ugcList)
        {
            database.delete(TABLE_UGC_NAME, TABLE_UGC_COLUMN_UGCOBJECTID + " = ?", new String[]{String.valueOf(ugc.getId())});
        }

        database.setTransactionSuccessful();
        database.endTransaction();

        Database.closeDatabase();
    }

    /**
     * Keeps the given number of rows with the highest sortflag for one task and deletes the rest.
     * For example, 10 stored rows with 3 remaining delete 7, and 0 or a negative count deletes
     * every row of the task. A task with no rows does nothing, because getList then returns null.
     * getList and delete each open and close the database on their own, so the read and the delete
     * are separate transactions.
     */
    public static void clean(Context _context, int _ugcTaskId, int _numberOfRemainingItems)
    {
        List<UgcObject> ugcObjectList = getList(_context, _ugcTaskId);
        if(ugcObjectList != null && !ugcObjectList.isEmpty())
        {
            // the list is sorted newest first; keep the first items and delete the rest
            int itemsToKeep = Math.min(_numberOfRemainingItems, ugcObjectList.size());
            for(int i = 0; i < itemsToKeep; i++)
            {
                // Removing index 0 repeatedly shifts the list, so after the loop it holds only the
                // rows to delete.
                ugcObjectList.remove(0);
            }

            delete(_context, ugcObjectList);
        }
    }

    /**
     * Returns every ugc_object row across all tasks in no set order, or null when the table is
     * empty.
     */
    private static List<UgcObject> getAll(Context _context)
	{
        SQLiteDatabase database = Database.getWritableDatabase(_context);
        database.beginTransaction();

		String getQuery = String.format("SELECT * FROM %s", TABLE_UGC_NAME);
		Cursor cursor = database.rawQuery(getQuery, null);
		List<UgcObject> ugcList = null;

		if(cursor.moveToFirst())
		{
			ugcList = new ArrayList<>();

			while(cursor.isAfterLast() == false)
			{
				ugcList.add(get(_context, cursor, database));
				cursor.moveToNext();
			}
		}

		cursor.close();

        database.setTransactionSuccessful();
        database.endTransaction();

        Database.closeDatabase();

		return ugcList;
	}

	/**
	 * getType() must be non-null, since its id is written unconditionally. Media file, thumbnail
	 * and task are optional, and a missing one leaves its column out, so replace stores NULL
	 * there.
	 */
	private static ContentValues getValues(UgcObject _ugc)
	{

		ContentValues values = new ContentValues();


		values.put(TABLE_UGC_COLUMN_UGCOBJECTID, _ugc.getId());
		values.put(TABLE_UGC_COLUMN_TITLE, _ugc.getTitle());
		values.put(TABLE_UGC_COLUMN_TEXT, _ugc.getText());
		values.put(TABLE_UGC_COLUMN_CREATED, _ugc.getCreated());
		values.put(TABLE_UGC_COLUMN_EDITORCHOICE, _ugc.isEditorChoice());
		values.put(TABLE_UGC_COLUMN_SORTFLAG, _ugc.getSortflag());
        values.put(TABLE_UGC_COLUMN_USERID, _ugc.getUserId());
		values.put(TABLE_UGC_COLUMN_ISACTIVE, _ugc.isActive());
		values.put(TABLE_UGC_COLUMN_TYPEID, _ugc.getType().getId());
		values.put(TABLE_UGC_COLUMN_USERNAME,_ugc.getUsername());
		values.put(TABLE_UGC_COLUMN_USER_ROLE, _ugc.getUserRole());

        if(_ugc.getMediaFile() != null)
        {
            values.put(TABLE_UGC_COLUMN_MEDIAFILEID, _ugc.getMediaFile().getId());
        }
        if(_ugc.getThumbnail() != null)
        {
            values.put(TABLE_UGC_COLUMN_THUMBNAILID, _ugc.getThumbnail().getId());
        }

        if(_ugc.getUgcTask() != null)
        {
            values.put(TABLE_UGC_COLUMN_TASKID, _ugc.getUgcTask().getId());
        }

		return values;
	}

	/**
	 * Maps one cursor row and loads related rows with further queries on the same database while
	 * the outer cursor stays open.
	 */
	private static UgcObject get(Context _context, Cursor _cursor, SQLiteDatabase _database)
	{
		UgcObject ugc = new UgcObject();

		ugc.setId(_cursor.getInt(_cursor.getColumnIndex(TABLE_UGC_COLUMN_UGCOBJECTID)));
		ugc.setTitle(_cursor.getString(_cursor.getColumnIndex(TABLE_UGC_COLUMN_TITLE)));
		ugc.setText(_cursor.getString(_cursor.getColumnIndex(TABLE_UGC_COLUMN_TEXT)));
		ugc.setCreated(_cursor.getString(_cursor.getColumnIndex(TABLE_UGC_COLUMN_CREATED)));
		// Booleans are stored as integers, and any value above 0 reads as true.
		ugc.setEditorChoice(_cursor.getInt(_cursor.getColumnIndex(TABLE_UGC_COLUMN_EDITORCHOICE)) > 0);
		ugc.setSortflag(_cursor.getLong(_cursor.getColumnIndex(TABLE_UGC_COLUMN_SORTFLAG)));
		ugc.setActive(_cursor.getInt(_cursor.getColumnIndex(TABLE_UGC_COLUMN_ISACTIVE)) > 0);
		ugc.setUsername(_cursor.getString(_cursor.getColumnIndex(TABLE_UGC_COLUMN_USERNAME)));
		ugc.setUserRole(_cursor.getInt(_cursor.getColumnIndex(TABLE_UGC_COLUMN_USER_ROLE)));
        ugc.setUserId(_cursor.getString(_cursor.getColumnIndex(TABLE_UGC_COLUMN_USERID)));


        // The task is a new UgcTask carrying only the stored id, not a row loaded from the task
        // table.
        ugc.setUgcTask(new UgcTask());
        ugc.getUgcTask().setId(_cursor.getInt(_cursor.getColumnIndex(TABLE_UGC_COLUMN_TASKID)));

		// A NULL mediafile_id reads as 0 through getInt, so the lookup asks for media object 0 and
		// gets null unless such a row exists.
		int mediaFileId = _cursor.getInt(_cursor.getColumnIndex(TABLE_UGC_COLUMN_MEDIAFILEID));
		MediaObject mediaFile = MediaObjectDataSource.get(_context, mediaFileId, _database);
		ugc.setMediaFile(mediaFile);

        int thumbnailId = _cursor.getInt(_cursor.getColumnIndex(TABLE_UGC_COLUMN_THUMBNAILID));
        MediaObject thumbnail = MediaObjectDataSource.get(_context, thumbnailId, _database);
        ugc.setThumbnail(thumbnail);

        int ugcTypeInt = _cursor.getInt(_cursor.getColumnIndex(TABLE_UGC_COLUMN_TYPEID));
        UgcType ugcType = UgcTypeDataSource.get(_context, ugcTypeInt, _database);
        ugc.setType(ugcType);

        // The user image is looked up by this object's own id, the same key that save passes to
        // UserImageDataSource.replace.
        ProfilePic userImage = UserImageDataSource.get(_cursor.getInt(_cursor.getColumnIndex(TABLE_UGC_COLUMN_UGCOBJECTID)), _database);
		ugc.setUserImage(userImage);

		return ugc;
	}
}
