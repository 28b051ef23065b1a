/*
 * Base class for the test classes. Before each test a fresh JSON document is written to a temp
 * file and its path is set as a system property, and the test then calls launch to get a running
 * MainActivity. The helpers drive the app from outside: they advance the paused main looper by
 * explicit amounts, so delayed posts run only when a test says so, and they find views by id or by
 * a depth-first search of the window. The splash and activity fields hold the latest launch, and
 * launch may be called again within a test to pick up a new database or the saved preferences.
 */
package com.miberen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.gsearchconsole.R;
import com.google.android.material.navigation.NavigationView;
import com.miberen.fragment.WebViewFragment;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for the tests: a database document of the test's own, Picasso's
 * provider, and MainActivity launched as SplashActivity launches it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String HOME = "https://search.google.com/search-console";
    /**
     * Written with single quotes for readability; useDatabase turns every single quote into a
     * double quote, so a value must not contain an apostrophe.
     */
    static final String DATABASE = "{'About_Us': {'AboutTitle': 'Title', 'AboutText': 'Text',"
            + " 'AboutImage': 'android.resource://com.gsearchconsole/drawable/sample_banner'},"
            + " 'My_Splash_Screen': {'Splash_Logo': 'android.resource://com.gsearchconsole/drawable/sample_logo'},"
            + " 'Contact_Us': {'ContactPhone': '+1555', 'ContactEmail': 'a@example.com', 'ContactAdress': 'Main St'},"
            + " 'Follow_Us': {'FacebookID': {'FacebookUserID': 'fbuser', 'FacebookPageID': 'fbpage'},"
            + " 'LinkedinUserID': 'li', 'TwitterUserID': 'tw', 'InstagramUserID': 'ig', 'YouTubeChannelID': 'https://yt/c'}}";

    SplashActivity splash;
    MainActivity activity;

    /**
     * Runs before each subclass test, so every test starts from DATABASE unless it calls
     * useDatabase again before launch.
     */
    @Before
    public void setUpHost() throws Exception {
        useDatabase(DATABASE);
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    static void useDatabase(String json) throws Exception {
        // Each call makes a new file and overwrites the property, so only launches after the call
        // see the new content; deleteOnExit removes the file when the JVM ends.
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        // Replaces every single quote with a double quote, so {'k': 'v'} is written as {"k": "v"}.
        Files.write(file.toPath(), json.replace('\'', '"').getBytes("UTF-8"));
        System.setProperty("firebase.database", file.getPath());
    }

    /** Launches SplashActivity and follows the intent it starts. */
    MainActivity launch() {
        splash = Robolectric.setupActivity(SplashActivity.class);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Fails at once if SplashActivity started anything other than MainActivity.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume and makes it visible;
        // building from next keeps the intent exactly as the splash sent it.
        activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // idle(0) runs what is already queued without moving the clock, then draws once.
        idle(0);
        return activity;
    }

    /** Lets the main looper run for that long, then draws a frame, which runs the drawer's slide. */
    void idle(long millis) {
        // Advances the paused looper's clock by millis and runs every task due by then. For
        // example, idle(600) runs a post delayed by 500 ms but not one delayed by 700 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // Skipped before the first launch, when there is no activity to draw.
        if (activity != null) {
            // Any bitmap will do, because only the draw pass matters and not the pixels; the idle
            // that follows runs whatever the draw posted.
            activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    void select(int itemId) {
        NavigationView navigation = view(R.id.nav_view);
        // Calls the listener directly instead of clicking in the drawer, so the drawer does not
        // need to be open; the 600 ms idle lets delayed panel changes finish.
        activity.onNavigationItemSelected(navigation.getMenu().findItem(itemId));
        idle(600);
    }

    WebViewFragment page() {
        // Index 0 is taken to be the pager's current page; if another fragment came first, the
        // cast would throw.
        return (WebViewFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    WebView webView() {
        // The fragment's root view is the SwipeRefreshLayout, so the WebView is one level down.
        ViewGroup refreshLayout = (ViewGroup) page().getView();
        for (int i = 0; i < refreshLayout.getChildCount(); i++) {
            if (refreshLayout.getChildAt(i) instanceof WebView) return (WebView) refreshLayout.getChildAt(i);
        }
        throw new AssertionError("no WebView");
    }

    ShadowWebView shadowWeb() {
        return shadowOf(webView());
    }

    Intent nextStarted() {
        // Each call removes the intent it returns from the shadow's queue, so two calls return two
        // different starts, and null means nothing more was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Sends a down and an up at (10,10), 50 ms apart, instead of calling performClick, so the
        // view's own touch handling decides whether this counts as a click.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(600);
    }

    /** Whether a view showing this text is in the window, as a shown snackbar is. */
    boolean shows(String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // contentEquals compares the characters, so a styled CharSequence matches a plain String
        // with the same text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
