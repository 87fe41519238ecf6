package titlebar;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.callalin.android.core.webview.model.TitleBarModel;
import cn.callalin.android.core.webview.view.TitleBarView;

/**
 * Shows a web page's title, address and progress on its title bar and reports the bar's buttons.
 */
public class TitleBarPresenter {

    public interface TitleBarListener {
        void onBackClick();

        void onCloseClick();

        void onMenuClick();
    }

    public interface UrlLoadListener {
        void onLoad(String url);
    }

    private final TitleBarView view;
    private TitleBarModel model;
    private TitleBarListener titleBarListener;
    private UrlLoadListener urlLoadListener;

    public TitleBarPresenter(TitleBarView view) {
        this.view = view;
        view.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBarListener != null) {
                    titleBarListener.onBackClick();
                }
            }
        });
        view.getCloseButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBarListener != null) {
                    titleBarListener.onCloseClick();
                }
            }
        });
        view.getMenuButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBarListener != null) {
                    titleBarListener.onMenuClick();
                }
            }
        });
        view.getUrlEdit().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (urlLoadListener != null && actionId == EditorInfo.IME_ACTION_GO) {
                    urlLoadListener.onLoad(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        hideCloseButton();
    }

    public void bind(TitleBarModel model) {
        this.model = model;
        setTitleBarVisible(model.isVisible());
        setOptionButtonVisible(!model.isHideRightButton());
        view.getProgressBar().setVisibility(model.isShowProgressBar() ? View.VISIBLE : View.GONE);
        view.getBackButton().setVisibility(model.isShowBackButton() ? View.VISIBLE : View.GONE);
        view.getTitleText().setVisibility(model.isUrlEditable() ? View.GONE : View.VISIBLE);
        view.getUrlEdit().setVisibility(model.isUrlEditable() ? View.VISIBLE : View.GONE);
        updateTitleText(model.getTitle());
        updateUrl(model.getUrl());
    }

    public void setTitleBarListener(TitleBarListener titleBarListener) {
        this.titleBarListener = titleBarListener;
    }

    public void setUrlLoadListener(UrlLoadListener urlLoadListener) {
        this.urlLoadListener = urlLoadListener;
    }

    public void setTitleBarVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOptionButtonVisible(boolean visible) {
        view.getMenuButton().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void updateTitleText(CharSequence title) {
        view.getTitleText().setText(title);
    }

    public void updateUrl(String url) {
        view.getUrlEdit().setText(url);
    }

    /**
     * The progress line shows while the page loads, when the bar was bound to show it.
     */
    public void updateProgress(int progress) {
        view.getProgressBar().setProgress(progress);
        boolean show = model != null && model.isShowProgressBar() && progress < 100;
        view.getProgressBar().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showCloseButton() {
        view.getCloseButton().setVisibility(View.VISIBLE);
    }

    public void hideCloseButton() {
        view.getCloseButton().setVisibility(View.GONE);
    }
}
