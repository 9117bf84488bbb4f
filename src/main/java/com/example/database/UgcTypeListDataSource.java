/*
 * Keeps the many-to-many links between UgcTask ids and UgcType ids in ugc_type_list, one row per
 * task and type pair. save writes a link row and the type row for each type. getList reads a
 * task's links and resolves every type id through UgcTypeDataSource.get, and delete drops all
 * links of one task. UgcTaskDataSource calls delete before save, so a task's links are replaced
 * rather than added to.
 */
package com.example.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import obtavik.com.helper.helper.Check;
import obtavik.com.models.response.ugc.UgcType;

import java.util.ArrayList;
import java.util.List;

class UgcTypeListDataSource {

    private static final String TABLE_UGCTYPELIST_NAME = "ugc_type_list";
    private static final String TABLE_UGCTYPELIST_COLUMN_ID = "_id";
    private static final String TABLE_UGCTYPELIST_COLUMN_UGCTASKID = "ugc_task_id";
    private static final String TABLE_UGCTYPELIST_COLUMN_UGCTYPEID = "ugc_type_id";
    /**
     * The row id is assigned by SQLite through AUTOINCREMENT; nothing in this schema stops the
     * same task and type pair from appearing twice.
     */
    static final String CREATE_UGCTYPELIST_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_UGCTYPELIST_NAME + " ( "
            + TABLE_UGCTYPELIST_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + TABLE_UGCTYPELIST_COLUMN_UGCTASKID + " INTEGER  , "
            + TABLE_UGCTYPELIST_COLUMN_UGCTYPEID + " INTEGER "
            + ")";

    public static void save(@NonNull final Context _context, List<UgcType> _ugcTypeList, final int _ugcTaskId,
            final SQLiteDatabase database) {
        if (!Check.isEmpty(_ugcTypeList)) {
            for (UgcType ugcType : _ugcTypeList) {
                // The link row goes in before the type row; because ugc_type is written with
                // conflicts ignored, an existing type is left as it is.
                database.insert(TABLE_UGCTYPELIST_NAME, null, getValues(ugcType, _ugcTaskId));
                UgcTypeDataSource.save(_context, ugcType, database);
            }
        }
    }

    @Nullable
    public static List<UgcType> getList(@NonNull final Context _context, final int _ugcTaskId, final SQLiteDatabase _database) {
        final String getQuery
                = String.format("SELECT * FROM %s WHERE %s = %s",
                TABLE_UGCTYPELIST_NAME, TABLE_UGCTYPELIST_COLUMN_UGCTASKID, _ugcTaskId);

        Cursor cursor = _database.rawQuery(getQuery, null);

        List<UgcType> ugcTypeList = new ArrayList<>();

        // moveToNext starts from before the first row, so the loop visits each link. The rows come
        // in whatever order SQLite returns, since the query has no ORDER BY.
        while (cursor.moveToNext()) {
            // This runs one extra query per link; if no ugc_type row has the linked id, get
            // returns null and that null is added to the list.
            ugcTypeList.add(getUgcType(_context, cursor, _database));
        }

        cursor.close();
        // An empty result is turned into null, so callers get null, never an empty list, for a
        // task with no links.
        if (Check.isEmpty(ugcTypeList)) {
            ugcTypeList = null;
        }

        return ugcTypeList;
    }

    public static void delete(@NonNull final Context _context, final int _ugcTaskId, final SQLiteDatabase database) {
        //noinspection ResultOfMethodCallIgnored
        database.delete(TABLE_UGCTYPELIST_NAME, TABLE_UGCTYPELIST_COLUMN_UGCTASKID + " = ?",
                new String[] {String.valueOf(_ugcTaskId)});
    }

    private static ContentValues getValues(UgcType _ugcType, int _ugcTaskId) {
        ContentValues values = new ContentValues();
        values.put(TABLE_UGCTYPELIST_COLUMN_UGCTASKID, _ugcTaskId);
        values.put(TABLE_UGCTYPELIST_COLUMN_UGCTYPEID, _ugcType.getId());
        return values;
    }

    private static UgcType getUgcType(final Context _context, final Cursor _cursor, final SQLiteDatabase database) {
        int ugcTypeId = _cursor.getInt(_cursor.getColumnIndex(TABLE_UGCTYPELIST_COLUMN_UGCTYPEID));
        return UgcTypeDataSource.get(_context, ugcTypeId, database);
    }
}
