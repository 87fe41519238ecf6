/*
 * Screen that hosts one practice session in a single PracticeFragment. start() checks the question
 * database and launches it with a PracticeData extra. onCreate hides the common header, restores
 * the last question index from saved state, installs the fragment and applies the current theme to
 * the status bar. Back presses go to the fragment. On save, the fragment's current index is kept
 * and the support library's fragment state is dropped, so a recreated activity always builds a
 * fresh fragment.
 */
package com.zenranix.elrozo.android.practice_refactor.activity;

import app.finish.PracticeFragment;

import listener.ThemeChangeListener;

import app.practice.settings.ThemeManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.bumptech.glide.Glide;
import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.core.ElrozoCoreBaseFragmentActivity;
import com.zenranix.elrozo.android.practice_refactor.data.practice.PracticeData;
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;

import app.question.QuestionDbChecker;

public class PracticeActivity extends ElrozoCoreBaseFragmentActivity {

    private static final String SAVED_LAST_INDEX_KEY = "save_instance_last_index";

    public static final String EXTRA_PRACTICE_DATA = "extra_practice_data";

    public static void start(Context context, @NonNull PracticeData practiceData) {
        // A null context quietly launches nothing.
        if (context == null) {
            return;
        }
        // When the question database needs an update, the user gets a toast and the screen does
        // not open.
        if (QuestionDbChecker.instance.needsDbUpdate()) {
            UiThreadUtils.toast(context.getString(R.string.exam_show_update));
            return;
        }
        Intent intent = new Intent(context, PracticeActivity.class);
        // Launching from an application or service context needs FLAG_ACTIVITY_NEW_TASK, because
        // there is no task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_PRACTICE_DATA, practiceData);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    PracticeFragment practiceFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.common_header).setVisibility(View.GONE);

        PracticeData practiceData = getIntent().getParcelableExtra(EXTRA_PRACTICE_DATA);
        if (practiceData != null) {
            // Zero counts as "nothing saved", because getInt returns 0 for a missing key as well;
            // a saved index of 0 therefore leaves the intent's last index unchanged.
            if (savedInstanceState != null
                    && savedInstanceState.getInt(SAVED_LAST_INDEX_KEY) != 0) {
                practiceData.setLastIndex(savedInstanceState.getInt(SAVED_LAST_INDEX_KEY));
            }
        }
        // The fragment also receives a null PracticeData if the extra is missing. replace() puts
        // it into the _main_panel container.
        practiceFragment = PracticeFragment.newInstance(practiceData);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id._main_panel, practiceFragment)
                .commit();
        // The listener is registered and then called at once, so the status bar matches the theme
        // from the first frame and not only after a change.
        ThemeManager.getInstance().addCallback(themeListener);
        themeListener.onThemeChanged(ThemeManager.getInstance().getThemeStyle());
    }

    @Override
    protected void goBack() {
        // Back handling belongs entirely to the fragment, which decides whether to leave the
        // screen.
        practiceFragment.onBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        themeListener = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Removing the support-fragment state keeps the system from restoring the old fragment
            // on recreation; onCreate then replaces the panel with a new one that starts at the
            // saved index.
            savedInstanceState.remove("android:support:fragments");
            savedInstanceState.putInt(SAVED_LAST_INDEX_KEY, practiceFragment.getCurrentIndex());
        }
    }

    private ThemeChangeListener themeListener = new ThemeChangeListener() {
        @Override
        public void onThemeChanged(ThemeStyle themeStyle) {
            // Day maps to white, HUYAN to a light tint, and every other style to a dark color.
            if (themeStyle == ThemeStyle.DAY_STYLE) {
                // Any style other than day or HUYAN gets the dark color.
                setStatusBarColor(Color.WHITE);
            } else if (themeStyle == ThemeStyle.HUYAN_STYLE) {
                setStatusBarColor(0xFFE6F3F7);
            } else {
                setStatusBarColor(0xFF1D232F);
            }
        }
    };

    @Override
    public String getStatName() {
        return "做题主页面";
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogUtils.debug("devuser", "onTrimMemory: ");
        // Glide gets a fixed trim level whatever level the system passed in.
        Glide.get(this).trimMemory(40);
    }
}
