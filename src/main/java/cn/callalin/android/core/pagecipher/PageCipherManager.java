/*
 * Turns clipboard text into a CipherModel and opens its page URL through UrlRouter.
 * loadCipherModel reads the clipboard, optionally checks for and strips a key from a provider, and
 * parses the rest as JSON. It keeps the result only if its page URL fits one of the allowed host
 * patterns. The two check methods call it, clear the clipboard on success so the same text is not
 * acted on again, and then route. A single shared instance is reached through getInstance.
 */
package cn.callalin.android.core.pagecipher;

import navigation.UrlRouter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.Nullable;

import clipboard.ClipboardUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.alibaba.fastjson.JSON;

/**
 * 密码本
 */
public class PageCipherManager {

    /**
     * Page URLs must match one of these regexes in full, because String.matches checks the whole
     * string. Each pattern accepts an optional scheme, user info, subdomain, port, path or query,
     * but the host itself must be the allowed name or a subdomain of it.
     */
    private static final String URL_PREFIX
            = "(?:[a-zA-Z][a-zA-Z0-9+.-]*://)?(?:[^/\\\\?#@]*@)?(?:[^/\\\\?#@:]*\\.)?";
    /**
     * The suffix allows an optional port of digits, then anything once a slash, backslash,
     * question mark or hash begins, so the host must end right after the allowed name. For example
     * m.site-one.example:8080/a matches. Neither site-one.example.other nor xsite-one.example
     * matches, since a subdomain part has to end in a dot.
     */
    private static final String URL_SUFFIX = "(?::\\d+)?(?:[/\\\\?#].*)?";

    private String[] allowedUrlPatterns = new String[]{
            URL_PREFIX + "site-one\\.example" + URL_SUFFIX,
            URL_PREFIX + "site-two\\.example" + URL_SUFFIX,
            URL_PREFIX + "site-three\\.example" + URL_SUFFIX
    };

    private PageCipherManager() {
    }

    public static PageCipherManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The instance is built when getInstance first loads this holder class, and JVM class
     * initialization makes that happen exactly once.
     */
    private static class InstanceHolder {
        private static PageCipherManager instance = new PageCipherManager();
    }

    /**
     * Same as loadCipherModel with no provider, so the whole clipboard text has to be the JSON.
     */
    @Nullable
    public CipherModel getCipherModel() {
        return loadCipherModel(null);
    }

    /**
     * Returns null when the clipboard is empty, when a non-empty key is absent from it, when
     * parsing throws (the exception is logged) or when the URL fails isAllowedModel. Example: with
     * key K and clipboard text K{...}K, every K is removed and {...} is parsed.
     */
    @Nullable
    public CipherModel loadCipherModel(@Nullable CipherKeyProvider keyProvider) {
        String clipboardText = ClipboardUtils.getText();
        if (StringUtils.isEmpty(clipboardText)) {
            return null;
        }

        // A null provider or an empty key means there is no marker, so the text is parsed as it
        // is.
        if (keyProvider == null || !StringUtils.isNotEmpty(keyProvider.getKey())) {
            try {
                CipherModel cipherModel = JSON.parseObject(clipboardText, CipherModel.class);
                if (isAllowedModel(cipherModel)) {
                    return cipherModel;
                }
            } catch (Exception e) {
                LogUtils.debugThrowable("e", e);
            }
            return null;
        }

        // getKey is called again here and in the replace below, so the provider has to return the
        // same key on each call for the check and the removal to agree.
        if (!clipboardText.contains(keyProvider.getKey())) {
            return null;
        }

        String newText = clipboardText.replace(keyProvider.getKey(), "");

        try {
            CipherModel cipherModel = JSON.parseObject(newText, CipherModel.class);
            if (isAllowedModel(cipherModel)) {
                return cipherModel;
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("e", e);
        }
        return null;
    }

    /**
     * Clears the clipboard before routing, even if UrlRouter.open then fails. Returns false when
     * no allowed model is found, otherwise the router's result.
     */
    public boolean checkAndClearClipboard() {
        CipherModel cipherModel = getCipherModel();
        boolean result = false;
        if (cipherModel != null) {
            clearClipboard();
            result = UrlRouter.open(cipherModel.getPageUrl());
        }
        return result;
    }

    /**
     * Same flow as checkAndClearClipboard, but loads with the key-stripping path.
     */
    public boolean checkAndClearClipboardFor(CipherKeyProvider keyProvider) {
        CipherModel cacheModel = loadCipherModel(keyProvider);
        boolean result = false;
        if (cacheModel != null) {
            clearClipboard();
            result = UrlRouter.open(cacheModel.getPageUrl());
        }
        return result;
    }

    /**
     * Replaces the primary clip with an empty plain-text clip; a null system service skips this.
     */
    private void clearClipboard() {
        ClipboardManager clipboardManager
                = (ClipboardManager) CallalinConfig.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
        }
    }

    /**
     * False for a null model or an empty URL; otherwise true at the first pattern that the whole
     * URL matches.
     */
    private boolean isAllowedModel(CipherModel cipherModel) {
        if (hasPageUrl(cipherModel)) {
            for (String pattern : allowedUrlPatterns) {
                if (cipherModel.getPageUrl().matches(pattern)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean hasPageUrl(CipherModel cipherModel) {
        return cipherModel != null && StringUtils.isNotEmpty(cipherModel.getPageUrl());
    }

}
