package app.exam.ui;

import cn.callalin.android.core.webview.HtmlWebViewFragment;

/**
 * The exam booking page; back steps through the page's own history.
 */
public class BookingWebFragment extends HtmlWebViewFragment {
}
