/*
 * Shows one HTML page fetched from the API, chosen by the "page" intent extra, in a WebView with
 * JavaScript on. Each known page name calls its own ApiClient endpoint; on a response with a body,
 * the HTML is wrapped by HtmlUtils.toPage and loaded into the WebView. The WebViewClient hides the
 * loading indicator when a page finishes, while each failure callback hides it and shows an error
 * toast. Links clicked inside the page open in the same WebView. Ads are paused while the screen
 * is in the foreground.
 */
package com.selvirio.vpn.ui.activities;

import android.annotation.SuppressLint;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import network.ApiClient;
import network.ApiEndpoints;
import network.HtmlUtils;

public class SimpleWebActivity extends AppCompatActivity {

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        // A missing extra gives null, which the check further down skips, so no request is made
        // and the loading indicator stays visible.
        String page = getIntent().getStringExtra("page");

        findViewById(R.id.back).setOnClickListener(this::onBackClick);

        WebView webView = findViewById(R.id.web_view);
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        // A transparent background lets the layout behind the WebView show through.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new WebViewClient() {

            private void hideLoadingIndicator() {
                findViewById(R.id.loading_container).setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The loading indicator is hidden when a page finishes or a request fails; with a
                // null body it stays visible.
                runOnUiThread(this::hideLoadingIndicator);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            // Returning true after loadUrl keeps each link navigation inside this WebView instead
            // of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });


        if (page != null) {
            // Only "privacy-policy", "help" and "about-us" trigger a request; any other value
            // leaves the page empty with the indicator showing.
            switch (page) {
                case "privacy-policy": {
                    // Each request sends the apiKey from the app component, the current base URL
                    // and the fixed number 400000001; the help request also sends
                    // Build.MANUFACTURER.
                    ApiClient.getService()
                            .fetchPrivacyPolicy(NetApplication.getAppComponent().apiKey, ApiEndpoints.getBaseUrl(), 400000001)
                            .enqueue(new Callback<HtmlResponse>() {
                                @Override
                                public void onResponse(Call<HtmlResponse> call, Response<HtmlResponse> response) {
                                    // A response without a body loads nothing and leaves the
                                    // indicator visible; with a body, loadData renders the wrapped
                                    // HTML as UTF-8 text/html, and onPageFinished then hides the
                                    // indicator.
                                    if (response.body() != null) {
                                        webView.loadData(HtmlUtils.toPage(response.body().getHtml()), "text/html", "UTF-8");
                                    }
                                }
                                @Override
                                public void onFailure(Call<HtmlResponse> call, Throwable t) {
                                    // A failed request never loads a page, so onPageFinished would
                                    // not hide the indicator; it is hidden here before the toast.
                                    findViewById(R.id.loading_container).setVisibility(View.GONE);
                                    Toast.makeText(SimpleWebActivity.this, R.string.nv_page_error, Toast.LENGTH_LONG).show();
                                }
                            });
                    break;
                }
                case "help": {
                    ApiClient.getService()
                            .fetchHelp(NetApplication.getAppComponent().apiKey, ApiEndpoints.getBaseUrl(), 400000001, Build.MANUFACTURER)
                            .enqueue(new Callback<HtmlResponse>() {
                                @Override
                                public void onResponse(Call<HtmlResponse> call, Response<HtmlResponse> response) {
                                    if (response.body() != null) {
                                        webView.loadData(HtmlUtils.toPage(response.body().getHtml()), "text/html", "UTF-8");
                                    }
                                }
                                @Override
                                public void onFailure(Call<HtmlResponse> call, Throwable t) {
                                    findViewById(R.id.loading_container).setVisibility(View.GONE);
                                    Toast.makeText(SimpleWebActivity.this, R.string.nv_page_error, Toast.LENGTH_LONG).show();
                                }
                            });
                    break;
                }
                case "about-us": {
                    ApiClient.getService()
                            .fetchAboutUs(NetApplication.getAppComponent().apiKey, ApiEndpoints.getBaseUrl(), 400000001)
                            .enqueue(new Callback<HtmlResponse>() {
                                @Override
                                public void onFailure(Call<HtmlResponse> call, Throwable t) {
                                    // Unlike the other two pages, this failure also prints the
                                    // stack trace before hiding the indicator and showing the
                                    // toast.
                                    t.printStackTrace();
                                    findViewById(R.id.loading_container).setVisibility(View.GONE);
                                    Toast.makeText(SimpleWebActivity.this, R.string.nv_page_error, Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onResponse(Call<HtmlResponse> call, Response<HtmlResponse> response) {
                                    if (response.body() != null) {
                                        webView.loadData(HtmlUtils.toPage(response.body().getHtml()), "text/html", "UTF-8");
                                    }
                                }
                            });
                    break;
                }
            }


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // NetApplication.pauseAds is called while this screen is visible and NetApplication.resume
        // when it leaves the foreground, matching RestrictedAppsActivity.
        NetApplication.pauseAds();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NetApplication.resume();
    }


    private void onBackClick(View v) {
        finish();
    }
}
