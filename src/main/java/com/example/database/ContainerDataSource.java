/*
 * Persists Container objects in the SQLite table "container" and rebuilds them from it, handing
 * each nested part (teaser image, video, audio, voting task, UGC task, presenters) to its own data
 * source along with the same database handle. Writes go through save (insert or replace) or update
 * (existing rows only), each inside one transaction so a container row and its children commit or
 * roll back together. Reads turn each cursor row back into a Container through getContainer, which
 * fetches the children by the ids stored in that row. The public methods that open the database
 * close it through Database.closeDatabase at the end, so no handle is kept between calls. clean
 * keeps the rows with the highest sortflag and removes the rest through delete.
 */
package com.example.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import obtavik.com.helper.helper.Check;
import obtavik.com.models.response.containerList.Container;
import obtavik.com.models.response.containerList.subtypes.MediaObject;
import obtavik.com.models.response.containerList.subtypes.Presenter;
import obtavik.com.models.response.containerList.subtypes.VotingTask;

import java.util.ArrayList;
import java.util.List;

public class ContainerDataSource {
  /**
   * Column names of the container table; _id holds the container id and is the primary key, which
   * is what lets replace() in save overwrite an existing row with the same id.
   */
  private static final String TABLE_CONTAINER_COLUMN_CONTAINERID = "_id";
  private static final String TABLE_CONTAINER_COLUMN_TEASERIMAGEID = "teaser_image_id";
  private static final String TABLE_CONTAINER_COLUMN_VOTINGTASKID = "voting_task_id";
  private static final String TABLE_CONTAINER_COLUMN_UGCTASKID = "ugc_task_id";
  private static final String TABLE_CONTAINER_COLUMN_VIDEOOBJECTID = "video_object_id";
  private static final String TABLE_CONTAINER_COLUMN_AUDIOOBJECTID = "audio_object_id";
  private static final String TABLE_CONTAINER_COLUMN_TITLE = "title";
  private static final String TABLE_CONTAINER_COLUMN_SUBTITLE = "subtitle";
  private static final String TABLE_CONTAINER_COLUMN_DESCRIPTION = "description";
  private static final String TABLE_CONTAINER_COLUMN_SORTFLAG = "sortflag";
  private static final String TABLE_CONTAINER_COLUMN_PROPSTARTDATE = "propagation_start_date";
  private static final String TABLE_CONTAINER_COLUMN_PROPENDDATE = "propagation_end_date";
  private static final String TABLE_CONTAINER_COLUMN_PRESSTARTDATE = "presenter_start_date";
  private static final String TABLE_CONTAINER_COLUMN_PRESENDDATE = "presenter_end_date";
  private static final String TABLE_CONTAINER_COLUMN_LABELSTARTDATE = "label_start_date";
  private static final String TABLE_CONTAINER_COLUMN_LABELENDDATE = "label_end_date";
  private static final String TABLE_CONTAINER_COLUMN_LINKURL = "url_link";
  private static final String TABLE_CONTAINER_COLUMN_URLDESC = "url_description";
  private static final String TABLE_CONTAINER_COLUMN_TYPE = "type";
  private static final String TABLE_CONTAINER_COLUMN_MICROSITEURL = "microsite_url";
  private static final String TABLE_CONTAINER_COLUMN_MICROSITESHORTLINK = "microsite_shortlink";
  private static final String TABLE_CONTAINER_COLUMN_ISACTIVE = "is_active";
  private static final String TABLE_CONTAINER_COLUMN_PRESPERMITTED = "presenter_permitted";
  private static final String TABLE_CONTAINER_COLUMN_OBJECTSCOUNT = "objects_count";
  private static final String TABLE_CONTAINER_COLUMN_SHARECOUNT = "share_count";
  private static final String TABLE_CONTAINER_COLUMN_LIKECOUNT = "like_count";
  private static final String TABLE_CONTAINER_COLUMN_SINCE = "since";
  private static final String TABLE_CONTAINER_COLUMN_SOURCE = "source";
  private static final String TABLE_CONTAINER_NAME = "container";
  /**
   * Package-visible DDL for the table. Each type fragment from DatabaseInformation carries its own
   * surrounding spaces, so name, type and constraint join without extra separators, e.g. "_id" + "
   * INTEGER " + "PRIMARY KEY NOT NULL, ".
   */
  static final String CREATE_CONTAINER_TABLE =
    "CREATE TABLE IF NOT EXISTS " + TABLE_CONTAINER_NAME + " ( "
      + TABLE_CONTAINER_COLUMN_CONTAINERID + DatabaseInformation.VAR_INTEGER + "PRIMARY KEY NOT NULL, "
      + TABLE_CONTAINER_COLUMN_TEASERIMAGEID + DatabaseInformation.VAR_TEXT + " , "
      + TABLE_CONTAINER_COLUMN_VOTINGTASKID + DatabaseInformation.VAR_TEXT + " , "
      + TABLE_CONTAINER_COLUMN_UGCTASKID + DatabaseInformation.VAR_TEXT + " , "
      + TABLE_CONTAINER_COLUMN_VIDEOOBJECTID + DatabaseInformation.VAR_TEXT + " , "
      + TABLE_CONTAINER_COLUMN_AUDIOOBJECTID + DatabaseInformation.VAR_TEXT + " , "
      + TABLE_CONTAINER_COLUMN_TITLE + DatabaseInformation.VAR_TEXT + " , "
      + TABLE_CONTAINER_COLUMN_SUBTITLE + DatabaseInformation.VAR_TEXT + " , "
      + TABLE_CONTAINER_COLUMN_DESCRIPTION + DatabaseInformation.VAR_TEXT + " , "
      + TABLE_CONTAINER_COLUMN_SORTFLAG + DatabaseInformation.VAR_BIGINT + " , "
      + TABLE_CONTAINER_COLUMN_PROPSTARTDATE + DatabaseInformation.VAR_TEXT + " , "
      + TABLE_CONTAINER_COLUMN_PROPENDDATE + DatabaseInformation.VAR_TEXT + " , "
      + TABLE_CONTAINER_COLUMN_PRESSTARTDATE + DatabaseInformation.VAR_TEXT + " , "
      + TABLE_CONTAINER_COLUMN_PRESENDDATE + DatabaseInformation.VAR_TEXT + " , "
      + TABLE_CONTAINER_COLUMN_LABELSTARTDATE + DatabaseInformation.VAR_BOOLEAN + " , "
      + TABLE_CONTAINER_COLUMN_LABELENDDATE + DatabaseInformation.VAR_TEXT + " , "
      + TABLE_CONTAINER_COLUMN_LINKURL + DatabaseInformation.VAR_TEXT + " , "
      + TABLE_CONTAINER_COLUMN_URLDESC + DatabaseInformation.VAR_TEXT + " , "
      + TABLE_CONTAINER_COLUMN_TYPE + DatabaseInformation.VAR_TEXT + " , "
      + TABLE_CONTAINER_COLUMN_MICROSITEURL + DatabaseInformation.VAR_TEXT + " , "
      + TABLE_CONTAINER_COLUMN_MICROSITESHORTLINK + DatabaseInformation.VAR_TEXT + " , "
      + TABLE_CONTAINER_COLUMN_ISACTIVE + DatabaseInformation.VAR_BOOLEAN + " , "
      + TABLE_CONTAINER_COLUMN_PRESPERMITTED + DatabaseInformation.VAR_BOOLEAN + " , "
      + TABLE_CONTAINER_COLUMN_OBJECTSCOUNT + DatabaseInformation.VAR_INTEGER + " , "
      + TABLE_CONTAINER_COLUMN_SHARECOUNT + DatabaseInformation.VAR_INTEGER + " , "
      + TABLE_CONTAINER_COLUMN_LIKECOUNT + DatabaseInformation.VAR_INTEGER + " , "
      + TABLE_CONTAINER_COLUMN_SINCE + DatabaseInformation.VAR_BIGINT + " , "
      + TABLE_CONTAINER_COLUMN_SOURCE + DatabaseInformation.VAR_TEXT
      + ")";

  /**
   * Inserts or replaces each container and its nested objects in one transaction; returns without
   * opening the database when the context is null or Check.isEmpty accepts the list.
   */
  public static void save(
    @Nullable Context _context,
    @Nullable List<Container> _containerList
  ) {
    if (
      _context == null ||
        Check.isEmpty(_containerList)
      ) {
      return;
    }

    // Every write below, including the nested data sources, uses this one handle, so they all join
    // the transaction begun on the next line.
    SQLiteDatabase database = Database.getWritableDatabase(_context);
    database.beginTransaction();
    try {

      for (Container container : _containerList) {
        // Changes the caller's object in place: a plain "instagram" type becomes "instagramVideo"
        // when a video object is present and "instagramPicture" otherwise, before the row is
        // written.
        if (container.getType().equals("instagram"))
          container.setType(
            container.getVideoObject() != null
              ? "instagramVideo"
              : "instagramPicture"
          );

        // skip containers whose voting task or teaser image has no id
        if (container.getVotingTask() != null && container.getVotingTask().getId() == 0
          || container.getTeaserImage() != null && container.getTeaserImage().getId() == 0
          )
          continue;

        // replace() drops any row with the same _id and inserts a fresh one, so columns that
        // getValues leaves out, such as video_object_id when there is no video object, become NULL
        // instead of keeping older values.
        database.replace(
          TABLE_CONTAINER_NAME,
          null,
          getValues(container)
        );

        // Children are written after their container row on the same handle; the container row
        // itself stores only their ids.
        MediaObjectDataSource.save(
          _context,
          container.getTeaserImage(),
          database
        );
        MediaObjectDataSource.save(
          _context,
          container.getVideoObject(),
          database
        );
        MediaObjectDataSource.save(
          _context,
          container.getAudioObject(),
          database
        );
        VotingTaskDataSource.save(
          _context,
          container.getVotingTask(),
          database
        );
        UgcTaskDataSource.save(
          _context,
          container.getUgcTask(),
          database
        );

        // Presenters are tied to the container by its id, not by a column in the container row.
        PresenterDataSource.save(
          _context,
          container.getPresenters(),
          container.getId(),
          database
        );
      }

      // The transaction is only marked successful after every container is written; an exception
      // in the loop leaves it unmarked, so endTransaction() rolls it back.
      database.setTransactionSuccessful();
    } finally {
      // Runs even when a save throws, so a failed batch is rolled back and the shared helper is
      // still closed and discarded.
      database.endTransaction();
      Database.closeDatabase();
    }
  }

  /**
   * Wraps one container in a one-element list for the list overload; returns false without opening
   * the database when either argument is null.
   */
  public static boolean update(
    @Nullable Context _context,
    @Nullable Container _container
  ) {
    if (
      _context != null &&
        _container != null
      ) {
      List<Container> containers = new ArrayList<>();
      containers.add(_container);

      return update(_context, containers);
    }

    return false;
  }

  /**
   * Overwrites only containers whose _id already has a row; unknown ids are skipped together with
   * their children. Returns true when at least one row matched.
   */
  public static boolean update(
    @Nullable Context _context,
    @Nullable List<Container> _containerList
  ) {
    if (
      _context == null ||
        Check.isEmpty(_containerList)
      ) {
      return false;
    }

    boolean updated = false;
    SQLiteDatabase database = Database.getWritableDatabase(_context);
    database.beginTransaction();
    try {

      for (Container container : _containerList) {
        // The same split of "instagram" as in save(), so an updated row keeps the type the detail
        // view is chosen by.
        if ("instagram".equals(container.getType()))
          container.setType(
            container.getVideoObject() != null
              ? "instagramVideo"
              : "instagramPicture"
          );

        // Unlike replace(), update() leaves columns that getValues omits untouched, so an old
        // video_object_id survives when the container no longer carries a video object.
        int affected = database.update(
          TABLE_CONTAINER_NAME,
          getValues(container),
          TABLE_CONTAINER_COLUMN_CONTAINERID + " = ?",
          new String[]{
            String.valueOf(
              container.getId()
            )
          }
        );

        // affected is 0 when no row has this id; the nested objects are then left alone as well.
        if (affected > 0) {
          // The media id is read back from the row just updated: it is the new id when the
          // container carries that object and the previously stored id otherwise, or -1 when
          // getIntFromColumn finds no value.
          MediaObjectDataSource.update(
            _context,
            container.getTeaserImage(),
            getIntFromColumn(
              TABLE_CONTAINER_COLUMN_TEASERIMAGEID,
              container.getId(),
              database
            ),
            database
          );
          MediaObjectDataSource.update(
            _context,
            container.getVideoObject(),
            getIntFromColumn(
              TABLE_CONTAINER_COLUMN_VIDEOOBJECTID,
              container.getId(),
              database
            ),
            database
          );
          MediaObjectDataSource.update(
            _context,
            container.getAudioObject(),
            getIntFromColumn(
              TABLE_CONTAINER_COLUMN_AUDIOOBJECTID,
              container.getId(),
              database
            ),
            database
          );
          VotingTaskDataSource.update(
            _context,
            container.getVotingTask(),
            database
          );
          UgcTaskDataSource.update(
            _context,
            container.getUgcTask(),
            database
          );
          // Presenters are deleted and saved again, so the stored set becomes exactly the
          // container's current list rather than a merge with older entries.
          PresenterDataSource.delete(
            _context,
            container.getId(),
            database
          );
          PresenterDataSource.save(
            _context,
            container.getPresenters(),
            container.getId(),
            database
          );


          updated = true;
        }
      }

      // Reached only when no step above threw; otherwise endTransaction rolls back every update in
      // the batch.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      Database.closeDatabase();
    }

    return updated;
  }

  /**
   * Returns all containers with the highest sortflag first, or null when the table has no rows.
   */
  @Nullable
  public static List<Container> getList(
    @Nullable Context _context
  ) {
    SQLiteDatabase database = Database.getReadableDatabase(_context);
    // The transaction groups the child lookups that getContainer runs for every row on this same
    // handle.
    database.beginTransaction();

    String getQuery = String.format(
      "SELECT * FROM %s ORDER BY %s DESC",
      TABLE_CONTAINER_NAME,
      TABLE_CONTAINER_COLUMN_SORTFLAG
    );
    Cursor cursor = database.rawQuery(getQuery, null);
    List<Container> containerList = new ArrayList<>();
    while (cursor.moveToNext()) {
      containerList.add(
        getContainer(
          _context,
          cursor,
          database
        )
      );
    }

    // An empty table yields null here, not an empty list; clean relies on Check.isEmpty to catch
    // this.
    if (containerList.size() == 0)
      containerList = null;

    cursor.close();
    database.setTransactionSuccessful();
    database.endTransaction();
    Database.closeDatabase();

    return containerList;
  }

  /**
   * Like getList, but keeps only rows whose is_active and presenter_permitted are stored as 1; no
   * matching rows gives an empty list, not null.
   */
  @Nullable
  public static List<Container> getActiveList(
    @NonNull Context _context
  ) {
    SQLiteDatabase database = Database.getReadableDatabase(_context);
    database.beginTransaction();

    // getValues stores booleans through ContentValues as 1 or 0, so comparing with 1 selects the
    // true values.
    String getQuery = String.format(
      "SELECT * FROM %s WHERE %s = %s AND %s = %s ORDER BY %s DESC",
      TABLE_CONTAINER_NAME,
      TABLE_CONTAINER_COLUMN_ISACTIVE, 1,
      TABLE_CONTAINER_COLUMN_PRESPERMITTED, 1,
      TABLE_CONTAINER_COLUMN_SORTFLAG
    );
    Cursor cursor = database.rawQuery(
      getQuery,
      null
    );
    List<Container> containerList = new ArrayList<>();
    while (cursor.moveToNext()) {
      containerList.add(
        getContainer(
          _context,
          cursor,
          database
        )
      );
    }

    cursor.close();
    database.setTransactionSuccessful();
    database.endTransaction();
    Database.closeDatabase();

    return containerList;
  }

  /**
   * Deletes each container row by _id and, only when a row was removed, its media objects, voting
   * task, UGC task and presenters. No transaction is used, so each delete stands on its own.
   * Returns true if any row was removed.
   */
  public static boolean delete(
    @NonNull Context _context,
    List<Container> _containerList
  ) {
    if (Check.isEmpty(_containerList)) {
      return false;
    }

    boolean deleted = false;
    SQLiteDatabase database = Database.getWritableDatabase(_context);
    for (Container container : _containerList) {
      int result = database.delete(
        TABLE_CONTAINER_NAME,
        TABLE_CONTAINER_COLUMN_CONTAINERID + " = ?",
        new String[]{
          String.valueOf(
            container.getId()
          )
        }
      );

      if (result > 0) {
        // Child rows are removed by the ids in the passed objects, not by the ids stored in the
        // container row.
        if (container.getAudioObject() != null)
          MediaObjectDataSource.delete(
            _context,
            container.getAudioObject().getId(),
            database
          );
        if (container.getVideoObject() != null)
          MediaObjectDataSource.delete(
            _context,
            container.getVideoObject().getId(),
            database
          );
        if (container.getTeaserImage() != null)
          MediaObjectDataSource.delete(
            _context,
            container.getTeaserImage().getId(),
            database
          );
        if (container.getVotingTask() != null)
          VotingTaskDataSource.delete(
            _context,
            container.getVotingTask(),
            database
          );
        if (container.getUgcTask() != null)
          UgcTaskDataSource.delete(
            _context,
            container.getUgcTask(),
            database
          );
        PresenterDataSource.delete(
          _context,
          container.getId(),
          database
        );

        deleted = true;
      }
    }

    // The handle is closed once after the whole list is processed.
    Database.closeDatabase();
    return deleted;
  }

  // deletes all containers except the first _numberOfRemainingItems in descending sortflag order
  public static boolean clean(
    Context _context,
    @IntRange(from = 1) int _numberOfRemainingItems
  ) {
    // getList sorts by sortflag descending, so the first entries are the ones kept.
    List<Container> containerList = getList(_context);
    // Nothing is deleted when there are no rows, the count is below 1 or fewer rows exist than
    // should remain. With 15 rows and 10 to keep, the loop drops the first 10 from the list and
    // the last 5 are deleted. With exactly 10 rows the list ends up empty and delete returns
    // false.
    if (
      Check.isEmpty(containerList) ||
        _numberOfRemainingItems < 1 ||
        containerList.size() < _numberOfRemainingItems
      )
      return false;

    // remove items that get kept, leaving the ones to delete
    for (int indexOfContainer = 0; indexOfContainer < _numberOfRemainingItems; indexOfContainer++) {
      containerList.remove(0);
    }

    // getList has already closed the database, so delete opens a fresh handle.
    return delete(
      _context,
      containerList
    );
  }

  /**
   * Reads one int column of the container row with the given id on the caller's open handle,
   * without closing it. Returns -1 when no row matches or the query throws; the exception is
   * printed and not rethrown. For example, (video_object_id, 42) runs SELECT video_object_id FROM
   * container WHERE _id = 42.
   */
  @Nullable
  private static int getIntFromColumn(
    String _column,
    int _containerId,
    SQLiteDatabase _database
  ) {
    try {
      String getQuery = String.format(
        "SELECT %s FROM %s WHERE %s = %s",
        _column,
        TABLE_CONTAINER_NAME,
        TABLE_CONTAINER_COLUMN_CONTAINERID,
        _containerId
      );
      Cursor cursor = _database.rawQuery(getQuery, null);

      // The inner finally closes the cursor even when the value is returned early.
      try {
        if (cursor.moveToFirst())
          return cursor.getInt(cursor.getColumnIndex(_column));
      } finally {
        cursor.close();
      }

    } catch (Exception exception) {
      exception.printStackTrace();
    }

    return -1;
  }

  /**
   * Maps a container to column values. The id columns for nested objects are filled only when that
   * object exists, and voting_task_id also needs a non-zero id. A key left out becomes NULL under
   * replace() in save but keeps its stored value under update().
   */
  private static ContentValues getValues(Container _container) {
    ContentValues contentValues = new ContentValues();

    contentValues.put(TABLE_CONTAINER_COLUMN_CONTAINERID, _container.getId());
    contentValues.put(TABLE_CONTAINER_COLUMN_TITLE, _container.getTitle());
    contentValues.put(TABLE_CONTAINER_COLUMN_SUBTITLE, _container.getSubtitle());
    contentValues.put(TABLE_CONTAINER_COLUMN_DESCRIPTION, _container.getDescription());
    contentValues.put(TABLE_CONTAINER_COLUMN_SORTFLAG, _container.getSortflag());
    contentValues.put(TABLE_CONTAINER_COLUMN_PROPSTARTDATE, _container.getPropagationStartDate());
    contentValues.put(TABLE_CONTAINER_COLUMN_PROPENDDATE, _container.getPropagationEndDate());
    contentValues.put(TABLE_CONTAINER_COLUMN_PRESSTARTDATE, _container.getPresentationStartDate());
    contentValues.put(TABLE_CONTAINER_COLUMN_PRESENDDATE, _container.getPresentationEndDate());
    contentValues.put(TABLE_CONTAINER_COLUMN_LABELSTARTDATE, _container.getLabelStartDate());
    contentValues.put(TABLE_CONTAINER_COLUMN_LABELENDDATE, _container.getLabelEndDate());
    contentValues.put(TABLE_CONTAINER_COLUMN_LINKURL, _container.getLinkUrl());
    contentValues.put(TABLE_CONTAINER_COLUMN_URLDESC, _container.getUrlDescription());
    contentValues.put(TABLE_CONTAINER_COLUMN_TYPE, _container.getType());
    contentValues.put(TABLE_CONTAINER_COLUMN_MICROSITEURL, _container.getMicroSiteUrl());
    contentValues.put(TABLE_CONTAINER_COLUMN_MICROSITESHORTLINK, _container.getMicroSiteShortLink());
    // Booleans go in as 1 or 0, which getActiveList filters on and getContainer reads back.
    contentValues.put(TABLE_CONTAINER_COLUMN_ISACTIVE, _container.isActive());
    contentValues.put(TABLE_CONTAINER_COLUMN_PRESPERMITTED, _container.isPresentationPermitted());
    contentValues.put(TABLE_CONTAINER_COLUMN_OBJECTSCOUNT, _container.getUGCObjectsCount());
    contentValues.put(TABLE_CONTAINER_COLUMN_SHARECOUNT, _container.getUserShareCount());
    contentValues.put(TABLE_CONTAINER_COLUMN_LIKECOUNT, _container.getUserLikeCount());
    contentValues.put(TABLE_CONTAINER_COLUMN_SINCE, _container.getSince());
    contentValues.put(TABLE_CONTAINER_COLUMN_SOURCE, _container.getSource());

    if (_container.getTeaserImage() != null) {
      contentValues.put(TABLE_CONTAINER_COLUMN_TEASERIMAGEID, _container.getTeaserImage().getId());
    }

    if (
      _container.getVotingTask() != null
        && _container.getVotingTask().getId() != 0
      ) {
      contentValues.put(TABLE_CONTAINER_COLUMN_VOTINGTASKID, _container.getVotingTask().getId());
    }

    if (_container.getUgcTask() != null) {
      contentValues.put(TABLE_CONTAINER_COLUMN_UGCTASKID, _container.getUgcTask().getId());
    }

    if (_container.getVideoObject() != null) {
      contentValues.put(TABLE_CONTAINER_COLUMN_VIDEOOBJECTID, _container.getVideoObject().getId());
    }

    if (_container.getAudioObject() != null) {
      contentValues.put(TABLE_CONTAINER_COLUMN_AUDIOOBJECTID, _container.getAudioObject().getId());
    }

    return contentValues;
  }

  /**
   * Builds a Container from the cursor's current row and fetches each child through its data
   * source by the id stored in that row, on the same handle; the caller moves the cursor.
   */
  private static Container getContainer(
    Context _context,
    Cursor _cursor,
    SQLiteDatabase _database
  ) {
    Container container = new Container();
    container.setId(_cursor.getInt(_cursor.getColumnIndex(TABLE_CONTAINER_COLUMN_CONTAINERID)));

    int teaserImageId = _cursor.getInt(_cursor.getColumnIndex(TABLE_CONTAINER_COLUMN_TEASERIMAGEID));
    MediaObject teaserImage = MediaObjectDataSource.get(
      _context,
      teaserImageId,
      _database
    );
    container.setTeaserImage(teaserImage);

    int votingTaskId = _cursor.getInt(_cursor.getColumnIndex(TABLE_CONTAINER_COLUMN_VOTINGTASKID));
    VotingTask votingTask = VotingTaskDataSource.get(
      _context,
      votingTaskId,
      _database
    );
    container.setVotingTask(votingTask);

    // Presenters are looked up by container id, which is why setId runs first.
    List<Presenter> presenterList = PresenterDataSource.getList(
      _context,
      container.getId(),
      _database
    );
    container.setPresenters(presenterList);

    int videoObjectId = _cursor.getInt(_cursor.getColumnIndex(TABLE_CONTAINER_COLUMN_VIDEOOBJECTID));
    MediaObject videoObject = MediaObjectDataSource.get(
      _context,
      videoObjectId,
      _database
    );
    container.setVideoObject(videoObject);

    int audioObjectId = _cursor.getInt(_cursor.getColumnIndex(TABLE_CONTAINER_COLUMN_AUDIOOBJECTID));
    MediaObject audioObject = MediaObjectDataSource.get(
      _context,
      audioObjectId,
      _database
    );
    container.setAudioObject(audioObject);

    int ugcTaskId = _cursor.getInt(_cursor.getColumnIndex(TABLE_CONTAINER_COLUMN_UGCTASKID));
    container.setUgcTask(
      UgcTaskDataSource.get(
        _context,
        ugcTaskId,
        _database
      )
    );

    container.setTitle(_cursor.getString(_cursor.getColumnIndex(TABLE_CONTAINER_COLUMN_TITLE)));
    container.setSubtitle(_cursor.getString(_cursor.getColumnIndex(TABLE_CONTAINER_COLUMN_SUBTITLE)));
    container.setDescription(_cursor.getString(_cursor.getColumnIndex(TABLE_CONTAINER_COLUMN_DESCRIPTION)));
    container.setSortflag(_cursor.getLong(_cursor.getColumnIndex(TABLE_CONTAINER_COLUMN_SORTFLAG)));
    container.setPropagationStartDate(_cursor.getString(_cursor.getColumnIndex(TABLE_CONTAINER_COLUMN_PROPSTARTDATE)));
    container.setPropagationEndDate(_cursor.getString(_cursor.getColumnIndex(TABLE_CONTAINER_COLUMN_PROPENDDATE)));
    container.setPresentationStartDate(_cursor.getString(_cursor.getColumnIndex(TABLE_CONTAINER_COLUMN_PRESSTARTDATE)));
    container.setPresentationEndDate(_cursor.getString(_cursor.getColumnIndex(TABLE_CONTAINER_COLUMN_PRESENDDATE)));
    container.setLabelStartDate(_cursor.getString(_cursor.getColumnIndex(TABLE_CONTAINER_COLUMN_LABELSTARTDATE)));
    container.setLabelEndDate(_cursor.getString(_cursor.getColumnIndex(TABLE_CONTAINER_COLUMN_LABELENDDATE)));
    container.setLinkUrl(_cursor.getString(_cursor.getColumnIndex(TABLE_CONTAINER_COLUMN_LINKURL)));
    container.setUrlDescription(_cursor.getString(_cursor.getColumnIndex(TABLE_CONTAINER_COLUMN_URLDESC)));
    container.setType(_cursor.getString(_cursor.getColumnIndex(TABLE_CONTAINER_COLUMN_TYPE)));
    container.setMicroSiteUrl(_cursor.getString(_cursor.getColumnIndex(TABLE_CONTAINER_COLUMN_MICROSITEURL)));
    container.setMicroSiteShortLink(_cursor.getString(_cursor.getColumnIndex(TABLE_CONTAINER_COLUMN_MICROSITESHORTLINK)));
    // A stored 1 reads back as true and 0 as false.
    container.setActive(0 < _cursor.getInt(_cursor.getColumnIndex(TABLE_CONTAINER_COLUMN_ISACTIVE)));
    container.setPresentationPermitted(0 < _cursor.getInt(_cursor.getColumnIndex(TABLE_CONTAINER_COLUMN_PRESPERMITTED)));
    container.setUGCObjectsCount(_cursor.getInt(_cursor.getColumnIndex(TABLE_CONTAINER_COLUMN_OBJECTSCOUNT)));
    container.setUserShareCount(_cursor.getInt(_cursor.getColumnIndex(TABLE_CONTAINER_COLUMN_SHARECOUNT)));
    container.setUserLikeCount(_cursor.getInt(_cursor.getColumnIndex(TABLE_CONTAINER_COLUMN_LIKECOUNT)));
    container.setSince(_cursor.getLong(_cursor.getColumnIndex(TABLE_CONTAINER_COLUMN_SINCE)));
    container.setSource(_cursor.getString(_cursor.getColumnIndex(TABLE_CONTAINER_COLUMN_SOURCE)));

    return container;
  }
}
