/*
 * Plays one video from Video_List's static data in a full-screen WebView. The row index comes from
 * the intent, and the row's "id" goes into an embed URL. AutoPlayClient then runs script after the
 * first page load to start the first video element. A banner ad is requested on each resume, and
 * back stops and destroys the WebView before finishing.
 */
package com.torbenia.makeup.videoSetup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.torbenia.makeup.R;

@SuppressLint("SetJavaScriptEnabled")
public class WebView_activity extends Activity {
    WebView web;

    ProgressBar progressBar;
    AdView mAdView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_video);
        web = findViewById(R.id.webView);
        // JavaScript is needed both for the embed player and for the play() call in
        // AutoPlayClient.
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebChromeClient(new WebChromeClient());
        web.setWebViewClient(new AutoPlayClient());
        web.getSettings().setAppCacheEnabled(true);
        web.getSettings().setPluginState(WebSettings.PluginState.ON);
        web.getSettings().setSaveFormData(true);
        // get intent data index

        int videoIndex = getIntent().getIntExtra("videoIndex", 0);

        // With no rows there is nothing to play, so the activity closes at once.
        if (Video_List.data.isEmpty()) {
            Toast.makeText(this, "Sorry! unable to play requested item.", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // The index must lie within data; a position past its end throws.
            String embedUrl = "http://www.dailymotion.com/embed/video/" + Video_List.data.get(videoIndex).get("id");
            web.loadUrl(embedUrl);

            View v = getWindow().getDecorView();
            // Hides the status bar while the video page is shown.
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showAds();
    }

    private void showAds() {
        if (mAdView == null) {
            mAdView = findViewById(R.id.adView);
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // Stopping and destroying the WebView first ends its loading and playback before the
        // activity closes.
        web.stopLoading();
        web.destroy();
        super.onBackPressed();
    }

    /*
     * Tries to start the video once the page has loaded
     */
    public class AutoPlayClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Swapping in a plain client makes later page finishes, including the one from the
            // script load below, skip this autoplay step.
            view.setWebViewClient(new WebViewClient());
            // Calls play() on the first video element on the page; if there is none, the error
            // stays inside the page.
            view.loadUrl("javascript:(function(){document.getElementsByTagName('video')[0].play();})()");
            super.onPageFinished(view, url);

        }
    }
}
