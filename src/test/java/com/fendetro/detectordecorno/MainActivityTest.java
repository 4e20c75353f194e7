/*
 * Robolectric tests of MainActivity, each starting a fresh activity through the manifest's
 * launcher intent. They check the opening screen, the long-press verdict dialogs with their sounds
 * and interstitial, the three drawer items and the back key. setUpMediaDecoder runs before every
 * test so the activity's sounds can be prepared, and settle and tapDrawerItem drive the drawer
 * through Robolectric's main looper, which only runs when a test idles it.
 */
package com.fendetro.detectordecorno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Rate must open exactly this page, while share only needs its text to end with it, so the
     * share message may carry leading words.
     */
    private static final String APP_PAGE = "https://play.google.com/store/apps/details?id=com.fendetro.detectordecorno";

    /**
     * JUnit runs this before each test; without a provider the shadow media player has no duration
     * to give the activity's sounds.
     */
    @Before
    public void setUpMediaDecoder() {
        // The host's decoder: every sound lasts half a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** Starts the manifest's launcher activity, as the launcher does, and shows it. */
    private static ActivityController<MainActivity> start() {
        Context context = RuntimeEnvironment.getApplication();
        // Asks the package manager for the launcher intent, so the test fails if the manifest
        // stops naming MainActivity as the launcher.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // views are laid out and sounds already started.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static MainActivity launch() {
        return start().get();
    }

    /** Lets the drawer finish closing: Robolectric draws no frames, so one is drawn. */
    private static void settle(MainActivity activity) {
        // One second of looper time runs pending drawer callbacks before the frame is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = activity.getWindow().getDecorView();
        // The bitmap has the decor's own size so the drawing pass reaches the drawer; idle() below
        // then runs anything that pass queued.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithToolbarStartSoundAdsAndClosedDrawer() {
        // The controller is kept because recreate() needs it.
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Detector", toolbar.getTitle().toString());
        assertNotNull(toolbar.getNavigationIcon());
        assertTrue(activity.som3.isPlaying());
        // isShown holds only if the banner and all its ancestors are visible.
        assertTrue(activity.adView.isShown());
        assertTrue(activity.mInterstitialAd.isLoaded());
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));

        // A rotation recreates the activity: the old one's sounds are released, the new one's play.
        controller.recreate();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.som).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.som2).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.som3).getState());
        // controller.get() now returns the new instance.
        assertTrue(controller.get().som3.isPlaying());
    }

    @Test
    public void longPressShowsEveryVerdictPairWithItsSoundsAndOkShowsTheInterstitialOnce() {
        MainActivity activity = launch();
        Set<Integer> seen = new HashSet<>();
        // Stops once every verdict index has appeared; the 2000-press cap ends the test if one
        // never does.
        for (int press = 0; press < 2000 && seen.size() < activity.titulos.size(); press++) {
            // One second outlasts the 500 ms every sound gets from the provider, so sounds from
            // the previous press have finished and isPlaying reflects only this press.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            activity.button.performLongClick();
            boolean detectionSound = activity.som.isPlaying();
            assertTrue(activity.som2.isPlaying());

            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            String title = ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
            // Finds the message in conteudo; the title must sit at the same index in titulos, so
            // the two lists run in parallel. A message not found gives -1, and get then throws.
            int index = activity.conteudo.indexOf(((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertEquals(activity.titulos.get(index), title);
            // The detection sound plays for every verdict except "Não é corno".
            assertEquals(!title.equals("Não é corno"), detectionSound);
            seen.add(index);

            // Only the first press finds the interstitial loaded: it was loaded once at startup,
            // pressing OK shows and so uses it, and nothing loads it again.
            assertEquals(press == 0, activity.mInterstitialAd.isLoaded());
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertFalse(activity.mInterstitialAd.isLoaded());
        }
        assertEquals(activity.titulos.size(), seen.size());
    }

    /** Taps the drawer item titled so, and returns the intent it started once the drawer has closed. */
    private static Intent tapDrawerItem(MainActivity activity, int id, String title) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opening without animation makes the drawer open at once, so its items can be found and
        // tapped.
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        ArrayList<View> found = new ArrayList<>();
        navigation.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        assertTrue(navigation.getMenu().findItem(id).isChecked());
        settle(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Returns and consumes the next started intent, or null if none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void moreAppsOpensTheDeveloperPage() {
        Intent intent = tapDrawerItem(launch(), R.id.nav_more, "Mais apps");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"), intent.getData());
    }

    @Test
    public void rateOpensTheAppPage() {
        Intent intent = tapDrawerItem(launch(), R.id.nav_rate, "Avaliar");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(APP_PAGE), intent.getData());
    }

    @Test
    public void shareSendsTheAppLinkAsText() {
        Intent intent = tapDrawerItem(launch(), R.id.nav_share, "Compartilhar");
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        // Share text may have words before the link, so only its ending is checked.
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).endsWith(APP_PAGE));
    }

    @Test
    public void backClosesAnOpenDrawerFirstThenFinishes() {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back only closes it and must not finish the activity.
        activity.onBackPressed();
        settle(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
