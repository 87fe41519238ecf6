/*
 * Opens a full-screen detail page that hosts a single detail fragment. All static launchers funnel
 * into launchInternal, which packs a model, a subject style and a string into the intent under
 * fixed keys. loadFragment reads the same keys back on creation and again on each new intent,
 * replacing the hosted fragment. Back presses go to the fragment first.
 */
package com.zenranix.elrozo.android.exam_project.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.core.ElrozoCoreBaseFragmentActivity;
import com.zenranix.elrozo.android.main.model.LorviVanDetailModel;

import org.jetbrains.annotations.NotNull;

import lorvivan.detail.LorviVanDetailFragment;

public class LorviVanDetailActivity extends ElrozoCoreBaseFragmentActivity {

    private LorviVanDetailFragment detailFragment;

    /**
     * The JSON string is sent under the video-id key with a null model and style, so the fragment
     * has to work from the string alone.
     */
    public static void launch(Context context, @NotNull String detailJson) {
        launchInternal(context, null, null, detailJson);
    }

    public static void launch(Context context, LorviVanDetailModel model) {
        launchWithStyle(context, model, null);
    }

    public static void launchWithStyle(Context context, LorviVanDetailModel model, KemuStyle kemuStyle) {
        // Model-based launches pass an empty string in the slot that the JSON overload fills.
        launchInternal(context, model, kemuStyle, "");
    }

    /**
     * The parameter named intent is the string extra, not an Intent. It is stored under the
     * video-id key.
     */
    private static void launchInternal(Context context, LorviVanDetailModel model, KemuStyle kemuStyle, String intent) {
        Intent target = new Intent(context, LorviVanDetailActivity.class);
        // Starting an activity from a non-Activity context such as an application or service
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("LorviVanDetailFragment.extra_model", model);
        bundle.putSerializable("LorviVanDetailFragment.extra_kemu", kemuStyle);
        bundle.putString("LorviVanDetailFragment.extra_video_id", intent);
        target.putExtras(bundle);
        context.startActivity(target);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Layout-fullscreen flags are set on the decor view before super.onCreate, so content is
        // laid out behind the status bar from the start.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setStatusBarColor(Color.TRANSPARENT);
        hideHeader();
        loadFragment(getIntent());
        setStatusBarColor(Color.BLACK);
    }

    /**
     * A null intent leaves the current fragment in place. Otherwise a new fragment always replaces
     * the one in mainPanel, so onNewIntent swaps in fresh content.
     */
    private void loadFragment(Intent intent) {
        if (intent != null) {
            detailFragment = LorviVanDetailFragment.newInstance(
                    (LorviVanDetailModel) intent.getParcelableExtra("LorviVanDetailFragment.extra_model"),
                    (KemuStyle) intent.getSerializableExtra("LorviVanDetailFragment.extra_kemu"),
                    intent.getStringExtra("LorviVanDetailFragment.extra_video_id"));
            getSupportFragmentManager().beginTransaction()
                    .replace(mainPanel.getId(), detailFragment)
                    .commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadFragment(intent);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void goBack() {
        // The fragment may consume back by returning true. With no fragment, or when it declines,
        // the base class handles it.
        if (detailFragment == null || !detailFragment.onBackPressed()) {
            super.goBack();
        }
    }

    @Override
    public String getStatName() {
        return "考试项目详情页";
    }
}
