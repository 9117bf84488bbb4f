/*
 * Stores UgcType values in the ugc_type table as an id plus the ordinal of the type's UgcTypes
 * enum constant, and turns rows back into UgcType objects. Both save methods insert with conflicts
 * ignored, so a type that is already stored keeps its stored value until update is called.
 * UgcTaskDataSource and UgcTypeListDataSource call save while they write tasks and links, and
 * UgcTypeListDataSource calls get to resolve each link.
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

import java.util.List;

class UgcTypeDataSource {

    private static final String TABLE_UGCTYPE_NAME = "ugc_type";
    private static final String TABLE_UGCTYPE_COLUMN_UGCTYPEID = "_id";
    private static final String TABLE_UGCTYPE_COLUMN_UGCTYPE = "type";
    /**
     * The type column holds an enum ordinal, not a name.
     */
    static final String CREATE_UGCTYPE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_UGCTYPE_NAME + " ( "
            + TABLE_UGCTYPE_COLUMN_UGCTYPEID + " INTEGER PRIMARY KEY NOT NULL, "
            + TABLE_UGCTYPE_COLUMN_UGCTYPE + " INTEGER "
            + ")";

    /**
     * Does nothing when Check.isEmpty reports the list empty. CONFLICT_IGNORE leaves any existing
     * row with the same id untouched, so types shared by many tasks are written only once.
     */
    public static void save(@NonNull final Context _context, List<UgcType> _ugcTypes, final SQLiteDatabase database) {
        if (!Check.isEmpty(_ugcTypes)) {
            for (UgcType ugcType : _ugcTypes) {
                database.insertWithOnConflict(TABLE_UGCTYPE_NAME, null, getValues(ugcType), SQLiteDatabase.CONFLICT_IGNORE);
            }
        }
    }

    public static void save(@NonNull final Context _context, final UgcType _ugcType, final SQLiteDatabase database) {
        if (_ugcType != null) {
            database.insertWithOnConflict(TABLE_UGCTYPE_NAME, null, getValues(_ugcType), SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    /**
     * Use this rather than save to change a stored type, since save never overwrites a row.
     */
    public static void update(@NonNull final Context _context, final UgcType _ugcType, final SQLiteDatabase database) {
        if (_ugcType != null) {
            database.update(TABLE_UGCTYPE_NAME, getValues(_ugcType), TABLE_UGCTYPE_COLUMN_UGCTYPEID + " = ?",
                    new String[] {String.valueOf(_ugcType.getId())});
        }
    }

    @Nullable
    public static UgcType get(@NonNull final Context _context, final int _ugcTypeId, final SQLiteDatabase database) {
        final String getQuery
                = String.format("SELECT * FROM %s WHERE %s = %s",
                TABLE_UGCTYPE_NAME, TABLE_UGCTYPE_COLUMN_UGCTYPEID, _ugcTypeId);

        Cursor cursor = database.rawQuery(getQuery, null);

        UgcType ugcType = null;

        if (cursor.moveToFirst()) {
            ugcType = getUgcType(cursor);
        }

        cursor.close();

        return ugcType;
    }

    public static void delete(final Context _context, final UgcType _ugcType, final SQLiteDatabase database) {
        //noinspection ResultOfMethodCallIgnored
        database.delete(TABLE_UGCTYPE_NAME, TABLE_UGCTYPE_COLUMN_UGCTYPEID + " = ?",
                new String[] {String.valueOf(_ugcType.getId())});
    }

    private static ContentValues getValues(UgcType _ugcType) {
        ContentValues values = new ContentValues();
        values.put(TABLE_UGCTYPE_COLUMN_UGCTYPEID, _ugcType.getId());
        // The type is stored as its constant's position, so the third constant is written as 2.
        // Reordering or inserting constants in UgcTypes changes what existing rows read back as.
        values.put(TABLE_UGCTYPE_COLUMN_UGCTYPE, _ugcType.getName().ordinal());
        return values;
    }

    private static UgcType getUgcType(final Cursor _cursor) {
        UgcType ugcType = new UgcType();
        ugcType.setId(_cursor.getInt(_cursor.getColumnIndex(TABLE_UGCTYPE_COLUMN_UGCTYPEID)));
        // This reverses the ordinal: a stored 2 gives values()[2], while a number at or past
        // values().length throws ArrayIndexOutOfBoundsException.
        UgcType.UgcTypes ugcTypes = UgcType.UgcTypes.values()[_cursor.getInt(_cursor.getColumnIndex(TABLE_UGCTYPE_COLUMN_UGCTYPE))];
        ugcType.setName(ugcTypes);
        return ugcType;
    }
}
