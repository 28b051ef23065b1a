/*
 * Builds one tab's browser in code and wires its callbacks back to MainActivity. A page start can
 * raise the progress panel, full-screen video is laid over the window's decor view while the bars
 * are hidden, and a back press on the first page asks MainActivity to offer exit. The enable and
 * disable methods act on a live page at once, and onCreateView reads the same stored flags so that
 * a new page starts in the saved state. Every public method touches webView, so onCreateView must
 * have run first.
 */
package com.miberen.fragment;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gsearchconsole.R;
import com.miberen.MainActivity;

import static android.content.Context.MODE_PRIVATE;

/**
 * The web page of one tab: a WebView in a SwipeRefreshLayout. Links open inside it. The switches
 * saved by MainActivity's settings panel are applied when it is created.
 */
public class WebViewFragment extends Fragment {
    /**
     * Replaces the WebView's own agent while desktop mode is on; disableDesktopMode brings back
     * the default by passing null.
     */
    private static final String DESKTOP_USER_AGENT = "Mozilla/5.0 (X11; Linux x86_64) "
            + "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36";

    private WebView webView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Read at every page start instead of being captured once, so toggling it takes effect on the
     * next load without a reload.
     */
    private boolean refreshLogo;
    /**
     * Kept from onShowCustomView so that onHideCustomView can detach this same view and hand
     * control back; both fields stay null until the first full-screen request.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        swipeRefreshLayout = new SwipeRefreshLayout(getActivity());
        webView = new WebView(getActivity());
        // The WebView is the layout's only child, and AppTest.webView finds it by scanning these
        // children.
        swipeRefreshLayout.addView(webView);
        // A pull reloads the current page; the spinner is stopped only in onPageFinished.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPage();
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Checked at each page start, so after disableRefreshLogo the panel stays hidden,
                // as the settings test checks.
                if (refreshLogo) {
                    ((MainActivity) getActivity()).showWebProgress();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished load, whatever started it, so the spinner also stops
                // after a button or programmatic reload.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Stored before the view is attached, so that onHideCustomView later removes
                // exactly this view.
                customView = view;
                customViewCallback = callback;
                ((ViewGroup) getActivity().getWindow().getDecorView()).addView(view,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                ((MainActivity) getActivity()).hideAdBar();
            }

            @Override
            public void onHideCustomView() {
                ((ViewGroup) getActivity().getWindow().getDecorView()).removeView(customView);
                // Tells the WebView that the full-screen view is gone; the full-screen video test
                // checks that this callback fires.
                customViewCallback.onCustomViewHidden();
                ((MainActivity) getActivity()).showAdBar();
            }
        });

        // The same keys and defaults that MainActivity restores its switches from.
        SharedPreferences prefs = getActivity().getSharedPreferences("PREF_NAME", MODE_PRIVATE);
        // Only the enable paths are taken, because a new WebView already starts with both settings
        // off. When desktop mode is enabled, its reload runs before anything has loaded, and the
        // loadUrl below then requests the home page with the desktop agent.
        if (prefs.getBoolean("ZoomControl", false)) enableZoomControls();
        if (prefs.getBoolean("DesktopMode", false)) enableDesktopMode();
        // Defaults to true, so a page shows the progress panel unless the switch was saved off.
        refreshLogo = prefs.getBoolean("RefreshLogo", true);
        // Disabling the layout blocks only the pull gesture; refreshPage still works from the
        // refresh button.
        swipeRefreshLayout.setEnabled(prefs.getBoolean("SwipeRefresh", true));

        webView.loadUrl(getString(R.string.home_url));
        return swipeRefreshLayout;
    }

    public void refreshPage() {
        // Reloads the current history entry and does not go back to the home URL.
        webView.reload();
    }

    public void enableZoomControls() {
        webView.getSettings().setBuiltInZoomControls(true);
    }

    public void disableZoomControls() {
        webView.getSettings().setBuiltInZoomControls(false);
    }

    public void enableDesktopMode() {
        WebSettings settings = webView.getSettings();
        // The wide viewport and overview mode make the page lay out at desktop width and scale to
        // fit. The reload sends the request again so the server receives the new agent.
        settings.setUserAgentString(DESKTOP_USER_AGENT);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.reload();
    }

    public void disableDesktopMode() {
        WebSettings settings = webView.getSettings();
        // null brings back the WebView's default agent string, which the test compares with the
        // mobile agent it saved.
        settings.setUserAgentString(null);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(false);
        webView.reload();
    }

    public void enableRefreshLogo() {
        refreshLogo = true;
    }

    public void disableRefreshLogo() {
        refreshLogo = false;
    }

    public void enableSwipeRefresh() {
        swipeRefreshLayout.setEnabled(true);
    }

    public void disableSwipeRefresh() {
        swipeRefreshLayout.setEnabled(false);
    }

    /**
     * Goes back in the page's history. At the first page it shows MainActivity's exit dashboard.
     */
    public void handleBackPressed() {
        // canGoBack is false on the first entry. With the history home then a second page, the
        // first press goes back and the second press shows the dashboard, as
        // backPressWalksHistoryThenOffersToExit traces.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            ((MainActivity) getActivity()).showDashboardTwo();
        }
    }
}
