/*
 * Robolectric tests that start each scenario at MainActivity and follow the activities that later
 * taps launch, checking list rows, meaning text, the play/pause icon, the shared static player and
 * the interstitial ad. The helpers chain together: open() takes the last intent fired and builds
 * the activity it names, tap() clicks a RecyclerView row and then calls open(), and rows(), text()
 * and icon() read back what a screen shows. SlokasActivity.mediaPlayer is static and shared by
 * every screen and test, so setUp clears it and registers media info that lets the shadow player
 * accept the app's raw track.
 */
package com.brisanex.adithyahridayam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Each job run from the launcher, through the app's own classes. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The test application's resources, used to compare screens with the app's own string arrays.
     */
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Before
    public void setUp() {
        // The static player outlives each test's activities, so a leftover from an earlier test
        // would change what play, pause and stop do here.
        SlokasActivity.mediaPlayer = null;
        // Robolectric's shadow player rejects a data source it has no media info for; this
        // registers the raw track as 2000 ms long with no preparation delay, under the same
        // android.resource URI the player is created from, or the lookup misses.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.aditya_hridayam),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    /**
     * getNextStartedActivity consumes the most recent started intent, so each start can be opened
     * once; if nothing was started the intent is null and the test fails there. setup() runs the
     * activity through create, start and resume.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * The returned activity is the one MainActivity started, showing the three language rows.
     */
    private static SlokasActivity languageMenu() {
        Robolectric.buildActivity(MainActivity.class).setup();
        return open(SlokasActivity.class).get();
    }

    /**
     * findViewHolderForLayoutPosition gives null for a row that is not laid out, so row must be on
     * screen; the click must start an activity of the given type, or open() fails.
     */
    private static <T extends Activity> ActivityController<T> tap(Activity list, int row, Class<T> type) {
        RecyclerView view = list.findViewById(R.id.recyclerView);
        view.findViewHolderForLayoutPosition(row).itemView.performClick();
        return open(type);
    }

    /**
     * Reads only attached children, in layout order, so comparing with a whole string array passes
     * only when every row is laid out.
     */
    private static List<String> rows(Activity list) {
        RecyclerView view = list.findViewById(R.id.recyclerView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            texts.add(((TextView) view.getChildAt(i).findViewById(R.id.slokamText)).getText().toString());
        }
        return texts;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Takes menu item 0, which these tests treat as the play/pause button, and returns the
     * drawable resource id it was created from.
     */
    private static int icon(Menu menu) {
        return shadowOf(menu.getItem(0).getIcon()).getCreatedFromResId();
    }

    /**
     * Calls the handler directly with a fake item that carries only the id, so no toolbar or menu
     * view is involved.
     */
    private static void select(Activity activity, int id) {
        activity.onOptionsItemSelected(new RoboMenuItem(id));
    }

    // SlokasActivity drives the player on worker threads.
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 polls of 10 ms, about five seconds; the final assert makes a timeout fail
        // instead of hanging.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void launcherShowsLanguageMenuAndBanner() {
        SlokasActivity menu = languageMenu();
        // This order fixes the row indices other tests use: 0 Telugu, 1 English, 2 Sanskrit.
        assertEquals(Arrays.asList("Telugu", "English", "Sanskrit"), rows(menu));
        // The AdView stub sets "Ad" only in loadAd, so this proves the banner was loaded.
        assertEquals("Ad", text(menu, R.id.adView));
    }

    @Test
    public void languageRowListsThatLanguagesSlokas() {
        // Indexed by menu row, so slokas[row] is the list expected after tapping that language.
        int[] slokas = {R.array.teluguslokas, R.array.englishslokas, R.array.sanskritslokas};
        for (int row = 0; row < 3; row++) {
            // A fresh menu each pass, since open() consumes the intent and each tap needs its own
            // activity.
            SlokasActivity list = tap(languageMenu(), row, SlokasActivity.class).get();
            assertEquals(Arrays.asList(res.getStringArray(slokas[row])), rows(list));
        }
    }

    @Test
    public void slokaRowShowsSlokaAndMeaning() {
        String[] telugu = res.getStringArray(R.array.telugumeaning);
        String[] english = res.getStringArray(R.array.englishSlokasmeaning);
        assertMeaning(0, 1, res.getStringArray(R.array.teluguslokas)[1], telugu[1]);
        assertMeaning(1, 2, res.getStringArray(R.array.englishslokas)[2], english[2]);
        // Sanskrit row 0 expects both meanings, Telugu first: telugu[0], a blank line, then
        // english[0].
        assertMeaning(2, 0, res.getStringArray(R.array.sanskritslokas)[0], telugu[0] + "\n\n" + english[0]);
    }

    private static void assertMeaning(int language, int row, String sloka, String meaning) {
        SlokasActivity list = tap(languageMenu(), language, SlokasActivity.class).get();
        MeaningActivity screen = tap(list, row, MeaningActivity.class).get();
        assertEquals(sloka, text(screen, R.id.imageOfSloka));
        assertEquals(meaning, text(screen, R.id.tatparyam));
    }

    @Test
    public void playAndPauseDriveOnePlayerOnBothScreens() throws Exception {
        SlokasActivity list = tap(languageMenu(), 1, SlokasActivity.class).get();
        select(list, R.id.playpause);
        // Kept so the later resume can be checked to reuse this same instance.
        MediaPlayer player = SlokasActivity.mediaPlayer;
        waitFor(player::isPlaying);
        assertEquals(R.drawable.pause_2, icon(list.menu));

        MeaningActivity meaning = tap(list, 0, MeaningActivity.class).get();
        // The meaning screen starts with pause shown because the shared player is already playing.
        assertEquals(R.drawable.pause_2, icon(meaning.menu));
        select(meaning, R.id.playpause);
        // Checked without waiting, so pausing from this screen takes effect at once.
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.play_3, icon(meaning.menu));

        select(list, R.id.playpause);
        waitFor(player::isPlaying);
        assertSame(player, SlokasActivity.mediaPlayer);
        select(list, R.id.playpause);
        waitFor(() -> !player.isPlaying());
        assertEquals(R.drawable.play_3, icon(list.menu));
    }

    @Test
    public void stopOnListReleasesPlayerAndIgnoresNoPlayer() throws Exception {
        SlokasActivity list = languageMenu();
        // With no player, stop changes nothing and leaves the field null.
        select(list, R.id.stop);
        assertNull(SlokasActivity.mediaPlayer);

        select(list, R.id.playpause);
        waitFor(SlokasActivity.mediaPlayer::isPlaying);
        select(list, R.id.stop);
        // Release happens off the main thread, so poll until the field is cleared.
        waitFor(() -> SlokasActivity.mediaPlayer == null);
        assertEquals(R.drawable.play_3, icon(list.menu));
    }

    @Test
    public void stopOnMeaningReleasesPausedPlayer() {
        SlokasActivity list = tap(languageMenu(), 0, SlokasActivity.class).get();
        MeaningActivity meaning = tap(list, 0, MeaningActivity.class).get();
        select(meaning, R.id.playpause);
        MediaPlayer player = SlokasActivity.mediaPlayer;
        select(meaning, R.id.playpause);
        select(meaning, R.id.stop);
        assertNull(SlokasActivity.mediaPlayer);
        assertEquals(R.drawable.play_3, icon(meaning.menu));

        // After stop, play builds a new player that starts from position 0 and is playing at once.
        select(meaning, R.id.playpause);
        assertNotSame(player, SlokasActivity.mediaPlayer);
        assertTrue(SlokasActivity.mediaPlayer.isPlaying());
        assertEquals(0, SlokasActivity.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void listShowsPlayAfterStopOnMeaning() throws Exception {
        ActivityController<SlokasActivity> controller = tap(languageMenu(), 0, SlokasActivity.class);
        SlokasActivity list = controller.get();
        select(list, R.id.playpause);
        waitFor(SlokasActivity.mediaPlayer::isPlaying);
        ActivityController<MeaningActivity> meaning = tap(list, 0, MeaningActivity.class);
        // The list is stopped while the meaning screen is in front, as on a real back stack, so it
        // must refresh its icon when brought back.
        controller.pause().stop();
        select(meaning.get(), R.id.stop);
        meaning.pause().stop().destroy();
        controller.restart().start().resume();
        assertEquals(R.drawable.play_3, icon(list.menu));

        select(list, R.id.playpause);
        waitFor(SlokasActivity.mediaPlayer::isPlaying);
        assertEquals(R.drawable.pause_2, icon(list.menu));
    }

    @Test
    public void upClosesEitherScreen() {
        SlokasActivity list = tap(languageMenu(), 0, SlokasActivity.class).get();
        MeaningActivity meaning = tap(list, 0, MeaningActivity.class).get();
        // android.R.id.home is the Up button on the action bar.
        select(meaning, android.R.id.home);
        select(list, android.R.id.home);
        assertTrue(meaning.isFinishing());
        assertTrue(list.isFinishing());
    }

    @Test
    public void tapShowsLoadedInterstitialAndLoadsAFreshOne() throws Exception {
        SlokasActivity menu = languageMenu();
        // Reflection, because mInterstitialAd is private to MyAdapter.
        Field field = MyAdapter.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        Object adapter = ((RecyclerView) menu.findViewById(R.id.recyclerView)).getAdapter();
        InterstitialAd shown = (InterstitialAd) field.get(adapter);
        // The stub loads at once, so the menu's adapter already holds a loaded ad.
        assertTrue(shown.isLoaded());

        tap(menu, 1, SlokasActivity.class);
        InterstitialAd fresh = (InterstitialAd) field.get(adapter);
        // The stub's show() clears loaded, so this proves the tap showed the old ad; the adapter
        // then holds a different, loaded instance.
        assertFalse(shown.isLoaded());
        assertNotSame(shown, fresh);
        assertTrue(fresh.isLoaded());
    }
}
