/*
 * Holds one SQLite helper shared by the package: the get methods create it lazily, closeDatabase
 * closes and discards it so the next call builds a new one, and clean deletes the whole database
 * file.
 */
package com.example.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class Database {
  private Database() {
  }

  /**
   * Shared by all data sources; it is null again once closeDatabase has run.
   */
  private static SqlLiteHelper sqlLiteHelper = null;

  public static final int DATABASE_CLEAN_REMAIN_OBJECTS = 10;

  public static void clean(Context _context) {
    _context.deleteDatabase(DatabaseInformation.DATABASE_NAME);
  }

  /**
   * Creates the database file, private to the app, and closes it again; errors are only logged.
   */
  public static void create(Context _context) {
    try {
      _context.openOrCreateDatabase(
        DatabaseInformation.DATABASE_NAME,
        Context.MODE_PRIVATE,
        null
      ).close();
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  static SQLiteDatabase getReadableDatabase(
    Context _context
  ) {
    if (sqlLiteHelper == null) {
      sqlLiteHelper = new SqlLiteHelper(_context);
    }

    return sqlLiteHelper.getReadableDatabase();
  }

  static SQLiteDatabase getWritableDatabase(
    Context _context
  ) {
    if (sqlLiteHelper == null) {
      sqlLiteHelper = new SqlLiteHelper(_context);
    }

    try {
      return sqlLiteHelper.getWritableDatabase();
    } catch (Exception error) {
      // When opening fails, a new helper is built and tried once more; a second failure propagates
      // to the caller.
      sqlLiteHelper = new SqlLiteHelper(_context);
      return sqlLiteHelper.getWritableDatabase();
    }
  }

  static void closeDatabase() {
    if (sqlLiteHelper != null) {
      sqlLiteHelper.close();
      sqlLiteHelper = null;
    }
  }
}
