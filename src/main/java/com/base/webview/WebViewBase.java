package com.base.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The app's web view: JavaScript and DOM storage on, and file inputs of the page routed to a
 * FileChooserCallback whose screen picks the file and hands it back with setFileResult.
 */
public class WebViewBase extends WebView {
    private boolean fileChooserEnabled;
    private FileChooserCallback fileChooserCallback;
    private ValueCallback<Uri[]> pendingFileCallback;

    public WebViewBase(@NonNull Context context) {
        super(context);
        setupSettings();
    }

    public WebViewBase(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /** enabled: whether the page may open a file chooser; callback picks the file. */
    public void setFileChooserCallback(boolean enabled, FileChooserCallback callback) {
        fileChooserEnabled = enabled;
        fileChooserCallback = callback;
    }

    /** Answers the page's pending file input: the chosen file, or none when success is false. */
    public void setFileResult(boolean success, @Nullable Uri uri) {
        if (pendingFileCallback == null) {
            return;
        }
        pendingFileCallback.onReceiveValue(success && uri != null ? new Uri[]{uri} : null);
        pendingFileCallback = null;
    }

    boolean openFileChooser(ValueCallback<Uri[]> filePathCallback, String acceptType) {
        if (!fileChooserEnabled || fileChooserCallback == null) {
            return false;
        }
        // A chooser still open is answered empty; the page only waits for the newest one.
        setFileResult(false, null);
        pendingFileCallback = filePathCallback;
        fileChooserCallback.onFileChooser(acceptType);
        return true;
    }

    /** Chooses a file for a file input of the page. */
    public interface FileChooserCallback {
        // acceptType: the first type the input accepts, e.g. "image/*"; "*/*" when it names none.
        void onFileChooser(String acceptType);
    }

    /** Chrome client for a WebViewBase: passes the page's file inputs to its FileChooserCallback. */
    public static class CustomWebChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            if (!(webView instanceof WebViewBase)) {
                return false;
            }
            String acceptType = "*/*";
            String[] types = fileChooserParams != null ? fileChooserParams.getAcceptTypes() : null;
            if (types != null && types.length > 0 && types[0] != null && !types[0].isEmpty()) {
                acceptType = types[0];
            }
            return ((WebViewBase) webView).openFileChooser(filePathCallback, acceptType);
        }
    }
}
