/*
 * Checks the launch path through SplashActivity and how MainActivity reacts to the network state
 * and to missing or malformed database content. Network loss is simulated before launch by marking
 * every network that the shadow ConnectivityManager reports as disconnected.
 */
package com.miberen;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.gsearchconsole.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTest {
    @Test
    public void splashOpensMainActivityWhichLoadsHomePageAndSeedsSwitches() {
        launch();
        assertTrue(splash.isFinishing());
        assertEquals(HOME, shadowWeb().getLastLoadedUrl());
        assertEquals(View.GONE, view(R.id.Rel_Network).getVisibility());

        Context context = RuntimeEnvironment.getApplication();
        // A first launch is expected to clear the firstTime flag and to store false for three
        // switches; each read defaults to true, so a missing key fails the test.
        assertFalse(context.getSharedPreferences("first_time", 0).getBoolean("firstTime", true));
        for (String key : new String[]{"RefreshButton", "ZoomControl", "DesktopMode"}) {
            assertFalse(context.getSharedPreferences("PREF_NAME", 0).getBoolean(key, true));
        }
        // With the refresh button's stored default off, the button is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, view(R.id.RefreshPage).getVisibility());
    }

    /** Leaves the host's networks in place, none of them connected. */
    private static void disconnect() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            // isAvailable stays true, so only the connected state tells these networks apart from
            // live ones.
            shadowOf(connectivity).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, info.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    @Test
    public void offlineShowsNetworkPanelWhoseButtonRestartsThroughSplash() {
        disconnect();
        launch();
        assertEquals(View.VISIBLE, view(R.id.Rel_Network).getVisibility());

        view(R.id.Network_Button).performClick();
        // The button is expected to restart through SplashActivity and finish this activity, so a
        // retry checks the network again from the beginning.
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void isOnlineNeedsAConnectedNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's default network is connected, so isOnline is true before disconnect.
        assertTrue(MainActivity.isOnline(context));
        disconnect();
        assertFalse(MainActivity.isOnline(context));
    }

    @Test
    public void missingNodeOrUnreadableDatabaseLeavesFieldsEmpty() throws Exception {
        // About_Us is present but has no AboutTitle, so the title must come out empty without
        // breaking the launch.
        useDatabase("{'About_Us': {'AboutText': 'Text'}}");
        launch();
        assertEquals("", ((TextView) view(R.id.AboutTitle)).getText().toString());
        assertEquals("Text", ((TextView) view(R.id.AboutText)).getText().toString());

        // Content that cannot be parsed: the About and Contact fields are both expected to stay
        // empty.
        useDatabase("not json");
        // A second launch in the same test; activity now refers to the new instance.
        launch();
        assertEquals("", ((TextView) view(R.id.AboutText)).getText().toString());
        assertEquals("", ((TextView) view(R.id.ContactPhone)).getText().toString());
    }
}
