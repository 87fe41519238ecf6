package cn.callalin.android.core.webview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The web page's title bar: back and close buttons, the title (or an editable address), the menu
 * button, and a load progress line below.
 */
public class TitleBarView extends LinearLayout {
    private final ImageButton backButton;
    private final TextView closeButton;
    private final TextView titleText;
    private final EditText urlEdit;
    private final ImageButton menuButton;
    private final ProgressBar progressBar;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageButton(context);
        backButton.setImageResource(android.R.drawable.ic_media_previous);
        closeButton = new TextView(context);
        closeButton.setText("关闭");
        titleText = new TextView(context);
        titleText.setSingleLine(true);
        urlEdit = new EditText(context);
        urlEdit.setSingleLine(true);
        urlEdit.setVisibility(GONE);
        menuButton = new ImageButton(context);
        menuButton.setImageResource(android.R.drawable.ic_menu_more);
        bar.addView(backButton);
        bar.addView(closeButton);
        bar.addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(urlEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(menuButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getBackButton() {
        return backButton;
    }

    public TextView getCloseButton() {
        return closeButton;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public EditText getUrlEdit() {
        return urlEdit;
    }

    public View getMenuButton() {
        return menuButton;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }
}
