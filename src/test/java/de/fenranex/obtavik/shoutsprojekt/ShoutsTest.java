/*
 * Drives the shouts feature through MainActivity's menu, against a backend that
 * TestSupport.backend() starts once for the class. Most tests open a menu item with open(), which
 * builds the main screen at its first call and reuses it. They then wait with TestSupport.runUntil
 * until the expected rows appear and compare the visible texts that texts() flattens into
 * "|"-separated strings. login() registers a fresh user for each call, and post() turns an
 * asynchronous ShoutsApi call into the Shout it answers with. The ad test instead drives a
 * ShoutsStreamAdapter directly, feeding it updates through ShoutsIntegration.observer.
 */
package de.fenranex.obtavik.shoutsprojekt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import de.fenranex.obtavik.shoutsprojekt.models.Shout;
import de.fenranex.obtavik.shoutsprojekt.models.ShoutRequest;
import de.fenranex.obtavik.shoutsprojekt.network.ShoutsApi;

import obtavik.com.advertising.Advertising;
import obtavik.com.advertising.models.AdvertisingResponse;
import obtavik.com.advertising.models.EState;
import obtavik.com.crowdradiocore.Helper.ApiHelper;
import obtavik.com.crowdradiocore.Helper.ImageHelper;
import obtavik.com.crowdradiocore.TestSupport;
import obtavik.com.crowdradiocore.ui.activities.MainActivity;
import obtavik.com.crowdradiocore.ui.activities.UserRegistrationLoginActivity;
import obtavik.com.models.response.user.User;
import obtavik.com.network.IResponseErrorCallback;
import obtavik.com.sharedpreferences.UserSharedPreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shouts as the main screen's menu opens them (its pushes: PushTest), against the backend
 * stand-in (its data file backend/shouts.json).
 */
@RunWith(RobolectricTestRunner.class)
public class ShoutsTest {

    /**
     * Static, so the count keeps rising across all tests in this JVM; combined with a nanoTime
     * suffix it keeps the usernames that login() creates distinct.
     */
    private static int users;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test, so each test builds its own main screen through
     * open().
     */
    private MainActivity main;

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    @Test
    public void theMenuShowsTheStreamWithTheFeaturedShoutFirstAndATapOpensAShout() throws Exception {
        View stream = open("shoutsMenu");
        RecyclerView list = stream.findViewById(R.id.shouts_recycler);

        // Asserting runUntil's result makes the test fail when the list never gets more than one
        // row.
        assertTrue(TestSupport.runUntil(() -> list.getChildCount() > 1));
        // The first row's texts, in view order, start with the featured shout and its question.
        assertTrue(texts(list.getChildAt(0)).startsWith("Featured shout|radio|01.06.2024 18:00|What was your best concert"));
        // Splitting the whole list's text on the question and subtracting one counts its
        // occurrences, e.g. "a Q b" splits into 2 parts, giving 1: the featured shout is not
        // listed again as an ordinary row.
        assertEquals(1, texts(list).split("What was your best concert").length - 1);
        TestSupport.click(list.getChildAt(0));
        // A tap on the featured row starts an activity carrying its shout id, 41, under
        // ShoutsIntegration.KEY_SHOUT_ID.
        assertEquals("41", shadowOf(main).getNextStartedActivity().getStringExtra(ShoutsIntegration.KEY_SHOUT_ID));

        // the stream waits for ads only while it is shown
        int observers = Advertising.getInstance().countObservers();
        // Switching to the radio item replaces the stream, and its Advertising observer goes with
        // it, so the count drops by exactly one.
        open("radio");
        assertEquals(observers - 1, Advertising.getInstance().countObservers());
    }

    @Test
    public void aShoutAsksForALoginFirstAndThenReachesTheBackend() throws Exception {
        View stream = open("shoutsMenu");
        TextView composer = stream.findViewById(R.id.shouts_composer_text);
        composer.setText("Anyone up for karaoke?");

        // With no user logged in, sending opens the login screen; the intent is observed on the
        // application and carries FLAG_ACTIVITY_NEW_TASK, and ImageHelper.background is set on the
        // way.
        TestSupport.click(stream.findViewById(R.id.shouts_composer_send));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(UserRegistrationLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNotNull(ImageHelper.background);

        // The composer still holds the text after the refused attempt, so the second tap posts it,
        // now under the new user.
        User user = login(app);
        TestSupport.click(stream.findViewById(R.id.shouts_composer_send));
        RecyclerView list = stream.findViewById(R.id.shouts_recycler);
        // Row 0 is the featured shout, so the new shout is expected at index 1 with no answers
        // yet.
        assertTrue(TestSupport.runUntil(() -> texts(list).contains(user.getUsername() + "|")));
        assertTrue(texts(list.getChildAt(1)).contains("|Anyone up for karaoke?|0 answers|"));
        // Only a successful post empties the composer.
        assertEquals("", composer.getText().toString());
    }

    @Test
    public void theSubItemsListTheUsersShoutsAnswersAndVotes() throws Exception {
        User user = login(app);
        // Posts directly through ShoutsApi: a shout of the user's own, an answer to shout 41 and a
        // vote on shout 41 for entry 102; post() waits for each answer before the next call.
        Shout shout = post(callback -> ShoutsApi.postShout(user.getId(), new ShoutRequest("Rain or sun tomorrow?"), callback));
        post(callback -> ShoutsApi.postAnswer("41", user.getId(), new ShoutRequest("The choir night"), callback));
        post(callback -> ShoutsApi.postVote("41", "102", user.getId(), callback));

        View myShouts = open("shoutsMyShouts");
        assertTrue(TestSupport.runUntil(() -> texts(myShouts).contains("|Rain or sun tomorrow?|0 answers|")));
        // The user's own list leaves out shout 41, which belongs to the backend's data.
        assertFalse(texts(myShouts).contains("concert"));
        View myAnswers = open("shoutsMyAnswers");
        assertTrue(TestSupport.runUntil(() -> texts(myAnswers).contains(
                "|What was your best concert this year?|Your answers\n" + user.getUsername() + ": The choir night|")));
        View myVotes = open("shoutsMyVotes");
        assertTrue(TestSupport.runUntil(() -> texts(myVotes).contains(
                "|What was your best concert this year?|You voted for\njon: A tiny jazz club gig on a Tuesday. Unbeatable.|")));
        // The votes list holds only shout 41; the user's own shout, never voted on, must not
        // appear.
        assertFalse(texts(myVotes).contains(shout.getText()));
    }

    @Test
    public void theGuidelinesComeFromTheBackend() throws Exception {
        View guideline = open("shoutsGuideline");

        assertTrue(TestSupport.runUntil(() -> texts(guideline).startsWith("Community guidelines|Shouts are a place for everyone")));
        // The guideline screen also sets the main screen's action bar title, which comes from the
        // core module's resources.
        assertEquals("Community guidelines", ((TextView) main.findViewById(obtavik.com.crowdradiocore.R.id.action_bar_title)).getText().toString());
    }

    @Test
    public void adCellsComeAtTheInitialPositionAndEveryIntervalWhileThereIsAnAd() throws Exception {
        // open(null) only builds the main screen; the adapter needs main as its context and is
        // never shown in it.
        open(null);
        List<Shout> shouts = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            shouts.add(new Gson().fromJson("{\"id\": \"" + i + "\"}", Shout.class));
        }
        ShoutsStreamAdapter adapter = new ShoutsStreamAdapter(main, true, 0);
        new RecyclerView(main).setAdapter(adapter);
        AdvertisingResponse ad = new AdvertisingResponse();
        ad.setState(EState.RESPONSE);

        // Fifteen shouts with the fourth as featured; before any ad update every position has
        // position 0's view type, so no ad position is reported.
        adapter.setShouts(shouts, shouts.get(3));
        assertEquals("", adPositions(adapter));
        // the brand's initial position 2 and its interval 5, doubled by the app
        ShoutsIntegration.observer.update(null, ad);
        // The first ad cell is at 2 and the next at 2 + 2 × 5 = 12; a third would fall at 22, past
        // the end of the list.
        assertEquals("2 12 ", adPositions(adapter));
        ad.setState(EState.PRE_REQUEST);
        // A PRE_REQUEST update leaves the ad cells of the earlier response where they are.
        ShoutsIntegration.observer.update(null, ad);
        assertEquals("2 12 ", adPositions(adapter));
        // A null update takes every ad cell out again.
        ShoutsIntegration.observer.update(null, null);
        assertEquals("", adPositions(adapter));
    }

    // Helpers -------------------------------------------------------------------------------------

    /**
     * Registers a new user at the backend, who is then logged in.
     */
    public static User login(Context _context) throws InterruptedException {
        // The username joins the counter and nanoTime modulo 100000, e.g. "fan3x48213", so
        // repeated runs against the same backend do not collide.
        User user = new User();
        user.setUsername("fan" + (++users) + "x" + System.nanoTime() % 100000);
        user.setEmail(user.getUsername() + "@example.org");
        user.setPassword("secret1");
        // The callbacks are left empty: success is seen only by the user appearing in
        // UserSharedPreferenceManager, which runUntil waits for.
        ApiHelper.registerUser(_context, user, new IResponseErrorCallback() {
            @Override
            public void onResponse(Object _object) {
            }

            @Override
            public void onResponseError(Object _object) {
            }

            @Override
            public void onFailure(String _message) {
            }
        });
        assertTrue(TestSupport.runUntil(() -> UserSharedPreferenceManager.getUser(_context) != null));
        return UserSharedPreferenceManager.getUser(_context);
    }

    /**
     * A ShoutsApi call with its callback still to be supplied, so post() can pass its own.
     */
    interface Call {
        void call(ShoutsApi.ICallback<ShoutsApi.ShoutDetail> _callback);
    }

    private static Shout post(Call _call) throws InterruptedException {
        // A one-element array lets the anonymous callback store the result, since captured locals
        // must be effectively final.
        Shout[] shout = new Shout[1];
        _call.call(new ShoutsApi.ICallback<ShoutsApi.ShoutDetail>() {
            @Override
            public void onResponse(ShoutsApi.ShoutDetail _response) {
                shout[0] = _response.getShout();
            }

            @Override
            public void onFailure(String _message) {
                // Any failure becomes an AssertionError with the failure's message.
                throw new AssertionError(_message);
            }
        });
        assertTrue(TestSupport.runUntil(() -> shout[0] != null));
        return shout[0];
    }

    /**
     * The main screen (built at the first call) with the menu item of the key opened (none for
     * null); the view of the fragment shown.
     */
    private View open(String _key) throws InterruptedException {
        if (main == null) {
            main = TestSupport.mainScreen().get();
        }
        // With a key, the menu item's fragment is opened; with null, the fragment already shown is
        // used; in both cases the fragment's root view is returned.
        return (_key != null ? TestSupport.openMenuItem(main, _key) : TestSupport.shownFragment(main)).getView();
    }

    /**
     * The visible texts of the views, each followed by "|".
     */
    private static String texts(View _view) {
        StringBuilder texts = new StringBuilder();
        // An invisible or gone view adds nothing, and neither do its children.
        if (_view.getVisibility() != View.VISIBLE) {
            return "";
        } else if (_view instanceof TextView) {
            // Any TextView, including buttons and the composer's edit field, adds its text even
            // when that text is empty, e.g. "a||b|" for an empty view between two others.
            texts.append(((TextView) _view).getText()).append('|');
        } else if (_view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) _view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) _view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    private static String adPositions(ShoutsStreamAdapter _adapter) {
        StringBuilder positions = new StringBuilder();
        for (int i = 0; i < _adapter.getItemCount(); i++) {
            // A position counts as an ad cell when its view type differs from position 0's, which
            // holds a shout here because ads start at 2.
            if (_adapter.getItemViewType(i) != _adapter.getItemViewType(0)) {
                // Positions are joined with a trailing space each, e.g. "2 12 ".
                positions.append(i).append(' ');
            }
        }
        return positions.toString();
    }
}
