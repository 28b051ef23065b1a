/*
 * Drives each drawer item and the panel it opens, checking visibility changes and the intents that
 * MainActivity starts. A delayed action is checked in two steps: idle just short of the delay and
 * assert that nothing started, then idle past it and read the intent. Where no app takes a link,
 * the package manager is set to resolve only the web URL, so the fallback path runs.
 */
package com.miberen;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.gsearchconsole.R;
import com.miberen.fragment.WebViewFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NavigationTest extends AppTest {
    /**
     * Reads MainActivity's private interstitialAd field by reflection, so this test depends on
     * that field's name and type.
     */
    private boolean interstitialLoaded() throws Exception {
        Field field = MainActivity.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        return ((InterstitialAd) field.get(activity)).isLoaded();
    }

    @Test
    public void menuButtonOpensDrawerAndTheFourthOpeningShowsTheInterstitial() throws Exception {
        launch();
        DrawerLayout drawer = view(R.id.drawer_layout);
        NavigationView navigation = view(R.id.nav_view);
        for (int id : new int[]{R.id.nav_about, R.id.nav_contact, R.id.nav_social, R.id.nav_share, R.id.nav_rate, R.id.nav_settings}) {
            assertTrue(navigation.getMenu().findItem(id).isVisible());
        }
        // After the fourth opening isLoaded turns false, which the test takes as the ad having
        // been shown. Each round also checks that back closes an open drawer.
        for (int opening = 1; opening <= 4; opening++) {
            assertTrue(interstitialLoaded());
            view(R.id.OpenNavMenu).performClick();
            idle(600);
            assertTrue(drawer.isDrawerOpen(Gravity.START));
            activity.onBackPressed();
            idle(600);
            assertFalse(drawer.isDrawerOpen(Gravity.START));
        }
        assertFalse(interstitialLoaded());
        // A back press that closes the drawer must not also raise the exit dashboard.
        assertEquals(View.GONE, view(R.id.DashBoard_Rel2).getVisibility());
    }

    @Test
    public void homeItemAndHomeButtonBringAFreshPage() {
        launch();
        // Both routes run in turn against the same activity.
        for (Runnable home : new Runnable[]{
                () -> select(R.id.nav_home), () -> view(R.id.WebHomePage).performClick()}) {
            WebViewFragment before = page();
            home.run();
            idle(600);
            // assertNotSame compares identity, so the home action must replace the fragment rather
            // than reload the old one.
            assertNotSame(before, page());
            assertEquals(HOME, shadowWeb().getLastLoadedUrl());
        }
    }

    @Test
    public void aboutPanelShowsTheDatabaseContent() throws Exception {
        launch();
        select(R.id.nav_about);
        assertEquals(View.VISIBLE, view(R.id.RelAbout01).getVisibility());
        assertEquals("Title", ((TextView) view(R.id.AboutTitle)).getText().toString());
        assertEquals("Text", ((TextView) view(R.id.AboutText)).getText().toString());
        ImageView image = view(R.id.AboutImage), logo = view(R.id.AboutLogo);
        // Images load on background threads, so real time must pass. The loop runs up to 100
        // rounds of 50 ms, about five seconds, and stops as soon as both drawables are set.
        for (int i = 0; i < 100 && (image.getDrawable() == null || logo.getDrawable() == null); i++) {
            Thread.sleep(50);
            idle(0);
        }
        assertNotNull(image.getDrawable());
        assertNotNull(logo.getDrawable());

        view(R.id.AboutBackBtn).performClick();
        assertEquals(View.GONE, view(R.id.RelAbout01).getVisibility());
    }

    @Test
    public void contactButtonsCallMailAndMapTheDatabaseValues() {
        launch();
        select(R.id.nav_contact);
        assertEquals("+1555", ((TextView) view(R.id.ContactPhone)).getText().toString());

        view(R.id.ContactPhoneBtn).performClick();
        Intent call = nextStarted();
        // ACTION_CALL, not ACTION_DIAL, with the phone text placed unchanged in a tel: URI.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+1555", call.getDataString());

        view(R.id.ContactEmailBtn).performClick();
        // The email button starts a chooser, and the mailto intent is its EXTRA_INTENT.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("a@example.com", mail.getData().getSchemeSpecificPart());

        view(R.id.ContactAddressBtn).performClick();
        // The address is percent-encoded into daddr, so the space in "Main St" becomes %20, and
        // saddr is left empty.
        assertEquals("http://maps.google.com/maps?saddr=&daddr=Main%20St", nextStarted().getDataString());

        view(R.id.ContactBackBtn).performClick();
        assertEquals(View.GONE, view(R.id.RelContact01).getVisibility());
    }

    /**
     * item counts from 0 among the circle menu's entries, and child 0 is the button that opens the
     * menu, so item n is child n+1. The link is expected between 1400 and 1500 ms after the click:
     * nothing has started at 1400 ms, and the caller reads the intent after the last 100 ms.
     */
    private void follow(int item) {
        ViewGroup menu = view(R.id.FollowCircleMenu);
        menu.getChildAt(0).performClick();
        menu.getChildAt(1 + item).performClick();
        idle(1400);
        assertNull(nextStarted());
        idle(100);
    }

    @Test
    public void followItemsOpenTheAppLinkAfterADelay() throws Exception {
        launch();
        select(R.id.nav_social);
        assertEquals(View.VISIBLE, view(R.id.RelFollowUs).getVisibility());
        // Expected links in menu order: the first four are built from the stored user IDs, and the
        // fifth is the stored channel URL used as it is.
        String[] links = {"fb://page/fbuser", "http://instagram.com/_u/ig", "twitter://user?screen_name=tw",
                "http://www.linkedin.com/profile/view?id=li", "https://yt/c"};
        for (int item = 0; item < links.length; item++) {
            follow(item);
            assertEquals(links[item], nextStarted().getDataString());
        }

        // With no Follow_Us node, the last item is expected to start nothing at all.
        useDatabase("{}");
        launch();
        select(R.id.nav_social);
        follow(4);
        assertNull(nextStarted());
    }

    @Test
    public void followItemsFallBackToTheWebWhenNoAppTakesTheLink() {
        // checkActivities(true) makes startActivity throw when nothing resolves an intent, so the
        // app links fail and only the web URLs registered below succeed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (String web : new String[]{"http://facebook.com/fbpage", "http://instagram.com/ig", "https://twitter.com/#!/tw"}) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        }
        launch();
        select(R.id.nav_social);
        follow(0);
        assertEquals("http://facebook.com/fbpage", nextStarted().getDataString());
        follow(1);
        assertEquals("http://instagram.com/ig", nextStarted().getDataString());
        follow(2);
        assertEquals("https://twitter.com/#!/tw", nextStarted().getDataString());
    }

    @Test
    public void shareItemOffersTheShareText() {
        launch();
        select(R.id.nav_share);
        // Share goes through a chooser, and the share text is inside the intent it wraps.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Search Console. You can download it from"
                        + " https://play.google.com/store/apps/details?id=com.gsearchconsole",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateDashboardYesOpensTheStoreAndNoHidesIt() {
        launch();
        select(R.id.nav_rate);
        assertEquals(View.VISIBLE, view(R.id.DashBoard_Rel).getVisibility());
        view(R.id.YesRateBtn).performClick();
        // Yes is expected to start the store link between 900 and 1000 ms after the click and to
        // hide the panel by 1500 ms.
        idle(900);
        assertNull(nextStarted());
        idle(100);
        assertEquals("market://details?id=com.gsearchconsole", nextStarted().getDataString());
        idle(500);
        assertEquals(View.GONE, view(R.id.DashBoard_Rel).getVisibility());

        // From here on the market link no longer resolves, so the store's web URL is expected
        // instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.gsearchconsole")), new ResolveInfo());
        // Selecting the item again on the same activity reopens the dashboard.
        select(R.id.nav_rate);
        view(R.id.YesRateBtn).performClick();
        idle(1000);
        assertEquals("http://play.google.com/store/apps/details?id=com.gsearchconsole", nextStarted().getDataString());

        select(R.id.nav_rate);
        // No starts nothing and hides the panel within 500 ms.
        view(R.id.NoRateBtn).performClick();
        idle(500);
        assertEquals(View.GONE, view(R.id.DashBoard_Rel).getVisibility());
    }
}
