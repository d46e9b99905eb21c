/*
 * Shows one of three server-provided HTML pages, chosen by the "page" intent extra, in a WebView.
 * onCreate sets up the WebView and then requests the privacy policy, help or about-us page through
 * ApiClient. A non-null body from a() is passed through HtmlUtils.formatHtml and loaded with
 * loadData. The progress view is hidden when the WebView finishes a page, or when a receives a
 * Throwable, which also shows an error toast.
 */
package com.selvirio.vpn.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selvirio.vpn.NetApplication;
import com.selvirio.vpn.R;
import com.selvirio.vpn.api.models.responses.HtmlResponse;

import u8.b_2;
import u8.d_2;
import u8.t_2;

import network.ApiClient;
import network.ApiEndpoints;
import network.HtmlUtils;

public class SimpleWebActivity extends AppCompatActivity {

    /**
     * Bound to btnBack in onCreate; it finishes the activity rather than stepping back through the
     * WebView history.
     */
    private void onBackClick(View view) {
        finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_web);

        Intent intent = getIntent();

        String page = intent.getStringExtra("page");

        findViewById(R.id.btnBack).setOnClickListener(this::onBackClick);

        WebView webView = findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();

        // Scripts in the loaded HTML run only because this setting is enabled.
        webSettings.setJavaScriptEnabled(true);

        // Transparent, so the layout behind the WebView shows through wherever the HTML sets no
        // background.
        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.setWebViewClient(new WebViewClient() {

            // This is called only from onPageFinished, so apart from a failed request the
            // progress view stays visible until some content has loaded.
            private void hideLoadingIndicator() {
                SimpleWebActivity.this.findViewById(R.id.progressView).setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Fires for every finished page, including pages later opened from links, so the
                // progress view is gone after the first one finishes.
                SimpleWebActivity.this.runOnUiThread(this::hideLoadingIndicator);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // Only delegates to the base class, so HTTP error responses neither hide the
                // progress view nor show a toast.
                super.onReceivedHttpError(view, request, errorResponse);
            }

            // Loads the link in this same WebView and returns true, so the system does not hand
            // the URL to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });

        // A switch on a null String would throw NullPointerException; when the extra is missing or
        // has an unknown value, no request is made and the progress view stays visible.
        if (page != null) {

            switch (page) {

                case "privacy-policy":

                    // All three requests pass the token from NetApplication's app component, the
                    // endpoint from ApiEndpoints and the same number 400000001.
                    ApiClient.getApi().getPrivacyPolicy(
                            NetApplication.getAppComponent().token,
                            ApiEndpoints.getEndpoint(),
                            400000001
                    ).t(new d_2<HtmlResponse>() {

                        @Override
                        public void b(b_2<HtmlResponse> call, t_2<HtmlResponse> response) {

                            // When a() is null nothing is loaded, and the progress view stays
                            // visible because only onPageFinished hides it on this path.
                            if (response.a() != null) {
                                // The HTML is first passed through HtmlUtils.formatHtml and then
                                // given to the WebView as inline data rather than as a URL.
                                webView.loadData(
                                        HtmlUtils.formatHtml(response.a().getHtml()),
                                        "text/html",
                                        "UTF-8"
                                );
                            }

                        }

                        @Override
                        public void a(b_2<HtmlResponse> call, Throwable t) {
                            // The view changes are posted with runOnUiThread, so they run on the
                            // main thread whichever thread calls a.
                            SimpleWebActivity.this.runOnUiThread(() -> {
                                findViewById(R.id.progressView).setVisibility(View.GONE);
                                Toast.makeText(SimpleWebActivity.this, R.string.nv_page_error, Toast.LENGTH_SHORT).show();
                            });
                        }
                    });

                    break;

                case "help":

                    // The help request also sends Build.MANUFACTURER, the name of the device
                    // maker.
                    ApiClient.getApi().getHelp(
                            NetApplication.getAppComponent().token,
                            ApiEndpoints.getEndpoint(),
                            400000001,
                            Build.MANUFACTURER
                    ).t(new d_2<HtmlResponse>() {

                        @Override
                        public void b(b_2<HtmlResponse> call, t_2<HtmlResponse> response) {

                            if (response.a() != null) {
                                webView.loadData(
                                        HtmlUtils.formatHtml(response.a().getHtml()),
                                        "text/html",
                                        "UTF-8"
                                );
                            }

                        }

                        @Override
                        public void a(b_2<HtmlResponse> call, Throwable t) {
                            SimpleWebActivity.this.runOnUiThread(() -> {
                                findViewById(R.id.progressView).setVisibility(View.GONE);
                                Toast.makeText(SimpleWebActivity.this, R.string.nv_page_error, Toast.LENGTH_SHORT).show();
                            });
                        }
                    });

                    break;

                case "about-us":

                    ApiClient.getApi().getAboutUs(
                            NetApplication.getAppComponent().token,
                            ApiEndpoints.getEndpoint(),
                            400000001
                    ).t(new d_2<HtmlResponse>() {
                        // Handled like the other two pages, except that the Throwable's stack
                        // trace is also printed.
                        @Override
                        public void a(b_2<HtmlResponse> call, Throwable t) {
                            t.printStackTrace();
                            SimpleWebActivity.this.runOnUiThread(() -> {
                                findViewById(R.id.progressView).setVisibility(View.GONE);
                                Toast.makeText(SimpleWebActivity.this, R.string.nv_page_error, Toast.LENGTH_SHORT).show();
                            });
                        }

                        @Override
                        public void b(b_2<HtmlResponse> call, t_2<HtmlResponse> response) {

                            if (response.a() != null) {
                                webView.loadData(
                                        HtmlUtils.formatHtml(response.a().getHtml()),
                                        "text/html",
                                        "UTF-8"
                                );
                            }

                        }
                    });

                    break;

            }

        }

    }

    /**
     * Same pairing as in RestrictedAppsActivity: ads are paused while this screen is in front, and
     * NetApplication.resume runs when it is left.
     */
    @Override
    protected void onPause() {
        super.onPause();
        NetApplication.resume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetApplication.pauseAds();
    }
}
