/*
 * Runs a search screen whose results area is a SearchFragment and whose search field sits in the
 * title bar's right side. The search button and the keyboard's search action both send non-empty
 * text to the fragment's search. Each text change updates the delete icon and, unless one change
 * has been marked to skip, is forwarded to the fragment's onAssociateTextChanged. Other code can
 * reach the field through getSearchRightView and suppress the next forwarding with
 * setSkipTextChange(false).
 */
package cn.callalin.android.mars.student.refactor.business.apply.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.apply.fragment.SearchFragment;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplySearchRightView;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

import app.booking.StatLogger;

import app.util.MediaUtils;

/**
 * 搜索报名
 */
public class ApplySearchActivity extends MarsBaseTitleActivity {
    /**
     * Created in onCreate; null until then.
     */
    private ApplySearchRightView searchRightView;
    /**
     * True means changes are forwarded; false drops exactly one forwarding and then resets itself.
     * Example: after setSkipTextChange(false) and setText("abc"), the watcher resets the flag to
     * true without forwarding, so only the next edit reaches the fragment.
     */
    private boolean skipTextChange = true;

    public static void launch(Context context) {
        // The page-view event is logged at launch time, before the activity is created.
        StatLogger.logEvent("evtetec201605", "页面-搜索页");

        Intent intent = new Intent(context, ApplySearchActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityHandler = new SearchFragment();
        switchFragment(activityHandler);
        MediaUtils.toggleSoftInput(this);

        searchRightView = ApplySearchRightView.createView(this);
        searchRightView.getSearchBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String q = searchRightView.getEdtSearchQ().getText().toString();
                // An empty query is not sent, but the soft-input helper is still called.
                if(StringUtils.isNotEmpty(q)) {
                    if (null != activityHandler) {
                        ((SearchFragment)activityHandler).search(q);
                    }
                }
                MediaUtils.toggleSoftInput(ApplySearchActivity.this);
            }
        });

        searchRightView.getEdtSearchQ().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed; returning false for other actions leaves
                // them to the default editor handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String q = searchRightView.getEdtSearchQ().getText().toString();
                    if(StringUtils.isNotEmpty(q)) {
                        if (null != activityHandler) {
                            ((SearchFragment)activityHandler).search(q);
                        }
                    }
                    MediaUtils.toggleSoftInput(ApplySearchActivity.this);
                    handled = true;
                }
                return handled;
            }
        });

        searchRightView.getEdtSearchQ().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputKey = s.toString();
                // The delete icon is shown only while the field has text, and this runs on every
                // change, including skipped ones.
                searchRightView.getIvDelete().setVisibility(StringUtils.isEmpty(inputKey) ? View.GONE : View.VISIBLE);
                if(!skipTextChange) {
                    skipTextChange = true;
                } else {
                    ((SearchFragment)activityHandler).onAssociateTextChanged(s.toString());
                }
            }
        });

        searchRightView.getIvDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through the watcher, so it hides the icon and forwards the empty
                // text unless a skip is pending.
                searchRightView.getEdtSearchQ().setText("");
            }
        });

        // The search view replaces the title bar's right side; null means no explicit layout
        // params are given.
        getTitleView().setRightView(searchRightView, null);
        getTitleShadow().setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaUtils.toggleSoftInput(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Any requested title is ignored and the superclass always receives an empty one, leaving
        // the title bar to the search view.
        super.setTitle("");
    }

    @Override
    protected String getTitleText() {
        return "搜索";
    }

    /**
     * 传入 false 时跳过下一次文字改变的监听
     */
    public void setSkipTextChange(boolean skipTextChange) {
        this.skipTextChange = skipTextChange;
    }

    public ApplySearchRightView getSearchRightView() {
        return searchRightView;
    }
}
