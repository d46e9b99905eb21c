/*
 * WebView client of SimpleWebActivity: once the fetched page has been loaded into the view it is
 * shown; a failure of the main frame shows the error panel. Links open in the browser instead of
 * the page view.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.evdetec.free.ui.activities.SimpleWebActivity;

public final class PageWebViewClient extends WebViewClient {
    public final SimpleWebActivity activity;
    public final byte kind;

    public PageWebViewClient(SimpleWebActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Pages loaded straight from a URL (the test pages) have no fetch step, so they show too.
        if (activity.pageReady || !activity.loading) {
            activity.showContent();
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            activity.showError();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (!activity.pageReady) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
        } catch (ActivityNotFoundException e) {
            return true;
        }
        return true;
    }
}
