/*
 * Exercises UgcObjectDataSource with a Robolectric application context, feeding it objects that
 * Gson parses from compact JSON literals. The single test runs save, getList, update, delete and
 * clean in sequence on the same stored data. Each assertion depends on what the earlier calls
 * left, so reordering the steps changes the expected counts and ids.
 */
package com.example.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import obtavik.com.models.response.ugc.UgcObject;
import obtavik.com.models.response.ugc.UgcType;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The UGC objects the detail screen keeps per task: what its poll saves, updates, deletes and what
 * its close cleans.
 */
@RunWith(RobolectricTestRunner.class)
public class UgcObjectDataSourceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void objectsAreKeptPerTaskNewestFirstAndReplacedByTheirChanges() {
        // Three objects: two of task 7 and one of task 8, so task 7 reads back two and task 8
        // stays outside the later cleaning of task 7.
        UgcObjectDataSource.save(context, objects("[{id: 1, sortflag: 1, text: 'one', type: {id: 2, name: 'text'}, ugcTask: {id: 7}},"
                + " {id: 2, sortflag: 2, type: {id: 3, name: 'photo'}, ugcTask: {id: 7}, mediaFile: {id: 20, url: 'p.png'},"
                + " userImage: {imageUrl: 'u.png'}}, {id: 3, sortflag: 3, type: {id: 2, name: 'text'}, ugcTask: {id: 8}}]"));

        List<UgcObject> task = UgcObjectDataSource.getList(context, 7);
        assertEquals(2, task.size());
        // Object 2 is expected first: both its sortflag and its id (2) are higher than object 1's
        // (1).
        assertEquals(2, task.get(0).getId());
        assertEquals(UgcType.UgcTypes.photo, task.get(0).getType().getName());
        assertEquals("p.png", task.get(0).getMediaFile().getUrl());
        assertEquals("u.png", task.get(0).getUserImage().getImageUrl());

        // The update carries the full object with a new text and sortflag 5; the delete carries
        // only the id, which is enough to remove object 2.
        UgcObjectDataSource.update(context, objects("[{id: 1, sortflag: 5, text: 'one, edited', type: {id: 2, name: 'text'}, ugcTask: {id: 7}}]"));
        UgcObjectDataSource.delete(context, objects("[{id: 2}]"));
        task = UgcObjectDataSource.getList(context, 7);
        assertEquals(1, task.size());
        assertEquals("one, edited", task.get(0).getText());

        // closing the detail keeps the newest ten of its task
        for (int i = 10; i < 22; i++) {
            UgcObjectDataSource.save(context, objects("[{id: " + i + ", sortflag: " + i + ", type: {id: 2, name: 'text'}, ugcTask: {id: 7}}]"));
        }
        // Task 7 now holds object 1 (sortflag 5) plus twelve objects with ids and sortflags 10 to
        // 21, thirteen in all; keeping ten leaves 21 down to 12 and drops 11, 10 and object 1.
        UgcObjectDataSource.clean(context, 7, 10);
        task = UgcObjectDataSource.getList(context, 7);
        assertEquals(10, task.size());
        assertEquals(21, task.get(0).getId());
        assertEquals(12, task.get(9).getId());
        // Task 8's single object survives the cleaning of task 7, and a task with nothing saved
        // (9) reads as null rather than an empty list.
        assertEquals(1, UgcObjectDataSource.getList(context, 8).size());
        assertNull(UgcObjectDataSource.getList(context, 9));
    }

    /**
     * Gson's fromJson(String) reads leniently, accepting the unquoted keys and single-quoted
     * strings above; the TypeToken keeps List's element type so the elements come back as
     * UgcObject.
     */
    private static List<UgcObject> objects(String _json) {
        return new Gson().fromJson(_json, new TypeToken<List<UgcObject>>() {}.getType());
    }
}
