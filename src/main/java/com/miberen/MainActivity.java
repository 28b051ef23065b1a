/*
 * Runs a single-activity shell around a web view fragment. String resources act as on/off switches
 * for the top bar, banner ad, drawer and drawer items. Firebase Realtime Database listeners fill
 * the About, Contact, Follow and drawer header panels, and slide transitions swap overlay panels
 * in and out. onCreate binds views and database references first and only then starts the loaders
 * and wires click handlers, so later handlers assume those fields are set. Drawer selections, back
 * presses and the two yes/no dashboards all go through the show and hide methods, several of which
 * request an interstitial ad and finish their work in delayed Handler callbacks. Settings switches
 * are saved to SharedPreferences and forwarded to the first fragment in the support fragment
 * manager, which must be a WebViewFragment.
 */
package com.miberen;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.multidex.MultiDex;
import androidx.viewpager.widget.ViewPager;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.gsearchconsole.R;
import com.hitomi.cmlibrary.CircleMenu;
import com.hitomi.cmlibrary.OnMenuSelectedListener;
import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;
import com.suke.widget.SwitchButton;
import com.miberen.ViewPager.CustomViewPager;
import com.miberen.adapter.TabPagerAdapter;
import com.miberen.fragment.WebViewFragment;

import java.util.List;

/**
 * Implements the drawer callback itself, and onCreate registers this instance on the
 * NavigationView, so drawer taps arrive in onNavigationItemSelected below.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Both editors start on the PREF_NAME file. prefs reads the settings keys and prefsEditor
     * writes them. firstTimeEditor is replaced by an editor for the first_time file only when the
     * first-run branch in onCreate runs.
     */
    SharedPreferences.Editor prefsEditor, firstTimeEditor;
    SharedPreferences prefs, firstTimePrefs;
    /**
     * Null on every new instance, so the first-run check in onCreate runs once per activity
     * creation. The stored firstTime key, not this field, carries the state across launches.
     */
    private Boolean firstTimeFlag = null;

    /**
     * Bound in onCreate, and their checked states are restored from prefs before
     * setupSettingsToggles attaches listeners to them.
     */
    SwitchButton zoomToggle, desktopToggle, refreshLogoToggle,
            swipeRefreshToggle, refreshButtonToggle;
    /**
     * Overlay panels. Each show method makes one of them visible and sets the others GONE, and
     * each hide method slides one out.
     */
    RelativeLayout networkLayout, settingsLayout, webProgressLayout,
            aboutLayout, contactLayout, followLayout, dashboardLayout2,
            dashboardLayout;
    LinearLayout dashboardLinear, dashboardLinear2;
    ImageView dashboardLogo, dashboardLogo2, navLogoImage, navBannerImage,
            aboutImage, aboutLogo;
    ImageButton aboutBackButton, followBackButton;
    ImageButton webSettingsBackButton, contactBackButton, homePageButton,
            contactPhoneButton, contactEmailButton, contactAddressButton;
    ImageButton refreshButton, navMenuButton;
    TextView contactPhone, contactEmail, contactAddress,
            aboutTitle, aboutText, dashboardText;
    ImageView contactImage;
    Toolbar aboutToolbar, contactToolbar, followToolbar;
    TabLayout tabLayout;
    CustomViewPager viewPager;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    AppBarLayout appBarLayout;
    /**
     * Created and given its first load request in onCreate. After that, showInterstitialAd either
     * shows it or asks for the next load.
     */
    private InterstitialAd interstitialAd;
    /**
     * Bound in onCreate. setupBannerAd looks up the same view into a local variable instead of
     * using this field.
     */
    private AdView adView;
    Intent facebookIntent, youtubeIntent;
    /**
     * Assigned at the start of onCreate. Methods that read this field rather than calling
     * getResources() depend on that order.
     */
    Resources resources;
    MenuItem aboutMenuItem, contactMenuItem, socialMenuItem,
            shareMenuItem, rateMenuItem, settingsMenuItem;
    BottomNavigationView bottomNavigation;
    Button yesRateButton;
    Button noRateButton;
    Button yesRateButton2;
    Button noRateButton2;
    Button networkButton;
    ProgressBar progressBar;

    private void showActionBarIfEnabled() {
        // Any value other than exactly on leaves the bar as it is, so a bar that setupTopBar set
        // GONE stays GONE.
        if (getResources().getString(R.string.top_bar).equals("on")) {
            showTopBar();
        }
    }

    private void setupNavigationMenu() {
        // Only the exact string on enables the drawer. Any other value, including a different
        // letter case, takes the locked branch.
        String navMenuStatus = getResources().getString(R.string.navigation_menu);

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ImageButton openNavMenuButton = (ImageButton) findViewById(R.id.OpenNavMenu);

        if (navMenuStatus.equals("on")) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            openNavMenuButton.setVisibility(View.VISIBLE);
            openNavMenuButton.setEnabled(true);
        } else {
            // LOCK_MODE_LOCKED_CLOSED also blocks the edge swipe. INVISIBLE keeps the button's
            // space in the layout while setEnabled(false) stops it taking taps.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            openNavMenuButton.setVisibility(View.INVISIBLE);
            openNavMenuButton.setEnabled(false);
        }
    }

    /**
     * Each of the six drawer items is visible only when its own string resource is exactly on. The
     * findItem results are used without a null check, so the menu must contain all six ids.
     */
    private void setupNavigationMenuItems() {
        Resources resources = getResources();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        Menu navMenu = navigationView.getMenu();

        String nAbout = resources.getString(R.string.nav_about_us);
        String nContact = resources.getString(R.string.nav_contact_us);
        String nSocial = resources.getString(R.string.nav_follow_us);
        String nShare = resources.getString(R.string.nav_share_app);
        String nRate = resources.getString(R.string.nav_rate_app);
        String nSettings = resources.getString(R.string.nav_settings);

        aboutMenuItem = navMenu.findItem(R.id.nav_about);
        contactMenuItem = navMenu.findItem(R.id.nav_contact);
        socialMenuItem = navMenu.findItem(R.id.nav_social);
        shareMenuItem = navMenu.findItem(R.id.nav_share);
        rateMenuItem = navMenu.findItem(R.id.nav_rate);
        settingsMenuItem = navMenu.findItem(R.id.nav_settings);

        if (nAbout.equals("on")) aboutMenuItem.setVisible(true);
        else aboutMenuItem.setVisible(false);

        if (nContact.equals("on")) contactMenuItem.setVisible(true);
        else contactMenuItem.setVisible(false);

        if (nSocial.equals("on")) socialMenuItem.setVisible(true);
        else socialMenuItem.setVisible(false);

        if (nShare.equals("on")) shareMenuItem.setVisible(true);
        else shareMenuItem.setVisible(false);

        if (nRate.equals("on")) rateMenuItem.setVisible(true);
        else rateMenuItem.setVisible(false);

        if (nSettings.equals("on")) settingsMenuItem.setVisible(true);
        else settingsMenuItem.setVisible(false);
    }

    /**
     * Root references assigned in onCreate before any loader runs. loadNavMenuBanner assigns
     * splashRef again for the same path.
     */
    DatabaseReference navMenuRef, splashRef, aboutRef, contactRef, followRef;
    /**
     * Filled asynchronously by the listeners in setupSocialMenu. Each stays null until its first
     * snapshot arrives, then follows every later change to its database node.
     */
    String linkedinUserId, twitterUserId, instagramUserId, facebookPageId, facebookUserId, youtubeChannelId;
    CircleMenu circleMenu;

    /**
     * Registers one persistent value listener per social id, then builds the circle menu. The
     * selection index follows the order of the addSubMenu calls, so indexes 0 to 4 map to the five
     * open methods in the switch below. onCancelled bodies are empty, so a failed read leaves the
     * id at its previous value. The main color is read through the resources field, which onCreate
     * assigns before calling this method.
     */
    private void setupSocialMenu() {
        // addValueEventListener fires on every change, not once, so the id is replaced whenever
        // the database node changes.
        followRef.child("LinkedinUserID").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getValue(String.class) yields null when the node has no data, which returns the
                // field to null.
                linkedinUserId = dataSnapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        followRef.child("TwitterUserID").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                twitterUserId = dataSnapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        followRef.child("InstagramUserID").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                instagramUserId = dataSnapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // The two Facebook values sit one level deeper, under the FacebookID child of Follow_Us.
        DatabaseReference facebookRef = followRef.child("FacebookID");
        facebookRef.child("FacebookUserID").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                facebookUserId = dataSnapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        facebookRef.child("FacebookPageID").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                facebookPageId = dataSnapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        followRef.child("YouTubeChannelID").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                youtubeChannelId = dataSnapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        String mainColor = resources.getString(R.color.Main_Color);
        circleMenu = (CircleMenu) findViewById(R.id.FollowCircleMenu);

        // Only the main button color comes from resources. The five sub-menu colors are fixed
        // literals, paired in order with their icons.
        circleMenu.setMainMenu(
                Color.parseColor(mainColor),
                R.drawable.ic_social_options,
                R.drawable.ic_cancel_options)
                .addSubMenu(Color.parseColor("#3b5998"), R.drawable.ic_facebook_logo)
                .addSubMenu(Color.parseColor("#966842"), R.drawable.ic_instagram_logo)
                .addSubMenu(Color.parseColor("#1dcaff"), R.drawable.ic_twitter_social)
                .addSubMenu(Color.parseColor("#4875B4"), R.drawable.ic_linkedin)
                .addSubMenu(Color.parseColor("#FF3333"), R.drawable.ic_youtube_logo)
                .setOnMenuSelectedListener(new OnMenuSelectedListener() {
                    @Override
                    public void onMenuSelected(int index) {
                        // Each case waits 1500 ms on a Handler for the calling thread's looper
                        // before opening the link. The open method reads its id field only when it
                        // runs, so a value that arrives during the delay is still used.
                        switch (index) {
                            case 0:
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        openFacebook();
                                    }
                                }, 1500);
                                break;

                            case 1:
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        openInstagram();
                                    }
                                }, 1500);
                                break;

                            case 2:
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        openTwitter();
                                    }
                                }, 1500);
                                break;

                            case 3:
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        openLinkedin();
                                    }
                                }, 1500);
                                break;

                            case 4:
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        openYoutube();
                                    }
                                }, 1500);
                                break;
                        }
                    }
                });
    }

    /**
     * The first attempt targets the YouTube app package. On ActivityNotFoundException the same URI
     * is sent to any app that can view it. The stored value is used as the whole URI, not appended
     * to a base. Nothing opens while that value is missing or not yet loaded.
     */
    private void openYoutube() {
        if (youtubeChannelId == null) {
            return;
        }
        try {
            youtubeIntent = new Intent(Intent.ACTION_VIEW);
            youtubeIntent.setPackage("com.google.android.youtube");
            youtubeIntent.setData(Uri.parse(youtubeChannelId));
            startActivity(youtubeIntent);
        } catch (ActivityNotFoundException e) {
            youtubeIntent = new Intent(Intent.ACTION_VIEW);
            youtubeIntent.setData(Uri.parse(youtubeChannelId));
            startActivity(youtubeIntent);
        }
    }

    private void openLinkedin() {
        Intent intent;
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("linkedin://" + linkedinUserId));

        PackageManager packageManager = getBaseContext().getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        if (list.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.linkedin.com/profile/view?id=" + linkedinUserId));
        }
        // There is no catch here, so startActivity throws if even the web URL finds no handler.
        startActivity(intent);
    }

    private void openTwitter() {
        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + twitterUserId));
            startActivity(intent);
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/" + twitterUserId));
            startActivity(intent);
        }
    }

    private void openInstagram() {
        Uri uri = Uri.parse("http://instagram.com/_u/" + instagramUserId);

        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
        instagramIntent.setPackage("com.instagram.android");

        try {
            startActivity(instagramIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/" + instagramUserId)));
        }
    }

    private void openFacebook() {
        try {
            facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + facebookUserId));
            startActivity(facebookIntent);
        } catch (ActivityNotFoundException e) {
            facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://facebook.com/" + facebookPageId));
            startActivity(facebookIntent);
        }
    }

    /**
     * Copied from the Contact_Us node by loadContactScreen and read later by the phone, email and
     * map handlers, so those actions use whatever value arrived last.
     */
    String contactPhoneNumber, contactEmailAddress, contactPostalAddress;

    /**
     * Requires contactRef and all the contact views and buttons to be bound first, which onCreate
     * does just before calling it. Each text listener writes both the field and its TextView, so
     * the displayed value and the value the action buttons use stay the same.
     */
    private void loadContactScreen() {
        contactRef.child("ContactImage").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String imgUrl = snapshot.getValue(String.class);
                // Picasso decodes off the main thread and resizes to 1080 by 400 pixels before
                // setting the image. Each database change starts a new load into the same view.
                Picasso.get()
                        .load(imgUrl)
                        .resize(1080, 400)
                        .into(contactImage);
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
            }
        });

        contactRef.child("ContactPhone").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                contactPhoneNumber = snapshot.getValue(String.class);
                contactPhone.setText(contactPhoneNumber);
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
            }
        });

        contactRef.child("ContactEmail").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                contactEmailAddress = snapshot.getValue(String.class);
                contactEmail.setText(contactEmailAddress);
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
            }
        });

        // The node is read under the name ContactAdress exactly as spelled. A node stored under
        // any other spelling isn't read.
        contactRef.child("ContactAdress").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot snapshot) {
                contactPostalAddress = snapshot.getValue(String.class);
                contactAddress.setText(contactPostalAddress);
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
            }
        });

        contactPhoneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone();
            }
        });

        contactEmailButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // fromParts builds a mailto URI from the stored address. ACTION_SENDTO with a
                // mailto URI limits the chooser to apps that handle that scheme. The subject and
                // body extras are fixed English prompts for the user to overwrite.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", contactEmailAddress, null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Enter subject name.");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Enter a message.");
                startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
            }
        });

        contactAddressButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is encoded into the query as the destination; saddr is left empty.
                String mapsUrl = "http://maps.google.com/maps?saddr=&daddr=" + Uri.encode(contactPostalAddress);
                Intent mapsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapsUrl));
                startActivity(mapsIntent);
            }
        });
    }

    /**
     * Follows the same pattern as loadContactScreen, except that the logo is read from the splash
     * node rather than About_Us, so the About logo changes whenever the splash logo does. Needs
     * aboutRef, splashRef and the About views set first.
     */
    private void loadAboutScreen() {
        aboutRef.child("AboutImage").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String imgUrl = snapshot.getValue(String.class);
                Picasso.get()
                        .load(imgUrl)
                        .resize(1080, 400)
                        .into(aboutImage);
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
            }
        });

        aboutRef.child("AboutTitle").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String title = snapshot.getValue(String.class);
                aboutTitle.setText(title);
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
            }
        });

        aboutRef.child("AboutText").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String text = snapshot.getValue(String.class);
                aboutText.setText(text);
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
            }
        });

        // Scaled to 300 by 300, larger than the 250 by 250 used for the same image in the
        // dashboards and the drawer header.
        splashRef.child("Splash_Logo").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String logoUrl = snapshot.getValue(String.class);
                Picasso.get()
                        .load(logoUrl)
                        .resize(300, 300)
                        .into(aboutLogo);
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
            }
        });
    }

    /**
     * Registers two independent listeners on the same Splash_Logo node, one per dashboard logo,
     * each scaled to 250 by 250. The second dashboard's text comes from the would_exit string, and
     * that dashboard's yes button ends the activity through exitApp.
     */
    private void loadDashboards() {
        splashRef.child("Splash_Logo").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String logoUrl = snapshot.getValue(String.class);
                Picasso.get()
                        .load(logoUrl)
                        .resize(250, 250)
                        .into(dashboardLogo);
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
            }
        });

        splashRef.child("Splash_Logo").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String logoUrl = snapshot.getValue(String.class);
                Picasso.get()
                        .load(logoUrl)
                        .resize(250, 250)
                        .into(dashboardLogo2);
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
            }
        });

        String exitText = resources.getString(R.string.would_exit);
        dashboardText.setText(exitText);
    }

    /**
     * Fills the drawer header. onCreate must find navBannerImage and navLogoImage in the header
     * view before calling this.
     */
    private void loadNavMenuBanner() {
        navMenuRef.child("Nav_MenuBannerBG").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String bannerUrl = snapshot.getValue(String.class);
                Picasso.get()
                        .load(bannerUrl)
                        .resize(600, 300)
                        .into(navBannerImage);
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
            }
        });

        // Points splashRef at the same path onCreate already used. Listeners registered earlier
        // through the previous reference keep running.
        splashRef = FirebaseDatabase.getInstance().getReference("My_Splash_Screen");
        splashRef.child("Splash_Logo").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String logoUrl = snapshot.getValue(String.class);
                Picasso.get()
                        .load(logoUrl)
                        .resize(250, 250)
                        .into(navLogoImage);
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
            }
        });
    }

    private void rateApp() {
        showInterstitialAd();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent storeIntent = new Intent(Intent.ACTION_VIEW, uri);
                storeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(storeIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getPackageName())));
                }
                // Runs inside the delayed block, so the dashboard stays on screen during the 1000
                // ms wait and closes only after the store intent has been sent.
                hideDashboard();
                resetPanels();
            }
        }, 1000);
    }

    /**
     * Closes the rate dashboard without leaving the app. It calls hideDashboard and then runs the
     * same three slide-outs and the same delayed hide again, so two 500 ms callbacks both set
     * dashboardLayout to GONE.
     */
    private void rateLater() {
        hideDashboard();
        resetPanels();
        showInterstitialAd();

        ViewGroup container = (ViewGroup) findViewById(R.id.DashBoard_Lin);
        TransitionManager.beginDelayedTransition(container, new Slide(Gravity.TOP));
        container.setVisibility(View.GONE);
        ViewGroup yesButtonRow = (ViewGroup) findViewById(R.id.Rel_YesRateBtn);
        TransitionManager.beginDelayedTransition(yesButtonRow, new Slide(Gravity.RIGHT));
        yesButtonRow.setVisibility(View.GONE);
        ViewGroup noButtonRow = (ViewGroup) findViewById(R.id.Rel_NoRateBtn);
        TransitionManager.beginDelayedTransition(noButtonRow, new Slide(Gravity.LEFT));
        noButtonRow.setVisibility(View.GONE);

        // The outer layout is set GONE only after 500 ms, so the inner slides can play while their
        // parent is still shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dashboardLayout.setVisibility(View.GONE);
            }
        }, 500);
    }

    /**
     * Requests the interstitial and finishes the activity 1000 ms later. If an ad was already
     * loaded it is shown first; otherwise only a load is started before finish runs.
     */
    private void exitApp() {
        showInterstitialAd();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    /**
     * Dismisses the exit dashboard and requests an interstitial; the app stays open.
     */
    private void cancelExit() {
        hideDashboardTwo();
        resetPanels();
        showInterstitialAd();

        // These are the exit dashboard's views, marked by the 2 suffix, not those of the rate
        // dashboard.
        ViewGroup container = (ViewGroup) findViewById(R.id.DashBoard_Lin2);
        TransitionManager.beginDelayedTransition(container, new Slide(Gravity.TOP));
        container.setVisibility(View.GONE);
        ViewGroup yesButtonRow = (ViewGroup) findViewById(R.id.Rel_YesRateBtn2);
        TransitionManager.beginDelayedTransition(yesButtonRow, new Slide(Gravity.RIGHT));
        yesButtonRow.setVisibility(View.GONE);
        ViewGroup noButtonRow = (ViewGroup) findViewById(R.id.Rel_NoRateBtn2);
        TransitionManager.beginDelayedTransition(noButtonRow, new Slide(Gravity.LEFT));
        noButtonRow.setVisibility(View.GONE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dashboardLayout2.setVisibility(View.GONE);
            }
        }, 500);
    }

    /**
     * Slides the rate dashboard's inner column up and its two button rows out to the sides, then
     * removes the outer layout after 500 ms. It also restores the top bar when top_bar is on,
     * undoing the hideTopBarIfEnabled call made by showDashboard.
     */
    private void hideDashboard() {
        resetPanels();
        showActionBarIfEnabled();

        ViewGroup container = (ViewGroup) findViewById(R.id.DashBoard_Lin);
        TransitionManager.beginDelayedTransition(container, new Slide(Gravity.TOP));
        container.setVisibility(View.GONE);
        ViewGroup yesButtonRow = (ViewGroup) findViewById(R.id.Rel_YesRateBtn);
        TransitionManager.beginDelayedTransition(yesButtonRow, new Slide(Gravity.RIGHT));
        yesButtonRow.setVisibility(View.GONE);
        ViewGroup noButtonRow = (ViewGroup) findViewById(R.id.Rel_NoRateBtn);
        TransitionManager.beginDelayedTransition(noButtonRow, new Slide(Gravity.LEFT));
        noButtonRow.setVisibility(View.GONE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dashboardLayout.setVisibility(View.GONE);
            }
        }, 500);
    }

    /**
     * Same steps as hideDashboard, applied to the exit dashboard's views and to dashboardLayout2.
     */
    private void hideDashboardTwo() {
        resetPanels();
        showActionBarIfEnabled();

        ViewGroup container = (ViewGroup) findViewById(R.id.DashBoard_Lin2);
        TransitionManager.beginDelayedTransition(container, new Slide(Gravity.TOP));
        container.setVisibility(View.GONE);
        ViewGroup yesButtonRow = (ViewGroup) findViewById(R.id.Rel_YesRateBtn2);
        TransitionManager.beginDelayedTransition(yesButtonRow, new Slide(Gravity.RIGHT));
        yesButtonRow.setVisibility(View.GONE);
        ViewGroup noButtonRow = (ViewGroup) findViewById(R.id.Rel_NoRateBtn2);
        TransitionManager.beginDelayedTransition(noButtonRow, new Slide(Gravity.LEFT));
        noButtonRow.setVisibility(View.GONE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dashboardLayout2.setVisibility(View.GONE);
            }
        }, 500);
    }

    /**
     * The nav button requests an interstitial only on the tap where menuClickCount equals this
     * value, which is the fourth tap. The counter is only ever incremented, so later tap counts
     * don't match again.
     */
    int maxMenuClicks = 4;
    int menuClickCount = 0;

    /**
     * Opens the settings panel. It closes the drawer, hides the other overlays and sets the pager
     * GONE, so the web content is removed from the layout rather than covered. showWebView, wired
     * to the settings back button, reverses this.
     */
    private void showSettings() {
        clearOverlays();
        hideTopBarIfEnabled();

        viewPager.setVisibility(View.GONE);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        aboutLayout.setVisibility(View.GONE);
        contactLayout.setVisibility(View.GONE);
        followLayout.setVisibility(View.GONE);
        dashboardLayout.setVisibility(View.GONE);
        dashboardLayout2.setVisibility(View.GONE);

        ViewGroup container = (ViewGroup) findViewById(R.id.Rel_Settings);
        TransitionManager.beginDelayedTransition(container, new Slide(Gravity.RIGHT));
        container.setVisibility(View.VISIBLE);
    }

    /**
     * The transition is started on Rel_Settings, and that same view is then hidden through
     * settingsLayout, which onCreate binds to that id. The pager comes back before the panel
     * slides out.
     */
    private void showWebView() {
        resetPanels();
        showActionBarIfEnabled();

        viewPager.setVisibility(View.VISIBLE);
        ViewGroup container = (ViewGroup) findViewById(R.id.Rel_Settings);
        TransitionManager.beginDelayedTransition(container, new Slide(Gravity.LEFT));
        settingsLayout.setVisibility(View.GONE);
    }

    /**
     * Returns to the home page. Each call builds a fresh TabPagerAdapter from the current tab
     * count and sets it on the pager found by id, which is the same view as viewPager. Each call
     * also adds one more page-change listener, while setOnTabSelectedListener replaces the tab
     * listener set by its previous call.
     */
    private void showTabs() {
        clearOverlays();
        hideTopBarIfEnabled();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        contactLayout.setVisibility(View.GONE);
        followLayout.setVisibility(View.GONE);
        settingsLayout.setVisibility(View.GONE);
        aboutLayout.setVisibility(View.GONE);

        // hideDashboard and hideDashboardTwo each call showActionBarIfEnabled right after
        // hideTopBarIfEnabled ran above, so with top_bar on the bar ends up shown.
        hideDashboard();
        hideDashboardTwo();
        viewPager.setVisibility(View.VISIBLE);

        final ViewPager pager = (ViewPager) findViewById(R.id.pager);
        TabPagerAdapter adapter = new TabPagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void shareApp() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        String shareTitle = resources.getString(R.string.app_name);
        String youCanDownload = resources.getString(R.string.you_c_d);
        String shareVia = resources.getString(R.string.share_via);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        String shareText = shareTitle + ". " + youCanDownload +
                " https://play.google.com/store/apps/details?id=" + getPackageName();

        share.putExtra(Intent.EXTRA_SUBJECT, getPackageName());
        share.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(share, shareVia));
    }

    /**
     * Unlike showSettings, this keeps the pager VISIBLE under the panel. RelFollowUs, the
     * transition root, is the same view as followLayout.
     */
    private void showFollow() {
        clearOverlays();
        hideTopBarIfEnabled();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        settingsLayout.setVisibility(View.GONE);
        contactLayout.setVisibility(View.GONE);
        aboutLayout.setVisibility(View.GONE);
        dashboardLayout.setVisibility(View.GONE);
        dashboardLayout2.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);

        ViewGroup container = (ViewGroup) findViewById(R.id.RelFollowUs);
        TransitionManager.beginDelayedTransition(container, new Slide(Gravity.RIGHT));
        followLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Slides the follow panel out to the right and restores the top bar when top_bar is on. The
     * pager was never hidden, so nothing else needs restoring.
     */
    private void hideFollow() {
        resetPanels();
        showActionBarIfEnabled();

        ViewGroup container = (ViewGroup) findViewById(R.id.RelFollowUs);
        TransitionManager.beginDelayedTransition(container, new Slide(Gravity.RIGHT));
        followLayout.setVisibility(View.GONE);
    }

    /**
     * Same steps as showFollow, with the contact panel sliding in from the bottom.
     */
    private void showContact() {
        clearOverlays();
        hideTopBarIfEnabled();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        followLayout.setVisibility(View.GONE);
        settingsLayout.setVisibility(View.GONE);
        aboutLayout.setVisibility(View.GONE);
        dashboardLayout.setVisibility(View.GONE);
        dashboardLayout2.setVisibility(View.GONE);

        viewPager.setVisibility(View.VISIBLE);
        ViewGroup container = (ViewGroup) findViewById(R.id.RelContact01);
        TransitionManager.beginDelayedTransition(container, new Slide(Gravity.BOTTOM));
        contactLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Static, so it needs only a Context. It returns true at the first network whose state is
     * CONNECTED. A missing service, a null array or an empty array all give false.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity != null) {
            NetworkInfo[] netInfo = connectivity.getAllNetworkInfo();
            if (netInfo != null)
                for (NetworkInfo aNetInfo : netInfo) {
                    if (aNetInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
        }
        return false;
    }

    /**
     * Slides the contact panel out toward the bottom, the edge it entered from in showContact.
     */
    private void hideContact() {
        resetPanels();
        showActionBarIfEnabled();

        ViewGroup container = (ViewGroup) findViewById(R.id.RelContact01);
        TransitionManager.beginDelayedTransition(container, new Slide(Gravity.BOTTOM));
        contactLayout.setVisibility(View.GONE);
    }

    /**
     * Same steps as showFollow, with the About panel sliding in from the top.
     */
    private void showAbout() {
        clearOverlays();
        hideTopBarIfEnabled();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        settingsLayout.setVisibility(View.GONE);
        contactLayout.setVisibility(View.GONE);
        followLayout.setVisibility(View.GONE);
        dashboardLayout.setVisibility(View.GONE);
        dashboardLayout2.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);

        ViewGroup container = (ViewGroup) findViewById(R.id.RelAbout01);
        TransitionManager.beginDelayedTransition(container, new Slide(Gravity.TOP));
        aboutLayout.setVisibility(View.VISIBLE);
    }

    private void hideAbout() {
        resetPanels();
        showActionBarIfEnabled();
        ViewGroup container = (ViewGroup) findViewById(R.id.RelAbout01);
        TransitionManager.beginDelayedTransition(container, new Slide(Gravity.TOP));
        aboutLayout.setVisibility(View.GONE);
    }

    /**
     * Sets up the OneSignal builder so notifications that arrive while the app is in front are
     * shown as notifications, and the device is unsubscribed when the user turns notifications
     * off.
     */
    private void setupNotifications() {
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }

    /**
     * Shows the ad only if a load has already finished. Otherwise it starts a load and shows
     * nothing, and a later call can show the result. onCreate preloads one ad so the first request
     * has a chance to find it ready.
     */
    private void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void hideWebProgress() {
        webProgressLayout.setVisibility(View.GONE);
    }

    /**
     * Only decides visibility. The banner's load request is made later in onCreate whatever this
     * string says.
     */
    private void setupBannerAd() {
        AdView adView = (AdView) findViewById(R.id.adView);
        String bannerAd = getResources().getString(R.string.admob_banner_ad);
        adView.setVisibility(bannerAd.equals("on") ? View.VISIBLE : View.GONE);
    }

    /**
     * GONE removes the bar from the layout, unlike the INVISIBLE that hideTopBar uses. When
     * top_bar is off, onCreate also moves the content below the banner.
     */
    private void setupTopBar() {
        AppBarLayout topBar = (AppBarLayout) findViewById(R.id.MyActionBar);
        String topBarOnOff = getResources().getString(R.string.top_bar);
        topBar.setVisibility(topBarOnOff.equals("on") ? View.VISIBLE : View.GONE);
    }

    /**
     * No-op hooks called around the panel transitions.
     */
    private void clearOverlays() {
    }

    /**
     * Empty like clearOverlays, so the calls in the hide paths run no code.
     */
    private void resetPanels() {
    }

    private void resetViews() {
    }

    /**
     * Counterpart of showActionBarIfEnabled, called near the start of each panel-opening method.
     * When top_bar isn't on, setupTopBar has already set the bar GONE, and it is left that way.
     */
    private void hideTopBarIfEnabled() {
        if (getResources().getString(R.string.top_bar).equals("on")) {
            hideTopBar();
        }
    }

    /**
     * Returning true marks the item as handled and selected. Share opens a chooser without
     * changing panels, and the rate item opens the first dashboard. An id that matches none of the
     * branches is still reported as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            showTabs();
        } else if (id == R.id.nav_about) {
            showAbout();
        } else if (id == R.id.nav_contact) {
            showContact();
        } else if (id == R.id.nav_social) {
            showFollow();
        } else if (id == R.id.nav_share) {
            shareApp();
        } else if (id == R.id.nav_rate) {
            showDashboard();
        } else if (id == R.id.nav_settings) {
            showSettings();
        }
        return true;
    }

    /**
     * MultiDex.install runs right after the base context is attached, before onCreate, so classes
     * in secondary dex files can load on platforms without native multidex support.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Shows the rate prompt. The outer layout becomes visible at once, then the inner column
     * slides in from the top and the yes and no rows from the right and left.
     */
    public void showDashboard() {
        clearOverlays();
        hideTopBarIfEnabled();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        contactLayout.setVisibility(View.GONE);
        followLayout.setVisibility(View.GONE);
        settingsLayout.setVisibility(View.GONE);
        aboutLayout.setVisibility(View.GONE);
        dashboardLayout2.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);

        dashboardLayout.setVisibility(View.VISIBLE);
        ViewGroup container = (ViewGroup) findViewById(R.id.DashBoard_Lin);
        TransitionManager.beginDelayedTransition(container, new Slide(Gravity.TOP));
        container.setVisibility(View.VISIBLE);
        ViewGroup yesButtonRow = (ViewGroup) findViewById(R.id.Rel_YesRateBtn);
        TransitionManager.beginDelayedTransition(yesButtonRow, new Slide(Gravity.RIGHT));
        yesButtonRow.setVisibility(View.VISIBLE);
        ViewGroup noButtonRow = (ViewGroup) findViewById(R.id.Rel_NoRateBtn);
        TransitionManager.beginDelayedTransition(noButtonRow, new Slide(Gravity.LEFT));
        noButtonRow.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike showDashboard, this leaves the other panels and the pager as they are. It only closes
     * the drawer and shows the exit prompt on top of them.
     */
    public void showDashboardTwo() {
        clearOverlays();
        hideTopBarIfEnabled();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        dashboardLayout2.setVisibility(View.VISIBLE);
        ViewGroup container = (ViewGroup) findViewById(R.id.DashBoard_Lin2);
        TransitionManager.beginDelayedTransition(container, new Slide(Gravity.TOP));
        container.setVisibility(View.VISIBLE);
        ViewGroup yesButtonRow = (ViewGroup) findViewById(R.id.Rel_YesRateBtn2);
        TransitionManager.beginDelayedTransition(yesButtonRow, new Slide(Gravity.RIGHT));
        yesButtonRow.setVisibility(View.VISIBLE);
        ViewGroup noButtonRow = (ViewGroup) findViewById(R.id.Rel_NoRateBtn2);
        TransitionManager.beginDelayedTransition(noButtonRow, new Slide(Gravity.LEFT));
        noButtonRow.setVisibility(View.VISIBLE);
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below and in the setup methods, since they all
        // search this content view.
        setContentView(R.layout.activity_main);

        // Initialized before any FirebaseDatabase.getInstance call further down.
        FirebaseApp.initializeApp(this);

        // Assigned before the setup calls, because setupSocialMenu, loadDashboards and the
        // toggle listeners read this field.
        resources = getResources();

        setupNotifications();
        // These setup calls look up their own views by id, so they depend only on the content view
        // set above.
        setupNavigationMenuItems();
        setupNavigationMenu();
        resetViews();
        setupTopBar();
        setupBannerAd();

        // adjustContentLayout reads contentView, so this must come first.
        contentView = findViewById(R.id.Content_Main);
        // A top_bar value that is neither on nor off hides the bar in setupTopBar without adding
        // this layout rule.
        String topBar = resources.getString(R.string.top_bar);
        if (topBar.equals("off")) {
            adjustContentLayout();
        }

        networkLayout = (RelativeLayout) findViewById(R.id.Rel_Network);
        networkButton = (Button) findViewById(R.id.Network_Button);
        networkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the user back through SplashActivity and finishes this instance instead of
                // retrying in place.
                Intent restartIntent = new Intent(MainActivity.this, SplashActivity.class);
                startActivity(restartIntent);
                finish();
            }
        });

        // The network panel is only ever made visible. Nothing in this activity hides it again
        // once a connection appears.
        if (!isOnline(this)) {
            networkLayout.setVisibility(View.VISIBLE);
        }

        // --- AdMob ---
        MobileAds.initialize(this, resources.getString(R.string.GoogleAdmobAppID));
        // Preloads one interstitial now so that showInterstitialAd can display it on an early
        // request.
        String interstitialID = resources.getString(R.string.GoogleAdmobInterstitialID);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialID);

        interstitialAd.loadAd(new AdRequest.Builder().build());

        // --- Adview for BottomBanner's ---
        adView = (AdView) findViewById(R.id.adView);

        // Requested regardless of admob_banner_ad, which only controls whether the view is
        // visible.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // All references must exist before setupSocialMenu, loadAboutScreen, loadContactScreen,
        // loadDashboards and loadNavMenuBanner run below.
        navMenuRef = FirebaseDatabase.getInstance().getReference("Navigation_Menu");
        splashRef = FirebaseDatabase.getInstance().getReference("My_Splash_Screen");
        aboutRef = FirebaseDatabase.getInstance().getReference("About_Us");
        contactRef = FirebaseDatabase.getInstance().getReference("Contact_Us");
        followRef = FirebaseDatabase.getInstance().getReference("Follow_Us");

        // FollowUs Layout
        followLayout = (RelativeLayout) findViewById(R.id.RelFollowUs);
        followToolbar = (Toolbar) findViewById(R.id.FollowToolBar);
        followBackButton = (ImageButton) findViewById(R.id.FollowtBackBtn);
        followBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFollow();
            }
        });
        // Needs followRef, assigned just above, and FollowCircleMenu in the content view.
        setupSocialMenu();
        // Call circleMenu & Social Intent loader

        // AboutUs Layout
        aboutLayout = (RelativeLayout) findViewById(R.id.RelAbout01);
        aboutToolbar = (Toolbar) findViewById(R.id.AboutToolBar);
        aboutImage = (ImageView) findViewById(R.id.AboutImage);
        aboutLogo = (ImageView) findViewById(R.id.AboutLogo);
        aboutTitle = (TextView) findViewById(R.id.AboutTitle);
        aboutText = (TextView) findViewById(R.id.AboutText);
        aboutBackButton = (ImageButton) findViewById(R.id.AboutBackBtn);
        aboutBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAbout();
            }
        });
        // Runs after the About views are bound, since its listeners write into them.
        loadAboutScreen();

        // ContactUs Layout
        contactLayout = (RelativeLayout) findViewById(R.id.RelContact01);
        contactToolbar = (Toolbar) findViewById(R.id.ContactToolBar);
        contactBackButton = (ImageButton) findViewById(R.id.ContactBackBtn);
        contactImage = (ImageView) findViewById(R.id.ContactImage);
        contactPhone = (TextView) findViewById(R.id.ContactPhone);
        contactEmail = (TextView) findViewById(R.id.ContactEmail);
        contactAddress = (TextView) findViewById(R.id.ContactAdress);
        contactPhoneButton = (ImageButton) findViewById(R.id.ContactPhoneBtn);
        contactEmailButton = (ImageButton) findViewById(R.id.ContactEmailBtn);
        contactAddressButton = (ImageButton) findViewById(R.id.ContactAddressBtn);
        contactBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideContact();
            }
        });
        // Runs after every contact view and button is bound, because this call both fills the
        // views and attaches the button click handlers.
        loadContactScreen();

        // --- WebView Settings Backbutton ---
        webSettingsBackButton = (ImageButton) findViewById(R.id.WebSettingsBackBtn);

        // --- Settings Toggles ---
        settingsLayout = (RelativeLayout) findViewById(R.id.Rel_Settings);
        zoomToggle = (SwitchButton) findViewById(R.id.ZCToggle);
        desktopToggle = (SwitchButton) findViewById(R.id.DMToggle);
        refreshLogoToggle = (SwitchButton) findViewById(R.id.RLToggle);
        refreshButtonToggle = (SwitchButton) findViewById(R.id.BRToggle);
        swipeRefreshToggle = (SwitchButton) findViewById(R.id.SRLToggle);

        // Web Progress
        webProgressLayout = (RelativeLayout) findViewById(R.id.RelWebProgress);
        progressBar = (ProgressBar) findViewById(R.id.circularProgressbar);

        webSettingsBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showWebView();
            }
        });


        // --- Set HomePage Button ---
        homePageButton = (ImageButton) findViewById(R.id.WebHomePage);
        navMenuButton = (ImageButton) findViewById(R.id.OpenNavMenu);
        refreshButton = (ImageButton) findViewById(R.id.RefreshPage);
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WebViewFragment) getSupportFragmentManager().getFragments().get(0)).refreshPage();
            }
        });

        // --- Add tabs as needed ---
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Only one tab is added, so TabPagerAdapter receives a count of 1.
        tabLayout.addTab(tabLayout.newTab());

        // --- CustomViewPager For Disabling viewPager's --- & onTabSelected Listener
        viewPager = (CustomViewPager) findViewById(R.id.pager);
        TabPagerAdapter adapter = new TabPagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Tab changes still move the pager through setCurrentItem in the listener below.
        viewPager.setPagingEnabled(false);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // --- Rate App Dashboard ---
        dashboardLayout = (RelativeLayout) findViewById(R.id.DashBoard_Rel);
        dashboardLayout2 = (RelativeLayout) findViewById(R.id.DashBoard_Rel2);
        dashboardLinear = (LinearLayout) findViewById(R.id.DashBoard_Lin);
        dashboardLinear2 = (LinearLayout) findViewById(R.id.DashBoard_Lin2);
        dashboardLogo = (ImageView) findViewById(R.id.DashBoard_Logo);
        dashboardLogo2 = (ImageView) findViewById(R.id.DashBoard_Logo2);
        yesRateButton = (Button) findViewById(R.id.YesRateBtn);
        yesRateButton2 = (Button) findViewById(R.id.YesRateBtn2);
        noRateButton = (Button) findViewById(R.id.NoRateBtn);
        noRateButton2 = (Button) findViewById(R.id.NoRateBtn2);

        // Must be bound before loadDashboards, which writes the exit text into it and the logos
        // into the two dashboard images.
        dashboardText = (TextView) findViewById(R.id.Dasboard2_Text);

        loadDashboards();

        // Context.getDrawable(int) exists from API 21, so older devices get flat white backgrounds
        // with green or red text instead of the ripple drawables.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            yesRateButton.setBackground(getDrawable(R.drawable.ripple_color01));
            noRateButton.setBackground(getDrawable(R.drawable.ripple_color02));
            yesRateButton2.setBackground(getDrawable(R.drawable.ripple_color01));
            noRateButton2.setBackground(getDrawable(R.drawable.ripple_color02));
            networkButton.setBackground(getDrawable(R.drawable.ripple_color06));
        } else {
            yesRateButton.setBackgroundColor(getResources().getColor(R.color.white));
            yesRateButton.setTextColor(getResources().getColor(R.color.green));
            noRateButton.setBackgroundColor(getResources().getColor(R.color.white));
            noRateButton.setTextColor(getResources().getColor(R.color.red));

            yesRateButton2.setBackgroundColor(getResources().getColor(R.color.white));
            yesRateButton2.setTextColor(getResources().getColor(R.color.green));
            noRateButton2.setBackgroundColor(getResources().getColor(R.color.white));
            noRateButton2.setTextColor(getResources().getColor(R.color.red));

            networkButton.setBackgroundColor(getResources().getColor(R.color.red));
        }

        navMenuButton.setBackgroundColor(getResources()
                .getColor(R.color.Main_Color));
        homePageButton.setBackgroundColor(getResources()
                .getColor(R.color.Main_Color));
        refreshButton.setBackgroundColor(getResources()
                .getColor(R.color.Main_Color));

        // Tapping the outer layout of either prompt dismisses it. The yes and no buttons inside
        // have their own handlers below.
        dashboardLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDashboard();
            }
        });

        dashboardLayout2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDashboardTwo();
            }
        });

        // Rate prompt: yes opens the store and no dismisses it. Exit prompt: yes finishes the
        // activity and no dismisses it. Each path also requests an interstitial.
        yesRateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rateApp();
            }
        });

        noRateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rateLater();
            }
        });

        yesRateButton2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exitApp();
            }
        });

        noRateButton2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelExit();
            }
        });

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The drawer header is a separate view tree, so its images are found through
        // getHeaderView(0) rather than through the activity.
        View headerView = navigationView.getHeaderView(0);
        navBannerImage = (ImageView) headerView.findViewById(R.id.Nav_MenuBannerBG);
        navLogoImage = (ImageView) headerView.findViewById(R.id.Nav_MenuLogo);

        // Find Actionbar
        appBarLayout = (AppBarLayout) findViewById(R.id.MyActionBar);
        bottomNavigation = (BottomNavigationView) findViewById(R.id.BottomNavigation);

        // Needs navBannerImage and navLogoImage, bound just above.
        loadNavMenuBanner();

        // --- EventListener for WebHomePage, NavMenu ---
        homePageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTabs();
            }
        });

        navMenuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts every tap. On the fourth, with maxMenuClicks at 4, the interstitial
                // request follows the drawer opening.
                menuClickCount++;
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.openDrawer(Gravity.START);

                if (menuClickCount == maxMenuClicks) {
                    showInterstitialAd();
                }
            }
        });

        // Assigned here, before setupSettingsToggles, because the toggle listeners pass
        // drawerLayout to Snackbar.make.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Initialize
        prefs = getSharedPreferences
                ("PREF_NAME", MODE_PRIVATE);
        prefsEditor = getSharedPreferences
                ("PREF_NAME", MODE_PRIVATE).edit();
        // Starts on PREF_NAME. The first-run branch below swaps it for an editor on the first_time
        // file.
        firstTimeEditor = getSharedPreferences
                ("PREF_NAME", MODE_PRIVATE).edit();

        // Toggle Setup & Save
        if (firstTimeFlag == null) {
            firstTimePrefs = getSharedPreferences("first_time", MODE_PRIVATE);
            firstTimeFlag = firstTimePrefs.getBoolean("firstTime", true);

            if (firstTimeFlag) {
                firstTimeEditor = firstTimePrefs.edit();
                firstTimeEditor.putBoolean("firstTime", false);
                firstTimeEditor.apply();

                prefsEditor.putBoolean("RefreshButton", false);
                prefsEditor.putBoolean("ZoomControl", false);
                prefsEditor.putBoolean("DesktopMode", false);
                prefsEditor.apply();
            }
        }

        // Restored before setupSettingsToggles registers any listener, so these setChecked calls
        // trigger no snackbar and no call into the fragment.
        zoomToggle.setChecked(prefs.getBoolean
                ("ZoomControl", false));
        desktopToggle.setChecked(prefs.getBoolean
                ("DesktopMode", false));
        refreshLogoToggle.setChecked(prefs.getBoolean
                ("RefreshLogo", true));
        swipeRefreshToggle.setChecked(prefs.getBoolean
                ("SwipeRefresh", true));
        refreshButtonToggle.setChecked(prefs.getBoolean
                ("RefreshButton", false));

        // Called last because it reads the prefs, the editors, drawerLayout and refreshButton, all
        // assigned earlier in onCreate.
        setupSettingsToggles();
    }

    /**
     * Each web-setting listener shows a snackbar, forwards the new state to the WebViewFragment at
     * fragment index 0, and applies the matching PREF_NAME key so the next onCreate restores the
     * switch. The refresh button toggle instead changes refreshButton's visibility in this
     * activity.
     */
    public void setupSettingsToggles() {
        zoomToggle.setShadowEffect(false);
        desktopToggle.setShadowEffect(false);
        refreshLogoToggle.setShadowEffect(false);
        refreshButtonToggle.setShadowEffect(false);
        swipeRefreshToggle.setShadowEffect(false);

        zoomToggle.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view,
                                         boolean isChecked) {

                if (isChecked) {
                    String enableZoom = resources.getString(R.string.e_zoom);
                    Snackbar.make(drawerLayout, enableZoom,
                            Snackbar.LENGTH_LONG).show();

                    ((WebViewFragment) getSupportFragmentManager().getFragments().get(0))
                            .enableZoomControls();

                    prefsEditor.putBoolean("ZoomControl", true);

                } else {
                    String disableZoom = resources.getString(R.string.d_zoom);
                    Snackbar.make(drawerLayout, disableZoom,
                            Snackbar.LENGTH_LONG).show();

                    ((WebViewFragment) getSupportFragmentManager().getFragments().get(0))
                            .disableZoomControls();

                    prefsEditor.putBoolean("ZoomControl", false);
                }
                prefsEditor.apply();
            }
        });

        desktopToggle.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            // TargetApi only silences the lint API-level check for this method and adds no runtime
            // version check.
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onCheckedChanged(SwitchButton view,
                                         boolean isChecked) {

                if (isChecked) {
                    String desktopOn = resources.getString(R.string.e_desktop);
                    Snackbar.make(drawerLayout, desktopOn,
                            Snackbar.LENGTH_LONG).show();

                    ((WebViewFragment) getSupportFragmentManager().getFragments().get(0))
                            .enableDesktopMode();

                    prefsEditor.putBoolean("DesktopMode", true);

                } else {
                    String desktopOff = resources.getString(R.string.d_desktop);
                    Snackbar.make(drawerLayout, desktopOff,
                            Snackbar.LENGTH_LONG).show();

                    ((WebViewFragment) getSupportFragmentManager().getFragments().get(0))
                            .disableDesktopMode();

                    prefsEditor.putBoolean("DesktopMode", false);
                }
                prefsEditor.apply();
            }
        });

        refreshLogoToggle.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view,
                                         boolean isChecked) {

                if (isChecked) {
                    String enableLogo = resources.getString(R.string.e_refresh);
                    Snackbar.make(drawerLayout, enableLogo,
                            Snackbar.LENGTH_LONG).show();

                    ((WebViewFragment) getSupportFragmentManager().getFragments().get(0))
                            .enableRefreshLogo();

                    prefsEditor.putBoolean("RefreshLogo", true);

                } else {
                    String disableLogo = resources.getString(R.string.d_refresh);
                    Snackbar.make(drawerLayout, disableLogo,
                            Snackbar.LENGTH_LONG).show();

                    ((WebViewFragment) getSupportFragmentManager().getFragments().get(0))
                            .disableRefreshLogo();

                    prefsEditor.putBoolean("RefreshLogo", false);
                }
                prefsEditor.apply();
            }
        });

        swipeRefreshToggle.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view,
                                         boolean isChecked) {

                if (isChecked) {
                    String enableSwipe = resources.getString(R.string.e_swipe);
                    Snackbar.make(drawerLayout, "Swipe Refresh Enabled",
                            Snackbar.LENGTH_LONG).show();

                    ((WebViewFragment) getSupportFragmentManager().getFragments().get(0))
                            .enableSwipeRefresh();

                    prefsEditor.putBoolean("SwipeRefresh", true);

                } else {
                    String disableSwipe = resources.getString(R.string.d_swipe);
                    Snackbar.make(drawerLayout, "Swipe Refresh Disabled",
                            Snackbar.LENGTH_LONG).show();

                    ((WebViewFragment) getSupportFragmentManager().getFragments().get(0))
                            .disableSwipeRefresh();

                    prefsEditor.putBoolean("SwipeRefresh", false);
                }
                prefsEditor.apply();
            }
        });

        // --- Refresh Button ---
        refreshButtonToggle.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view,
                                         boolean isChecked) {

                if (isChecked) {
                    // --- Changing firstTime to false ---
                    firstTimeEditor.putBoolean("firstTime", false);
                    firstTimeEditor.apply();

                    String enableButton = resources.getString(R.string.e_rbutton);
                    Snackbar.make(drawerLayout, "Refresh Button Enabled",
                            Snackbar.LENGTH_LONG).show();

                    refreshButton.setVisibility(View.VISIBLE);

                    prefsEditor.putBoolean("RefreshButton", true);

                } else {
                    String disableButton = resources.getString(R.string.d_rbutton);
                    Snackbar.make(drawerLayout, "Refresh Button Disabled",
                            Snackbar.LENGTH_LONG).show();

                    // INVISIBLE keeps the button's slot in the layout, so the neighboring buttons
                    // don't move.
                    refreshButton.setVisibility(View.INVISIBLE);

                    prefsEditor.putBoolean("RefreshButton", false);
                }
                prefsEditor.apply();
            }
        });

        // The true default applies only when the key is missing. After the first-run seeding the
        // key is present, so the stored value decides, in line with the switch state restored in
        // onCreate.
        if (prefs.getBoolean
                ("RefreshButton", true)) {
            refreshButton.setVisibility(View.VISIBLE);
        } else {
            refreshButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the nav button, banner, app bar and bottom navigation together. setupNavigationMenu
     * runs after the GONE call, so with navigation_menu on it makes the same button VISIBLE again,
     * and with it off it leaves the button INVISIBLE.
     */
    public void hideAdBar() {
        navMenuButton.setVisibility(View.GONE);
        adView.setVisibility(View.GONE);
        setupNavigationMenu();
        appBarLayout.setVisibility(View.GONE);
        bottomNavigation.setVisibility(View.GONE);
    }

    /**
     * Same set of views as hideAdBar, made visible. The nav button then ends up INVISIBLE again
     * when navigation_menu isn't on.
     */
    public void showAdBar() {
        navMenuButton.setVisibility(View.VISIBLE);
        adView.setVisibility(View.VISIBLE);
        setupNavigationMenu();
        appBarLayout.setVisibility(View.VISIBLE);
        bottomNavigation.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // An open drawer absorbs the back press and nothing else happens.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            ((WebViewFragment) getSupportFragmentManager().getFragments().get(0)).handleBackPressed();
            hideAbout();
            hideContact();
            hideFollow();
            // Also brings the pager back to VISIBLE after showSettings had set it GONE.
            showWebView();
            hideDashboard();
            resetPanels();
            showActionBarIfEnabled();

            viewPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * ACTION_CALL dials directly and needs the CALL_PHONE permission. A refusal or a missing
     * handler ends in the catch, which only prints the stack trace. For the stored number 555 the
     * URI is tel:555.
     */
    public void callPhone() {
        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + contactPhoneNumber));
            startActivity(callIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set in onCreate before adjustContentLayout reads it.
     */
    View contentView;

    /**
     * Slides MyActionBar in from the top. It pairs with hideTopBar, which leaves the bar INVISIBLE
     * rather than GONE so the content below doesn't shift.
     */
    public void showTopBar() {
        ViewGroup container = (ViewGroup) findViewById(R.id.MyActionBar);
        TransitionManager.beginDelayedTransition(container, new Slide(Gravity.TOP));
        container.setVisibility(View.VISIBLE);
    }

    public void hideTopBar() {
        ViewGroup container = (ViewGroup) findViewById(R.id.MyActionBar);
        TransitionManager.beginDelayedTransition(container, new Slide(Gravity.TOP));
        container.setVisibility(View.INVISIBLE);
    }

    /**
     * Edits the existing RelativeLayout.LayoutParams in place, adding a BELOW rule on adView.
     * contentView's parent must be a RelativeLayout, or the cast throws ClassCastException.
     */
    public void adjustContentLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                contentView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, R.id.adView);
    }

    /**
     * Animates the progress property of progressBar from 0 to 100 over 1000 ms with deceleration,
     * and hides the overlay after the same 1000 ms, so the bar reaches 100 as it disappears. Each
     * call schedules its own hide.
     */
    public void showWebProgress() {
        webProgressLayout.setVisibility(View.VISIBLE);
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 0, 100);
        animation.setDuration(1000);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideWebProgress();
            }
        }, 1000);
    }
}
