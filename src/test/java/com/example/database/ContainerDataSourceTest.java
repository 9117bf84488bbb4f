/*
 * These are Robolectric tests of ContainerDataSource, run against a real SQLite database in the
 * test application's context. Each test saves containers parsed with Gson from JSON text. It then
 * checks what getList, getActiveList, update, delete and clean give back, and counts child-table
 * rows with raw queries. SHOW is the one container with every kind of child, used to check that
 * the children survive the round trip.
 */
package com.example.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import obtavik.com.models.response.containerList.Container;
import obtavik.com.models.response.ugc.UgcType;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The container store the timeline keeps: its rules for saving, updating, deleting and cleaning.
 */
@RunWith(RobolectricTestRunner.class)
public class ContainerDataSourceTest {

    /**
     * Gson reads this relaxed JSON (single quotes, unquoted names) because its string parsing is
     * lenient. The answers are listed out of position order, so a read that gives "A" first shows
     * they are sorted by position.
     */
    private static final String SHOW = "{id: 1, type: 'instagram', title: 'Show', sortflag: 3, active: true, presentationPermitted: true,"
            + " videoObject: {id: 11, url: 'v.mp4'}, teaserImage: {id: 12, url: 't.png'},"
            + " votingTask: {id: 13, isActive: true, task: 'Which?', votingAnswers: [{id: 131, position: 2, answerText: 'B'},"
            + " {id: 130, position: 1, answerText: 'A', isVoted: true}]},"
            + " ugcTask: {id: 14, types: [{id: 1, name: 'audio'}, {id: 2, name: 'text'}]}, presenters: [{name: 'Anna'}]}";

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void saveKeepsTheChildrenSplitsInstagramAndSkipsChildrenWithoutId() {
        // Four containers go in, but only the two instagram ones are expected back, with SHOW
        // (sortflag 3) before container 2 (sortflag 2).
        ContainerDataSource.save(context, containers("[" + SHOW + ", {id: 2, type: 'instagram', sortflag: 2, active: true},"
                + " {id: 3, type: 'topic', votingTask: {id: 0}}, {id: 4, type: 'audio', teaserImage: {id: 0}}]"));

        List<Container> stored = ContainerDataSource.getList(context);
        assertEquals(2, stored.size());
        Container show = stored.get(0);
        // SHOW has a video object and becomes "instagramVideo"; container 2 has none and becomes
        // "instagramPicture".
        assertEquals("instagramVideo", show.getType());
        assertEquals("instagramPicture", stored.get(1).getType());
        assertEquals("v.mp4", show.getVideoObject().getUrl());
        assertEquals("t.png", show.getTeaserImage().getUrl());
        assertEquals("A", show.getVotingTask().getVotingAnswers().get(0).getAnswerText());
        assertTrue(show.getVotingTask().getVotingAnswers().get(0).isVoted());
        assertEquals(2, show.getVotingTask().getVotingAnswers().size());
        assertEquals(UgcType.UgcTypes.text, show.getUgcTask().getTypes().get(1).getName());
        assertEquals("Anna", show.getPresenters().get(0).getName());
        // the timeline shows the active containers that may be presented
        assertEquals(1, ContainerDataSource.getActiveList(context).size());
    }

    @Test
    public void updateRewritesStoredContainersOnly() {
        ContainerDataSource.save(context, containers("[" + SHOW + "]"));
        Container changed = new Gson().fromJson(SHOW.replace("'Show'", "'Show, new'").replace("'Anna'", "'Ben'")
                .replace("{id: 130, position: 1, answerText: 'A', isVoted: true}", "{id: 132, position: 1, answerText: 'C'}"), Container.class);

        // The list holds one stored container and one without an id; the expected true shows that
        // rewriting any one container is enough.
        assertTrue(ContainerDataSource.update(context, Arrays.asList(changed, new Container())));
        // An empty Container matches nothing stored, so a single update of it is expected to
        // report false.
        assertFalse(ContainerDataSource.update(context, new Container()));

        List<Container> stored = ContainerDataSource.getList(context);
        assertEquals(1, stored.size());
        assertEquals("Show, new", stored.get(0).getTitle());
        assertEquals("instagramVideo", stored.get(0).getType());
        // "C" has id 132, above B's 131, yet comes first through its position 1, so the answers
        // are ordered by position, not by id.
        assertEquals(Arrays.asList("C", "B"), Arrays.asList(stored.get(0).getVotingTask().getVotingAnswers().get(0).getAnswerText(),
                stored.get(0).getVotingTask().getVotingAnswers().get(1).getAnswerText()));
        // The presenters are replaced rather than appended: only "Ben" is left, not "Anna" and
        // "Ben".
        assertEquals(1, stored.get(0).getPresenters().size());
        assertEquals("Ben", stored.get(0).getPresenters().get(0).getName());
    }

    @Test
    public void deleteAndCleanTakeTheChildrenAlong() {
        ContainerDataSource.save(context, containers("[" + SHOW + ", {id: 5, type: 'topic', sortflag: 5}, {id: 6, type: 'topic', sortflag: 6}]"));

        // clean keeps the two of the highest sortflag
        assertTrue(ContainerDataSource.clean(context, 2));
        List<Container> stored = ContainerDataSource.getList(context);
        // The sortflags are 3, 5 and 6, so clean with 2 drops SHOW and keeps 6 and then 5, highest
        // first.
        assertEquals(Arrays.asList(6, 5), Arrays.asList(stored.get(0).getId(), stored.get(1).getId()));
        // SHOW was the only container with children, so removing it must empty all five child
        // tables.
        assertEquals(0, rows("media_object") + rows("voting_task") + rows("voting_answer") + rows("ugc_task") + rows("presenter"));

        assertTrue(ContainerDataSource.delete(context, stored));
        // Nothing is left to delete the second time, so false is expected.
        assertFalse(ContainerDataSource.delete(context, stored));
        // An empty store gives null from getList, not an empty list.
        assertNull(ContainerDataSource.getList(context));
    }

    @Test
    public void createMakesTheDatabaseFile() {
        Database.create(context);
        assertTrue(context.getDatabasePath(DatabaseInformation.DATABASE_NAME).exists());
    }

    @Test
    public void savingAgainAndAnArabicLocaleReadTheSameChildren() {
        ContainerDataSource.save(context, containers("[" + SHOW + "]"));
        // Saving the same container twice must not double its children; the counts below stay 2.
        ContainerDataSource.save(context, containers("[" + SHOW + "]"));
        Locale locale = Locale.getDefault();
        // The read runs under an Arabic default locale, so any locale-dependent formatting in the
        // queries would show up here as missing children.
        Locale.setDefault(new Locale("ar"));
        try {
            Container show = ContainerDataSource.getList(context).get(0);
            assertEquals(2, show.getUgcTask().getTypes().size());
            assertEquals(2, show.getVotingTask().getVotingAnswers().size());
        } finally {
            // Restores the default locale so later tests in the same JVM are not affected.
            Locale.setDefault(locale);
        }
    }

    private static List<Container> containers(String _json) {
        // The anonymous TypeToken subclass keeps the generic List<Container> type, which Gson
        // needs to build Container elements.
        return new Gson().fromJson(_json, new TypeToken<List<Container>>() {}.getType());
    }

    private int rows(String _table) {
        try (Cursor cursor = Database.getReadableDatabase(context).rawQuery("SELECT * FROM " + _table, null)) {
            return cursor.getCount();
        } finally {
            // Runs after try-with-resources has closed the cursor, and also when the query fails.
            Database.closeDatabase();
        }
    }
}
