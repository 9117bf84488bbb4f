/*
 * Constants for the database file name, schema version and SQL column type fragments, each padded
 * with spaces so it can be concatenated straight into CREATE TABLE statements.
 */
package com.example.database;

public class DatabaseInformation {
  private DatabaseInformation() {
  }

  public static final int DATABASE_VERSION = 3;
  static final String DATABASE_NAME = "crowd_architects.db";

  static final String VAR_BOOLEAN = " BOOLEAN ";
  static final String VAR_INTEGER = " INTEGER ";
  static final String VAR_BIGINT = " BIGINT ";
  static final String VAR_TEXT = " TEXT ";
  static final String VAR_VARCHAR = " VARCHAR(30) ";
}
