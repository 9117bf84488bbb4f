/*
 * Stores VotingTask objects in the voting_task table and hands their answers to
 * VotingAnswerDataSource, keyed by the task id. save and update skip null tasks and tasks whose id
 * is 0. save inserts or replaces the row, while update rewrites an existing row and then deletes
 * and re-saves the answers. get reads one row by a bound id parameter and attaches its answers,
 * and delete removes the row along with the task's answers. The flags are written from the task's
 * booleans and read back by testing whether the int column is above 0.
 */
package com.example.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import obtavik.com.models.response.containerList.subtypes.VotingTask;


class VotingTaskDataSource {

    static final String TABLE_VOTINGTASK_NAME = "voting_task";
    static final String TABLE_VOTINGTASK_COLUMN_VOTINGTASKID = "_id";
    private static final String TABLE_VOTINGTASK_COLUMN_ISACTIVE = "is_active";
    private static final String TABLE_VOTINGTASK_COLUMN_DESCRIPTION = "description";
    private static final String TABLE_VOTINGTASK_COLUMN_SUBTITLE = "subtitle";
    private static final String TABLE_VOTINGTASK_COLUMN_TASK = "task";
    private static final String TABLE_VOTINGTASK_COLUMN_ISVOTED = "is_voted";
    private static final String TABLE_VOTINGTASK_COLUMN_COUNTANSWERS = "count_answers";
    /**
     * The id is the primary key and comes from the task itself; is_active and is_voted hold 1 or
     * 0, and count_answers is a plain integer copied from the task.
     */
    static final String CREATE_VOTINGTASK_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_VOTINGTASK_NAME + " ( "
            + TABLE_VOTINGTASK_COLUMN_VOTINGTASKID + " INTEGER PRIMARY KEY NOT NULL, "
            + TABLE_VOTINGTASK_COLUMN_ISACTIVE + " BOOLEAN  , "
            + TABLE_VOTINGTASK_COLUMN_DESCRIPTION + " TEXT  , "
            + TABLE_VOTINGTASK_COLUMN_SUBTITLE + " TEXT  , "
            + TABLE_VOTINGTASK_COLUMN_TASK + " TEXT  , "
            + TABLE_VOTINGTASK_COLUMN_ISVOTED + " BOOLEAN  , "
            + TABLE_VOTINGTASK_COLUMN_COUNTANSWERS + " INTEGER "
            + ")";

    /**
     * An id of 0 counts as no id, so such a task is never written. replace overwrites any row with
     * the same id. Answers are passed on only when the list is non-null.
     */
    public static void save(@NonNull final Context _context, final VotingTask _votingTask, final SQLiteDatabase database) {
        if (_votingTask != null && _votingTask.getId() != 0) {
            database.replace(TABLE_VOTINGTASK_NAME, null, getValues(_votingTask));

            if (_votingTask.getVotingAnswers() != null) {
                VotingAnswerDataSource.save(_votingTask.getId(), _votingTask.getVotingAnswers(), database);
            }
        }
    }

    /**
     * This changes only an existing row. The answers are then deleted and saved again for this id,
     * in that order, so the stored answers match the task's current list; getVotingAnswers is
     * passed on even when it is null.
     */
    public static void update(@NonNull final Context _context, final VotingTask _votingTask, final SQLiteDatabase database) {
        if (_votingTask != null && _votingTask.getId() != 0) {
            database.update(TABLE_VOTINGTASK_NAME, getValues(_votingTask), TABLE_VOTINGTASK_COLUMN_VOTINGTASKID + " = ?",
                    new String[] {String.valueOf(_votingTask.getId())});

            VotingAnswerDataSource.delete(_votingTask.getId(), database);
            VotingAnswerDataSource.save(_votingTask.getId(), _votingTask.getVotingAnswers(), database);
        }

    }

    @Nullable
    public static VotingTask get(@NonNull final Context _context, final int _votingTaskId, final SQLiteDatabase _database) {
        // The id is bound through the ? placeholder and the selectionArgs array, for example
        // {"12"}, rather than formatted into the SQL.
        final String getQuery
                = String.format("SELECT * FROM %s WHERE %s = ?",
                TABLE_VOTINGTASK_NAME, TABLE_VOTINGTASK_COLUMN_VOTINGTASKID);

        Cursor cursor = _database.rawQuery(getQuery, new String[] {String.valueOf(_votingTaskId)});

        VotingTask votingTask = null;

        // With no matching row the method returns null and loads no answers; when a row is found,
        // the answers are looked up by the requested id.
        if (cursor.moveToFirst()) {
            votingTask = getVotingTask(cursor);

            // VotingAnswer
            votingTask.setVotingAnswers(VotingAnswerDataSource.getList(_votingTaskId, _database));
        }

        cursor.close();

        return votingTask;
    }

    /**
     * A null task is ignored; unlike save and update, a task with an id of 0 is not excluded here.
     */
    public static void delete(@NonNull final Context _context, final VotingTask _votingTask, final SQLiteDatabase database) {
        if (_votingTask != null) {
            //noinspection ResultOfMethodCallIgnored
            database.delete(TABLE_VOTINGTASK_NAME, TABLE_VOTINGTASK_COLUMN_VOTINGTASKID + " = ?",
                    new String[] {String.valueOf(_votingTask.getId())});

            // VotingAnswer
            VotingAnswerDataSource.delete(_votingTask.getId(), database);
        }
    }

    private static ContentValues getValues(VotingTask _votingTask) {
        ContentValues values = new ContentValues();
        values.put(TABLE_VOTINGTASK_COLUMN_VOTINGTASKID, _votingTask.getId());
        values.put(TABLE_VOTINGTASK_COLUMN_ISACTIVE, _votingTask.isActive());
        values.put(TABLE_VOTINGTASK_COLUMN_DESCRIPTION, _votingTask.getDescription());
        values.put(TABLE_VOTINGTASK_COLUMN_SUBTITLE, _votingTask.getSubtitle());
        values.put(TABLE_VOTINGTASK_COLUMN_TASK, _votingTask.getTask());
        // ContentValues holds a Boolean, which SQLite stores as 1 or 0; getVotingTask reads it
        // back with getInt > 0.
        values.put(TABLE_VOTINGTASK_COLUMN_ISVOTED, _votingTask.isVoted());
        values.put(TABLE_VOTINGTASK_COLUMN_COUNTANSWERS, _votingTask.getCountAnswers());
        return values;
    }

    private static VotingTask getVotingTask(final Cursor _cursor) {
        VotingTask votingTask = new VotingTask();
        votingTask.setId(_cursor.getInt(_cursor.getColumnIndex(TABLE_VOTINGTASK_COLUMN_VOTINGTASKID)));
        // Any stored value above 0 reads as true.
        votingTask.setIsActive(_cursor.getInt(_cursor.getColumnIndex(TABLE_VOTINGTASK_COLUMN_ISACTIVE)) > 0);
        votingTask.setDescription(_cursor.getString(_cursor.getColumnIndex(TABLE_VOTINGTASK_COLUMN_DESCRIPTION)));
        votingTask.setSubtitle(_cursor.getString(_cursor.getColumnIndex(TABLE_VOTINGTASK_COLUMN_SUBTITLE)));
        votingTask.setTask(_cursor.getString(_cursor.getColumnIndex(TABLE_VOTINGTASK_COLUMN_TASK)));
        votingTask.setIsVoted(_cursor.getInt(_cursor.getColumnIndex(TABLE_VOTINGTASK_COLUMN_ISVOTED)) > 0);
        votingTask.setCountAnswers(_cursor.getInt(_cursor.getColumnIndex(TABLE_VOTINGTASK_COLUMN_COUNTANSWERS)));
        return votingTask;
    }
}
