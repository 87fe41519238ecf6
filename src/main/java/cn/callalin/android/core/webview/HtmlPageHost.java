package cn.callalin.android.core.webview;

import android.app.Activity;
import android.content.Intent;

/**
 * The screen that hosts a web page: its title bar, orientation and the results it starts.
 */
public interface HtmlPageHost {

    void finishActivity();

    void updateUrl(String url);

    void updateTitleText(CharSequence title);

    void updateProgress(int progress);

    void showCloseButton();

    void hideCloseButton();

    void changeScreenOrientation(String orientation);

    Activity getOwnerActivity();

    void startActivityForResult(Intent intent, int requestCode);
}
