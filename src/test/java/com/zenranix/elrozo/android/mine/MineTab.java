package com.zenranix.elrozo.android.mine;

import static app.start.FromTheStart.all;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.tap;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import app.start.FromTheStart;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import jiakaokeyi.app.good.R;

/**
 * The 我的 tab's part of a run from the app's start ({@link FromTheStart}): the tab, its list, and
 * the screens its rows open.
 */
public final class MineTab {

    private MineTab() {
    }

    /** Taps the main screen's 我的 tab; its list. */
    public static RecyclerView open(MainActivity main) {
        tap(main, "我的");
        RecyclerView list = null;
        for (RecyclerView each : all(main.getWindow().getDecorView(), RecyclerView.class)) {
            if (each.isShown() && each.getId() == R.id.base_x_recycler_view) {
                list = each;
            }
        }
        return list;
    }

    /** The 我的 tab, its list scrolled to the end so that its last rows are laid out, and the row's screen. */
    public static Activity openRow(FromTheStart app, MainActivity main, String row) {
        RecyclerView list = open(main);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(300);
        tap(main, row);
        return app.follow(main);
    }
}
