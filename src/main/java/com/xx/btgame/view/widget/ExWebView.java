package com.xx.btgame.view.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.base.webview.WebViewBase;

import java.net.URISyntaxException;

import core.support.util.log.Logger;

/**
 * Web view of the in-app pages. Links that are not web pages (tel:, weixin://, alipays://,
 * intent://...) are opened by the app that handles them instead of being loaded.
 */
public class ExWebView extends WebViewBase {
    private static final String TAG = "ExWebView";

    public ExWebView(@NonNull Context context) {
        super(context);
    }

    public ExWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Returns true when url was handled here and must not be loaded by the web view. */
    public boolean handleUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "file".equalsIgnoreCase(scheme) || "about".equalsIgnoreCase(scheme)
                || "data".equalsIgnoreCase(scheme) || "javascript".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            Intent intent = "intent".equalsIgnoreCase(scheme)
                    ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            if (!(getContext() instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException | URISyntaxException e) {
            // No app for the link: it is still not loaded, the page stays as it is.
            Logger.e(TAG, "no app opens " + url);
        }
        return true;
    }

    public boolean isCanGoBack() {
        return canGoBack();
    }

    public void goBackPage() {
        goBack();
    }
}
