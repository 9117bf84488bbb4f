package com.example.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper class to handle DB creation and version management.
 *
 * The upgrade method does nothing.
 */
class SqlLiteHelper extends SQLiteOpenHelper
{
    /**
     * Opens crowd_architects.db at version 3. A higher version number triggers onUpgrade, which
     * leaves the existing schema as it is.
     */
    SqlLiteHelper(Context _context)
	{
		super(_context, DatabaseInformation.DATABASE_NAME, null, DatabaseInformation.DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase _database)
	{
		// The tables are only created on a fresh install. Because onUpgrade is empty, column
		// changes to any CREATE statement here never reach existing databases unless the app data
		// is cleared.
		_database.execSQL(ContainerDataSource.CREATE_CONTAINER_TABLE);
		_database.execSQL(VotingTaskDataSource.CREATE_VOTINGTASK_TABLE);
		_database.execSQL("CREATE TABLE IF NOT EXISTS voting_answer ( _id INTEGER PRIMARY KEY NOT NULL, voting_task_id INTEGER NOT NULL, position INTEGER  , count INTEGER  , percent INTEGER  , answer_text TEXT  , is_voted BOOLEAN  , FOREIGN KEY(voting_task_id) REFERENCES voting_task(_id))");
        // The schemas but those of voting_answer and user_image live in their data source classes
        // so that creation and column names stay in one place.
        _database.execSQL(PresenterDataSource.CREATE_PRESENTER_TABLE);
        _database.execSQL(UgcTaskDataSource.CREATE_UGCTASK_TABLE);
        _database.execSQL(UgcTypeListDataSource.CREATE_UGCTYPELIST_TABLE);
        _database.execSQL(UgcTypeDataSource.CREATE_UGCTYPE_TABLE);
        _database.execSQL(UgcObjectDataSource.CREATE_UGC_TABLE);
		_database.execSQL(MediaObjectDataSource.CREATE_MEDIAOBJECT_TABLE);
        _database.execSQL("CREATE TABLE IF NOT EXISTS user_image ( _id INTEGER PRIMARY KEY NOT NULL, image_url TEXT  , image_url_160 TEXT  , image_url_320 TEXT  , image_url_640 TEXT  , image_url_1024 TEXT  , image_url_1200 TEXT  , image_url_1600 TEXT  , image_url_1980 TEXT  , image_url_raw TEXT );");

	}

	/**
	 * Left empty: a version bump keeps all existing tables and data unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase _database, int _oldVersion, int _newVersion)
	{}

}
