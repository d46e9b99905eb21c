/*
 * Adapts WebView events for two owners, picked by mode. Mode 0 serves SimpleWebActivity: it keeps
 * navigation inside the view and ignores load errors. Mode 1 serves a uv0 object: it logs a lost
 * renderer and destroys the view. Every other mode, and each event a mode does not handle, falls
 * through to the default WebViewClient behaviour.
 */
package app.evdetec.free.ui.activities;

import android.util.Log;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.internal.ads.cw0;
import com.google.android.gms.internal.ads.sv0;
import com.google.android.gms.internal.ads.uv0;

import tasks.UiTask;
import text.StringHelper;

public final class BridgeWebViewClient extends WebViewClient {
    public final Object owner;
    public final int mode;

    public BridgeWebViewClient(int i, Object obj) {
        this.mode = i;
        this.owner = obj;
    }

    private final void reportError(WebView webView, int i, String str, String str2) {
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        switch (this.mode) {
            case 0:
                ((SimpleWebActivity) this.owner).runOnUiThread(new UiTask(2, this));
                return;
            case 1:
                super.onPageFinished(webView, str);
                return;
            default:
                super.onPageFinished(webView, str);
                return;
        }
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        switch (this.mode) {
            case 0:
                // Mode 0 returns without calling super, so load errors are dropped.
                return;
            case 1:
                super.onReceivedError(webView, i, str, str2);
                return;
            default:
                super.onReceivedError(webView, i, str, str2);
                return;
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        switch (this.mode) {
            case 0:
                return super.onRenderProcessGone(webView, renderProcessGoneDetail);
            case 1:
                String detailText = renderProcessGoneDetail.toString();
                String viewText = String.valueOf(webView);
                int length = String.valueOf(detailText).length();
                // The capacity adds 36 for the two literals, 23 and 13 characters, to the lengths
                // of the two texts.
                Log.w("NativeBridge", StringHelper.appendAll(new StringBuilder(length + 36 + viewText.length()), "WebView renderer gone: ", detailText, "for WebView: ", viewText));
                sv0 bridge = (uv0) this.owner;
                // b is replaced only when c() returns this same WebView, as the log line states.
                if (bridge.c() == webView) {
                    Log.w("NativeBridge", "Deallocating the Native bridge as it is unusable. No further events will be generated for this session.");
                    bridge.b = new cw0(null);
                }
                webView.destroy();
                // Returning true tells the system the renderer loss was handled, so the app
                // process is not killed. The view is destroyed first because it can no longer be
                // used.
                return true;
            default:
                return super.onRenderProcessGone(webView, renderProcessGoneDetail);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        switch (this.mode) {
            case 0:
                // Mode 0 loads every link in the same WebView and returns true, so no external
                // browser is opened.
                webView.loadUrl(str);
                return true;
            default:
                return super.shouldOverrideUrlLoading(webView, str);
        }
    }
}
