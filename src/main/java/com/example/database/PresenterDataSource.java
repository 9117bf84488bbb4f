/*
 * Stores the presenters of a container in the presenter table, each row holding a name and the id
 * of the container it belongs to. save writes a list for one container, getList reads that
 * container's rows back, and delete removes them all, so the container id is the key the three
 * share. Every method works on a database handed in by the caller and leaves opening, closing and
 * transactions to it.
 */
package com.example.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import obtavik.com.helper.helper.Check;
import obtavik.com.models.response.containerList.subtypes.Presenter;

import java.util.ArrayList;
import java.util.List;

class PresenterDataSource
{
    static final String CREATE_PRESENTER_TABLE = "CREATE TABLE IF NOT EXISTS presenter"
                                                                + "(_id INTEGER PRIMARY KEY NOT NULL"
                                                                + ", name TEXT " + " "
                                                                + ", container_id INTEGER )";

	private static final String TABLE_PRESENTER_NAME = "presenter";
	private static final String TABLE_PRESENTER_COLUMN_PRESENTERID = "_id";
	private static final String TABLE_PRESENTER_COLUMN_NAME = "name";
	private static final String TABLE_PRESENTER_COLUMN_CONTAINERID = "container_id";

	/**
	 * Each presenter is inserted without an _id, so SQLite assigns a new key every time. Saving
	 * the same list twice gives two rows per presenter, so call delete with the container id first
	 * to replace a container's presenters. A list that Check.isEmpty reports empty writes nothing.
	 */
	public static void save(@NonNull Context _context, List<Presenter> _presenterList,  int _containerId, SQLiteDatabase database)
	{
		if(!Check.isEmpty(_presenterList))
		{
			for(Presenter presenter : _presenterList)
			{
				database.insert(TABLE_PRESENTER_NAME, null, getValues(presenter, _containerId));
			}
		}
	}

    @Nullable
    public static List<Presenter> getList(@NonNull Context _context, int _containerId, SQLiteDatabase _database)
    {
        // The container id goes into the SQL as a bare number, e.g. 3 gives WHERE container_id =
        // 3.
        String getQuery = String.format("SELECT * FROM %s WHERE %s = %s",
                                        TABLE_PRESENTER_NAME,
                                        TABLE_PRESENTER_COLUMN_CONTAINERID,
                                        _containerId);

        Cursor cursor = _database.rawQuery(getQuery, null);

        List<Presenter> presenterList = new ArrayList<>();


        while (cursor.moveToNext())
        {
            presenterList.add(getPresenter(cursor));
        }

        cursor.close();

        // No rows yields null, not an empty list.
        if(presenterList.size() == 0)     // TODO mit check.list ?
        {
           presenterList = null;
        }

        return presenterList;
    }

    /**
     * Deletes by container id, not presenter id, so every presenter of that container goes at
     * once.
     */
    public static void delete(Context _context, int _containerId, SQLiteDatabase database)
    {
        database.delete(TABLE_PRESENTER_NAME, TABLE_PRESENTER_COLUMN_CONTAINERID + " = ?", new String[]{String.valueOf(_containerId)});
    }

	/**
	 * Only name and container id are written. The presenter's own id is dropped in favour of the
	 * generated key, so ids read back by getPresenter need not match those passed to save.
	 */
	private static ContentValues getValues(Presenter _presenter, int _containerId)
	{
		ContentValues values = new ContentValues();

		values.put(TABLE_PRESENTER_COLUMN_NAME, _presenter.getName());
        values.put(TABLE_PRESENTER_COLUMN_CONTAINERID, _containerId);

		return values;
	}

	private static Presenter getPresenter(Cursor _cursor)
	{
		Presenter presenter = new Presenter();

		presenter.setId(_cursor.getInt(_cursor.getColumnIndex(TABLE_PRESENTER_COLUMN_PRESENTERID)));
		presenter.setName(_cursor.getString(_cursor.getColumnIndex(TABLE_PRESENTER_COLUMN_NAME)));
		presenter.setContainerId(_cursor.getInt(_cursor.getColumnIndex(TABLE_PRESENTER_COLUMN_CONTAINERID)));

		return presenter;
	}
}
