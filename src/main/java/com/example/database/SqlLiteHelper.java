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
	private static final String DB_NAME = "crowd_architects.db";
    private static final int db_version = 3;

    /**
     * Opens crowd_architects.db at version 3. A higher version number triggers onUpgrade, which
     * leaves the existing schema as it is.
     */
    SqlLiteHelper(Context _context)
	{
		super(_context, DB_NAME, null, db_version);
	}

	@Override
	public void onCreate(SQLiteDatabase _database)
	{
		// The tables are only created on a fresh install. Because onUpgrade is empty, column
		// changes to any CREATE statement here never reach existing databases unless the app data
		// is cleared.
		_database.execSQL("CREATE TABLE IF NOT EXISTS container ( _id INTEGER PRIMARY KEY NOT NULL, teaser_image_id TEXT  , voting_task_id TEXT  , ugc_task_id TEXT  , video_object_id TEXT  , audio_object_id TEXT  , title TEXT  , subtitle TEXT  , description TEXT  , sortflag BIGINT  , propagation_start_date TEXT  , propagation_end_date TEXT  , presenter_start_date TEXT  , presenter_end_date TEXT  , label_start_date BOOLEAN  , label_end_date TEXT  , url_link TEXT  , url_description TEXT  , type TEXT  , microsite_url TEXT  , microsite_shortlink TEXT  , is_active BOOLEAN  , presenter_permitted BOOLEAN  , objects_count INTEGER  , share_count INTEGER  , like_count INTEGER  , since BIGINT  , source TEXT )");
		_database.execSQL("CREATE TABLE IF NOT EXISTS voting_task ( _id INTEGER PRIMARY KEY NOT NULL, is_active BOOLEAN  , description TEXT  , subtitle TEXT  , task TEXT  , is_voted BOOLEAN  , count_answers INTEGER )");
		_database.execSQL("CREATE TABLE IF NOT EXISTS voting_answer ( _id INTEGER PRIMARY KEY NOT NULL, voting_task_id INTEGER NOT NULL, position INTEGER  , count INTEGER  , percent INTEGER  , answer_text TEXT  , is_voted BOOLEAN  , FOREIGN KEY(voting_task_id) REFERENCES voting_task(_id))");
        // The presenter, ugc_object and media_object schemas live in their data source classes so
        // that creation and column names stay in one place.
        _database.execSQL(PresenterDataSource.CREATE_PRESENTER_TABLE);
        _database.execSQL("CREATE TABLE IF NOT EXISTS ugc_task ( _id INTEGER PRIMARY KEY NOT NULL, description TEXT  , show_ugc BOOLEAN )");
        _database.execSQL("CREATE TABLE IF NOT EXISTS ugc_type_list ( _id INTEGER PRIMARY KEY AUTOINCREMENT, ugc_task_id INTEGER  , ugc_type_id INTEGER )");
        _database.execSQL("CREATE TABLE IF NOT EXISTS ugc_type ( _id INTEGER PRIMARY KEY NOT NULL, type INTEGER )");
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
