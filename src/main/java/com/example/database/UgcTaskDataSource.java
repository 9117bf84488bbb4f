/*
 * Persists UgcTask objects in the ugc_task table and keeps their types in step through
 * UgcTypeDataSource and UgcTypeListDataSource. A write goes in a fixed order: first the task row,
 * then the type rows, then the task's link rows are cleared and rebuilt, so the links mirror the
 * task's current type list. A read loads the task row and then attaches its types through the link
 * table. Every method works on the SQLiteDatabase passed in by the caller.
 */
package com.example.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import obtavik.com.models.response.containerList.UgcTask;

class UgcTaskDataSource {

    private static final String TABLE_UGCTASK_NAME = "ugc_task";
    private static final String TABLE_UGCTASK_COLUMN_UGCTASKID = "_id";
    private static final String TABLE_UGCTASK_COLUMN_DESCRIPTION = "description";
    private static final String TABLE_UGCTASK_COLUMN_SHOWUGC = "show_ugc";
    /**
     * The id is the primary key and comes from the task itself, so there is one row per task id;
     * the show flag column holds 1 or 0.
     */
    static final String CREATE_UGCTASK_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_UGCTASK_NAME + " ( "
            + TABLE_UGCTASK_COLUMN_UGCTASKID + " INTEGER PRIMARY KEY NOT NULL, "
            + TABLE_UGCTASK_COLUMN_DESCRIPTION + " TEXT  , "
            + TABLE_UGCTASK_COLUMN_SHOWUGC + " BOOLEAN "
            + ")";

    /**
     * replace inserts the row, or swaps out an existing row with the same id, so save works for
     * new and known tasks alike; a null task writes nothing.
     */
    public static void save(@NonNull final Context _context, final UgcTask _ugcTask, final SQLiteDatabase database) {
        if (_ugcTask != null) {
            database.replace(TABLE_UGCTASK_NAME, null, getValues(_ugcTask));

            // UgcType
            UgcTypeDataSource.save(_context, _ugcTask.getTypes(), database);

            // UgcTypeList
            UgcTypeListDataSource.delete(_context, _ugcTask.getId(), database);
            // The delete just before this call matters: the link table has no unique key on the
            // task and type pair, so without it each save would add another copy of every link.
            UgcTypeListDataSource.save(_context, _ugcTask.getTypes(), _ugcTask.getId(), database);
        }
    }

    /**
     * Unlike save, this changes only an existing row with this id; if there is none, no task row
     * is written, though the types and links are still rebuilt.
     */
    public static void update(@NonNull final Context _context, final UgcTask _ugcTask, final SQLiteDatabase database) {
        if (_ugcTask != null) {
            database.update(TABLE_UGCTASK_NAME, getValues(_ugcTask), TABLE_UGCTASK_COLUMN_UGCTASKID + " = ?",
                    new String[] {String.valueOf(_ugcTask.getId())});

            // UgcType
            UgcTypeDataSource.save(_context, _ugcTask.getTypes(), database);

            // UgcTypeList
            UgcTypeListDataSource.delete(_context, _ugcTask.getId(), database);
            UgcTypeListDataSource.save(_context, _ugcTask.getTypes(), _ugcTask.getId(), database);
        }
    }

    @Nullable
    public static UgcTask get(@NonNull final Context _context, final int _ugcTaskId, final SQLiteDatabase _database) {
        // The id is an int, so formatting it straight into the SQL gives, for example, "SELECT *
        // FROM ugc_task WHERE _id = 7".
        final String getQuery
                = String.format("SELECT * FROM %s WHERE %s = %s",
                TABLE_UGCTASK_NAME, TABLE_UGCTASK_COLUMN_UGCTASKID, _ugcTaskId);

        Cursor cursor = _database.rawQuery(getQuery, null);

        UgcTask ugcTask = null;

        // Only the first row is read, and with no match the method returns null. The types come
        // back null when the task has no link rows.
        if (cursor.moveToFirst()) {
            ugcTask = getUgcTask(cursor);

            // UgcType
            ugcTask.setTypes(UgcTypeListDataSource.getList(_context, ugcTask.getId(), _database));
        }

        cursor.close();

        return ugcTask;
    }

    /**
     * Removes the task row and its link rows; rows in ugc_type are left in place.
     */
    public static void delete(@NonNull final Context _context, final UgcTask _ugcTask, final SQLiteDatabase database) {
        //noinspection ResultOfMethodCallIgnored
        database.delete(TABLE_UGCTASK_NAME, TABLE_UGCTASK_COLUMN_UGCTASKID + " = ?",
                new String[] {String.valueOf(_ugcTask.getId())});

        // UgcTypeList
        UgcTypeListDataSource.delete(_context, _ugcTask.getId(), database);
    }

    private static ContentValues getValues(UgcTask _ugcTask) {
        ContentValues values = new ContentValues();
        values.put(TABLE_UGCTASK_COLUMN_UGCTASKID, _ugcTask.getId());
        values.put(TABLE_UGCTASK_COLUMN_DESCRIPTION, _ugcTask.getDescription());
        values.put(TABLE_UGCTASK_COLUMN_SHOWUGC, _ugcTask.isShowUGCObjectsContainer());
        return values;
    }

    private static UgcTask getUgcTask(final Cursor _cursor) {
        UgcTask ugcTask = new UgcTask();
        ugcTask.setId(_cursor.getInt(_cursor.getColumnIndex(TABLE_UGCTASK_COLUMN_UGCTASKID)));
        ugcTask.setDescription(_cursor.getString(_cursor.getColumnIndex(TABLE_UGCTASK_COLUMN_DESCRIPTION)));
        // The flag is read back as an int, so any stored value above 0 counts as true.
        ugcTask.setShowUGCObjectsContainer(_cursor.getInt(_cursor.getColumnIndex(TABLE_UGCTASK_COLUMN_SHOWUGC)) > 0);
        return ugcTask;
    }
}
