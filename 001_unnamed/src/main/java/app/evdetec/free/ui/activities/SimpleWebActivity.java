/*
 * Shows a help, privacy-policy or about-us page, chosen by the "page" intent extra, inside a
 * themed WebView. loadPage resets the view to a loading state and sends the matching server
 * request; the TaggedWrapper callback and PageWebViewClient then report back through showContent
 * or showError. The loadFailed flag stops a late success from hiding an error that is already
 * showing, and pendingRequest lets a reload or onDestroy cancel the call in flight.
 * injectPageTheme adds the bundled stylesheet to fetched HTML and caches that file after the first
 * read.
 */
package app.evdetec.free.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import app.evdetec.free.NetApplication;

import com.selvirio.vpn.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.LegacyWindowInsets;
import unnamed.ModernWindowInsets;
import unnamed.MiscUtils;
import unnamed.WindowCompatHelper;
import unnamed.Api30WindowInsets;
import unnamed.CallHandle;
import unnamed.Api35WindowInsets;
import unnamed.ApiClient;
import unnamed.PageContent;
import unnamed.SystemBarsController;
import unnamed.PageClickListener;
import unnamed.PageWebViewClient;
import unnamed.PageApi;
import unnamed.AppServices;
import unnamed.TaggedWrapper;
import unnamed.HeaderBuilder;

public class SimpleWebActivity extends AppCompatActivity {
    public WebView webView;
    /**
     * Cancelled both before each reload and in onDestroy, so only one page request is ever in
     * flight.
     */
    public CallHandle pendingRequest;
    public String pageKey;
    public String pageTitle;
    /**
     * Filled by the first call to injectPageTheme and reused afterwards.
     */
    public String pageThemeCss;
    public boolean loadFailed;
    /**
     * pageReady and loading are reset by loadPage and read by the page callbacks.
     */
    public boolean pageReady;
    public boolean loading;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        Window window = getWindow();
        WindowCompatHelper compatHelper = new WindowCompatHelper(getWindow().getDecorView());
        SystemBarsController windowInsets;
        if (Build.VERSION.SDK_INT >= 35) {
            windowInsets = new Api35WindowInsets(window, compatHelper);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowInsets = new Api30WindowInsets(window, compatHelper);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowInsets = new ModernWindowInsets(window, compatHelper);
        } else {
            windowInsets = new LegacyWindowInsets(window, compatHelper);
        }
        // Both light-bar flags are turned off to suit the nv_background bar colour set just below.
        windowInsets.setLightStatusBars(false);
        windowInsets.setLightNavigationBars(false);
        getWindow().setStatusBarColor(getColor(R.color.nv_background));
        getWindow().setNavigationBarColor(getColor(R.color.nv_background));
        pageKey = getIntent().getStringExtra("page");
        int titleRes = R.string.help;
        // A null key is mapped to "" because a switch on a null String throws; unknown keys keep
        // the help title.
        switch (pageKey == null ? "" : pageKey) {
            case "privacy-policy": {
                titleRes = R.string.privacy_policy;
                break;
            }
            case "about-us": {
                titleRes = R.string.about_us;
                break;
            }
            default:
                break;
        }

        pageTitle = getString(titleRes);
        ((AppCompatTextView) findViewById(R.id.page_title)).setText(pageTitle);
        setTitle(pageTitle);
        findViewById(R.id.back).setOnClickListener(new PageClickListener(this, (byte) 0));
        findViewById(R.id.page_retry).setOnClickListener(new PageClickListener(this, (byte) 1));
        webView = findViewById(R.id.web_view);
        webView.setBackgroundColor(getColor(R.color.nv_background));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Follows the system font scale, so a fontScale of 1.15 becomes a text zoom of 115.
        settings.setTextZoom(Math.round(getResources().getConfiguration().fontScale * 100));
        webView.setWebViewClient(new PageWebViewClient(this, (byte) 0));
        loadPage();
    }

    @Override
    public final void onDestroy() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }

        if (webView != null) {
            webView.stopLoading();
            // Swapping in a plain WebViewClient first stops PageWebViewClient from calling back
            // into this activity during teardown.
            webView.setWebViewClient(new WebViewClient());
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Updates the app-wide foreground flag that onResume sets back to true.
        NetApplication.inForeground = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        NetApplication.inForeground = true;
    }

    /**
     * Can be called again by the retry button; it cancels any previous request and resets the
     * flags so earlier results do not carry over.
     */
    public final void loadPage() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }

        webView.stopLoading();
        loadFailed = false;
        pageReady = false;
        loading = true;
        // The WebView stays INVISIBLE rather than GONE while loading, so it keeps its layout until
        // showContent reveals it.
        webView.setVisibility(View.INVISIBLE);
        findViewById(R.id.page_error).setVisibility(View.GONE);
        findViewById(R.id.loading_container).setVisibility(View.VISIBLE);
        // Without a page key there is nothing to request, so the error panel appears at once.
        if (pageKey == null) {
            showError();
            return;
        }
        switch (pageKey) {
            case "help": {
                PageApi api = ApiClient.serverApi;
                String app = AppServices.config().appId;
                String device = HeaderBuilder.deviceId();
                // Only the help request also sends the device manufacturer.
                CallHandle<PageContent> request = api.getHelp(app, device, Build.MANUFACTURER);
                pendingRequest = request;
                request.enqueue(new TaggedWrapper(this, (byte) 3));
                break;
            }
            case "privacy-policy": {
                PageApi api = ApiClient.serverApi;
                String app = AppServices.config().appId;
                String device = HeaderBuilder.deviceId();
                CallHandle<PageContent> request = api.getPrivacyPolicy(app, device);
                pendingRequest = request;
                request.enqueue(new TaggedWrapper(this, (byte) 3));
                break;
            }
            case "about-us": {
                PageApi api = ApiClient.serverApi;
                String app = AppServices.config().appId;
                String device = HeaderBuilder.deviceId();
                CallHandle<PageContent> request = api.getAboutUs(app, device);
                pendingRequest = request;
                request.enqueue(new TaggedWrapper(this, (byte) 3));
                break;
            }
            case "test": {
                // The test pages skip the server API and load the WebView directly, so loading is
                // cleared at once.
                loading = false;
                webView.loadUrl("https://www.service-host.example/api/v4/user/hi");
                break;
            }
            case "test2": {
                loading = false;
                webView.loadUrl("https://whatismyipaddress.com/");
                break;
            }
            default:
                showError();
                break;
        }
    }

    public final void showContent() {
        // A success that arrives after showError has run is ignored, so the error panel stays
        // visible.
        if (isFinishing() || isDestroyed() || loadFailed) {
            return;
        }
        findViewById(R.id.loading_container).setVisibility(View.GONE);
        findViewById(R.id.page_error).setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    public final void showError() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Setting loadFailed here is what makes showContent return early until loadPage resets it.
        loadFailed = true;
        loading = false;
        webView.setVisibility(View.INVISIBLE);
        findViewById(R.id.loading_container).setVisibility(View.GONE);
        findViewById(R.id.page_error).setVisibility(View.VISIBLE);
    }

    // Inserts the bundled theme stylesheet before </head>, or prepends it when there is no head tag
    public final String injectPageTheme(String response) throws IOException {
        // The asset is read only once; an IOException from opening or reading it is passed to the
        // caller and leaves the cache empty.
        if (pageThemeCss == null) {
            StringBuilder css = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("web/page-theme.css"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    css.append(line).append('\n');
                }
            }
            pageThemeCss = css.toString();
        }
        // The viewport meta tag goes in with the style, so pages without their own viewport still
        // fit the screen.
        String head = MiscUtils.appendTwo(new StringBuilder("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><style id=\"evdetec-page-theme\">"),
                pageThemeCss, "</style>");
        // Matches the first closing head tag in any letter case, with optional whitespace before
        // the bracket, so "</HEAD >" also counts.
        Matcher end = Pattern.compile("</head\\s*>", Pattern.CASE_INSENSITIVE).matcher(response);
        return end.find()
                ? new StringBuilder(response.substring(0, end.start())).append(head).append(response.substring(end.start())).toString()
                : head.concat(response);
    }

}
