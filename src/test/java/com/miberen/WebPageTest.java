/*
 * Covers behavior at the page level: the five settings switches, back-press history, the progress
 * panel, full-screen video and the pager's swipe lock. Each switch is tapped with real touch
 * events and then checked three ways: the snackbar text, the effect on the live WebView or layout,
 * and the stored preference. A relaunch then checks that the saved switches are restored and
 * applied without their snackbars appearing again.
 */
package com.miberen;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.gsearchconsole.R;
import com.miberen.ViewPager.CustomViewPager;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WebPageTest extends AppTest {
    @Test
    public void settingsSwitchesActOnThePageAndAreRestoredWithoutReplay() {
        launch();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PREF_NAME", 0);
        select(R.id.nav_settings);
        assertEquals(View.VISIBLE, view(R.id.Rel_Settings).getVisibility());
        // The settings panel replaces the pager instead of covering it.
        assertEquals(View.GONE, view(R.id.pager).getVisibility());

        tap(view(R.id.ZCToggle));
        assertTrue(shows("Zoom controls enabled"));
        assertTrue(webView().getSettings().getBuiltInZoomControls());
        assertTrue(prefs.getBoolean("ZoomControl", false));

        // Saved before desktop mode is turned on, so it can be compared again after the relaunch.
        String mobileAgent = webView().getSettings().getUserAgentString();
        int reloads = shadowWeb().getReloadInvocations();
        tap(view(R.id.DMToggle));
        assertTrue(shows("Desktop mode enabled"));
        assertNotEquals(mobileAgent, webView().getSettings().getUserAgentString());
        // Exactly one reload per toggle, the one that enableDesktopMode makes.
        assertEquals(reloads + 1, shadowWeb().getReloadInvocations());
        assertTrue(prefs.getBoolean("DesktopMode", false));

        tap(view(R.id.RLToggle));
        assertTrue(shows("Refresh logo disabled"));
        // Calls the client directly to simulate a page start; with the logo off, the progress
        // panel must stay GONE.
        shadowWeb().getWebViewClient().onPageStarted(webView(), HOME, null);
        assertEquals(View.GONE, view(R.id.RelWebProgress).getVisibility());
        assertFalse(prefs.getBoolean("RefreshLogo", true));

        tap(view(R.id.SRLToggle));
        assertTrue(shows("Swipe Refresh Disabled"));
        // The fragment's root view is the SwipeRefreshLayout, so isEnabled reads the pull switch.
        assertFalse(page().getView().isEnabled());
        assertFalse(prefs.getBoolean("SwipeRefresh", true));

        tap(view(R.id.BRToggle));
        assertTrue(shows("Refresh Button Enabled"));
        assertEquals(View.VISIBLE, view(R.id.RefreshPage).getVisibility());
        assertTrue(prefs.getBoolean("RefreshButton", false));
        view(R.id.RefreshPage).performClick();
        // The refresh button reloads the current page, counted here as the second reload.
        assertEquals(reloads + 2, shadowWeb().getReloadInvocations());

        view(R.id.WebSettingsBackBtn).performClick();
        idle(600);
        assertEquals(View.GONE, view(R.id.Rel_Settings).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.pager).getVisibility());

        // Relaunch within the same test: the preferences persist, so the new activity reads what
        // the taps stored.
        launch();
        // Expected states in toggle order: zoom on, desktop on, logo off, swipe off, button on.
        boolean[] saved = {true, true, false, false, true};
        int[] toggles = {R.id.ZCToggle, R.id.DMToggle, R.id.RLToggle, R.id.SRLToggle, R.id.BRToggle};
        for (int i = 0; i < toggles.length; i++) {
            assertEquals(saved[i], ((SwitchButton) view(toggles[i])).isChecked());
        }
        // Restoring the switches from storage must not show their change messages again.
        assertFalse(shows("Zoom controls enabled"));
        assertFalse(shows("Refresh Button Enabled"));
        assertTrue(webView().getSettings().getBuiltInZoomControls());
        // The new WebViewFragment applied desktop mode from storage in onCreateView.
        assertNotEquals(mobileAgent, webView().getSettings().getUserAgentString());
        assertFalse(page().getView().isEnabled());
        assertEquals(View.VISIBLE, view(R.id.RefreshPage).getVisibility());
    }

    @Test
    public void backPressWalksHistoryThenOffersToExit() {
        launch();
        // Two entries, home and then a second page, so canGoBack is true only while the second
        // page is current.
        shadowWeb().pushEntryToHistory(HOME);
        shadowWeb().pushEntryToHistory("https://example.com/next");
        activity.onBackPressed();
        idle(600);
        assertEquals(1, shadowWeb().getGoBackInvocations());
        assertEquals(View.GONE, view(R.id.DashBoard_Rel2).getVisibility());

        activity.onBackPressed();
        idle(600);
        assertEquals(View.VISIBLE, view(R.id.DashBoard_Rel2).getVisibility());
        assertEquals("Would you like to exit?", ((TextView) view(R.id.Dasboard2_Text)).getText().toString());
        // No hides the exit dashboard; the next back press, still on the first entry, shows it
        // again.
        view(R.id.NoRateBtn2).performClick();
        idle(500);
        assertEquals(View.GONE, view(R.id.DashBoard_Rel2).getVisibility());

        activity.onBackPressed();
        view(R.id.YesRateBtn2).performClick();
        // The exit is delayed: the activity is not finishing at 900 ms but is finishing by 1000
        // ms.
        idle(900);
        assertFalse(activity.isFinishing());
        idle(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageStartShowsTheProgressPanelForASecond() {
        launch();
        shadowWeb().getWebViewClient().onPageStarted(webView(), HOME, null);
        assertEquals(View.VISIBLE, view(R.id.RelWebProgress).getVisibility());
        // The test bounds the hide only from above: the panel must be gone within 1000 ms.
        idle(1000);
        assertEquals(View.GONE, view(R.id.RelWebProgress).getVisibility());
    }

    @Test
    public void fullScreenVideoHidesTheBarsUntilItEnds() {
        launch();
        View video = new View(activity);
        boolean[] hidden = {false};
        WebChromeClient chrome = shadowWeb().getWebChromeClient();
        // The lambda implements CustomViewCallback and records that onCustomViewHidden was called.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        // Having a parent shows the video view was attached to the decor view.
        assertNotNull(video.getParent());
        // The action bar, the ad and the bottom navigation all become GONE, not only the ad bar
        // that the fragment names.
        for (int id : new int[]{R.id.MyActionBar, R.id.adView, R.id.BottomNavigation}) {
            assertEquals(View.GONE, view(id).getVisibility());
        }
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertTrue(hidden[0]);
        for (int id : new int[]{R.id.MyActionBar, R.id.adView, R.id.BottomNavigation}) {
            assertEquals(View.VISIBLE, view(id).getVisibility());
        }
    }

    @Test
    public void pagerTakesNoSwipeWhilePagingIsOff() {
        launch();
        CustomViewPager pager = view(R.id.pager);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        // Paging is expected to be off after launch, so both handlers refuse the DOWN event before
        // ViewPager sees it.
        assertFalse(pager.onInterceptTouchEvent(down));
        assertFalse(pager.onTouchEvent(down));
        pager.setPagingEnabled(true);
        // With paging on, ViewPager takes the DOWN event.
        assertTrue(pager.onTouchEvent(down));
    }
}
