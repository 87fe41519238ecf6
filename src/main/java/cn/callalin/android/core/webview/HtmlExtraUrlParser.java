/*
 * Turns a URL into an HtmlExtra.Builder. The URL becomes the origin URL, and two query flags from
 * it set title-bar and option-button visibility; a hidden title bar also switches the progress bar
 * off.
 */
package cn.callalin.android.core.webview;

import android.net.Uri;
import android.support.annotation.NonNull;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;

public class HtmlExtraUrlParser {

    private static final String SHOW_TITLE_BAR_PARAM = "mc_show_title_bar";
    private static final String HIDE_OPTION_BUTTON_PARAM = "mc_hide_option_button";

    private String url;

    public HtmlExtraUrlParser(@NonNull String url) {
        this.url = url;
    }

    public HtmlExtra.Builder buildHtmlExtra() {
        HtmlExtra.Builder builder;
        // An empty URL gives a bare builder with no origin URL and only the builder's defaults.
        if (StringUtils.isEmpty(url)) {
            builder = new HtmlExtra.Builder();
        } else {
            builder = new HtmlExtra.Builder().setOriginUrl(url);
            try {
                Uri uri = Uri.parse(url);
                // The title bar defaults to shown when the parameter is absent; with
                // "?mc_show_title_bar=false" it is hidden, and the progress bar is then turned off
                // too.
                boolean showTitleBar = uri.getBooleanQueryParameter(SHOW_TITLE_BAR_PARAM, true);
                builder.setShowTitleBar(showTitleBar);
                boolean hideOptionButton = uri.getBooleanQueryParameter(HIDE_OPTION_BUTTON_PARAM, false);
                builder.setHideOptionButton(hideOptionButton);
                if (!showTitleBar) {
                    builder.setShowProgressBar(false);
                }
            } catch (Exception e) {
                LogUtils.debugThrowable("e", e);
            }
        }
        return builder;
    }
}
