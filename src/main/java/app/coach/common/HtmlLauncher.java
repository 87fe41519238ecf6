/*
 * Opens a URL in HTML5Activity with a share and refresh menu, packing the URL and the menu into an
 * HtmlExtra that is built before the screen is launched.
 */
package app.coach.common;

import android.content.Context;

import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.core.webview.MenuOptions;

public class HtmlLauncher {

    public static void openHtmlWithShare(final Context context, final String url) {
        MenuOptions menuOptions = new MenuOptions();
        menuOptions.add("share")
                .add("refresh");

        HtmlExtra htmlExtra = new HtmlExtra.Builder()
                .setUrl(url)
                .setMenuOptions(menuOptions)
                .build();

        HTML5Activity.open(context, htmlExtra);
    }

}
