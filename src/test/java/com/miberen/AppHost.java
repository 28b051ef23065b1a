/*
 * A single Robolectric test that is used as a runner rather than a check: it asserts nothing and
 * passes unless a step throws. Native graphics and a fixed 360x640dp screen let the decor view be
 * drawn into a real bitmap of a known size.
 */
package com.miberen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays Android's part. Sets up Picasso's provider, launches SplashActivity, follows
 * its intent to MainActivity, lets the main looper run so database content and images arrive,
 * saves target/screenshot.png and prints the URL that the page loaded.
 * Run with: mvn -q test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppHost {
    @Test
    public void start() throws Exception {
        // Picasso's shared instance takes its context from this provider, so the provider must be
        // set up before MainActivity starts loading images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Thirty rounds of a real 100 ms sleep followed by an idle give work on real background
        // threads about three seconds to post its results back to the main looper.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View screen = main.getWindow().getDecorView();
        // Uses the decor view's laid-out size, which under the qualifiers above is the 360x640dp
        // screen in pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // getLastLoadedUrl reports the URL passed to loadUrl; Robolectric's WebView fetches
        // nothing, so the page area in the screenshot has no web content.
        System.out.println("Page loaded: " + shadowOf(findWebView(screen)).getLastLoadedUrl());
        System.out.println("Screenshot: target/screenshot.png");
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null if there is none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
