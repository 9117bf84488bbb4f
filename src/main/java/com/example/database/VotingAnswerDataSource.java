package com.example.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

import obtavik.com.helper.helper.Check;
import obtavik.com.models.response.containerList.subtypes.VotingAnswer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the answers of a voting task in the voting_answer table (created by SqlLiteHelper), keyed
 * by the answer's own id and grouped by voting_task_id. Every method works on the database handle of
 * the caller, so it joins the caller's transaction.
 */
class VotingAnswerDataSource
{
	private static final String TABLE_VOTINGANSWER_NAME = "voting_answer";
	private static final String TABLE_VOTINGANSWER_COLUMN_VOTINGANSWERID = "_id";
	private static final String TABLE_VOTINGANSWER_COLUMN_VOTINGTASKID = "voting_task_id";
	private static final String TABLE_VOTINGANSWER_COLUMN_POSITION = "position";
	private static final String TABLE_VOTINGANSWER_COLUMN_COUNT = "count";
	private static final String TABLE_VOTINGANSWER_COLUMN_PERCENT = "percent";
	private static final String TABLE_VOTINGANSWER_COLUMN_ANSWERTEXT = "answer_text";
	private static final String TABLE_VOTINGANSWER_COLUMN_ISVOTED = "is_voted";

	/**
	 * replace() overwrites an answer stored before under the same id, so saving a task again does
	 * not duplicate its answers. A null or empty list writes nothing.
	 */
	static void save(int _votingTaskId, @Nullable List<VotingAnswer> _votingAnswers, SQLiteDatabase _database)
	{
		if(!Check.isEmpty(_votingAnswers))
		{
			for(VotingAnswer votingAnswer : _votingAnswers)
			{
				// Each answer is replaced by its own id. An answer the task no longer has stays
				// stored, so a caller that rewrites a task must call delete() first.
				_database.replace(TABLE_VOTINGANSWER_NAME, null, getValues(_votingTaskId, votingAnswer));
			}
		}
	}

	/**
	 * Removes every answer of the task.
	 */
	static void delete(int _votingTaskId, SQLiteDatabase _database)
	{
		// This filters on voting_task_id, not on _id, so all rows of the task are removed in one
		// statement.
		_database.delete(TABLE_VOTINGANSWER_NAME, TABLE_VOTINGANSWER_COLUMN_VOTINGTASKID + " = ?",
				new String[]{String.valueOf(_votingTaskId)});
	}

	/**
	 * The answers of the task ordered by position, or null when it has none (like the other data
	 * sources).
	 */
	@Nullable
	static List<VotingAnswer> getList(int _votingTaskId, SQLiteDatabase _database)
	{
		Cursor cursor = _database.query(TABLE_VOTINGANSWER_NAME, null,
				TABLE_VOTINGANSWER_COLUMN_VOTINGTASKID + " = ?", new String[]{String.valueOf(_votingTaskId)},
				null, null, TABLE_VOTINGANSWER_COLUMN_POSITION + " ASC");

		List<VotingAnswer> votingAnswers = new ArrayList<>();

		while(cursor.moveToNext())
		{
			votingAnswers.add(getVotingAnswer(cursor));
		}

		cursor.close();

		// Callers must treat null as "no answers" and never get an empty list.
		if(votingAnswers.isEmpty())
		{
			votingAnswers = null;
		}

		return votingAnswers;
	}

	/**
	 * The task id is taken from the parameter, so an answer whose JSON lacks it still lands under
	 * its task.
	 */
	private static ContentValues getValues(int _votingTaskId, VotingAnswer _votingAnswer)
	{
		ContentValues values = new ContentValues();

		// The answer's id is the primary key, so two answers with the same id overwrite each other
		// even across tasks.
		values.put(TABLE_VOTINGANSWER_COLUMN_VOTINGANSWERID, _votingAnswer.getId());
		values.put(TABLE_VOTINGANSWER_COLUMN_VOTINGTASKID, _votingTaskId);
		values.put(TABLE_VOTINGANSWER_COLUMN_POSITION, _votingAnswer.getPosition());
		values.put(TABLE_VOTINGANSWER_COLUMN_COUNT, _votingAnswer.getCount());
		values.put(TABLE_VOTINGANSWER_COLUMN_PERCENT, _votingAnswer.getPercent());
		values.put(TABLE_VOTINGANSWER_COLUMN_ANSWERTEXT, _votingAnswer.getAnswerText());
		values.put(TABLE_VOTINGANSWER_COLUMN_ISVOTED, _votingAnswer.isVoted());

		return values;
	}

	private static VotingAnswer getVotingAnswer(Cursor _cursor)
	{
		VotingAnswer votingAnswer = new VotingAnswer();

		votingAnswer.setId(_cursor.getInt(_cursor.getColumnIndex(TABLE_VOTINGANSWER_COLUMN_VOTINGANSWERID)));
		// This is read back from the row, so it is always the task id the answer was saved under.
		votingAnswer.setVotingTaskId(_cursor.getInt(_cursor.getColumnIndex(TABLE_VOTINGANSWER_COLUMN_VOTINGTASKID)));
		votingAnswer.setPosition(_cursor.getInt(_cursor.getColumnIndex(TABLE_VOTINGANSWER_COLUMN_POSITION)));
		votingAnswer.setCount(_cursor.getInt(_cursor.getColumnIndex(TABLE_VOTINGANSWER_COLUMN_COUNT)));
		votingAnswer.setPercent(_cursor.getInt(_cursor.getColumnIndex(TABLE_VOTINGANSWER_COLUMN_PERCENT)));
		votingAnswer.setAnswerText(_cursor.getString(_cursor.getColumnIndex(TABLE_VOTINGANSWER_COLUMN_ANSWERTEXT)));
		// Booleans are stored as 1 or 0.
		votingAnswer.setIsVoted(_cursor.getInt(_cursor.getColumnIndex(TABLE_VOTINGANSWER_COLUMN_ISVOTED)) > 0);

		return votingAnswer;
	}
}
