package cn.callalin.android.saturn.core.refactor.detail;

import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.tap;

import android.app.Activity;

import app.start.FromTheStart;

/**
 * The 发现 tab's 社区 list in a run from the app's start ({@link FromTheStart}), and the topic page
 * one of its rows opens.
 */
final class CommunityTab {

    private CommunityTab() {
    }

    /** Taps 发现, then 社区, then the topic with this title; its page. */
    static Activity openTopic(FromTheStart app, Activity main, String title) {
        tap(main, "发现");
        settle(500);
        tap(main, "社区");
        settle(1000);
        tap(main, title);
        return app.follow(main);
    }
}
