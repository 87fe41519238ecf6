/*
 * Hosts the short-video home screen. launch() starts it with a source string in the intent,
 * initVariables reads that string back, and initViews places a VideoHomeFragment built from it
 * into the container. The fragment, not the activity, owns the list and its logic; the activity
 * only supplies the layout and the title, and skips the default toolbar.
 */
package cn.callalin.android.framework.video.lib.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.framework.video.lib.R;
import cn.callalin.android.framework.video.lib.base.BaseActivity;

/**
 * 视频首页
 */
public class VideoHomeActivity extends BaseActivity {

    private String source;

    public static void launch(final Context context, String source) {
        Intent intent = new Intent(context, VideoHomeActivity.class);
        intent.putExtra("source", source);
        // Starting an activity from a context that is not an Activity, such as an Application or a
        // Service, needs FLAG_ACTIVITY_NEW_TASK; without it Android throws from startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.video__video_home_activity;
    }

    @Override
    protected boolean shouldCreateDefaultToolbar() {
        return false;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // The current field is the fallback, so when the key is absent source keeps its value,
        // which is null on first creation.
        source = savedInstanceState.getString("source", source);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("短视频");
        VideoHomeFragment fragment = VideoHomeFragment.newInstance(source);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layout_frag_container, fragment)
                .hide(fragment)
                .show(fragment)
                .commit();
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "短视频首页";
    }

}
