/*
 * Screen that hosts the favorites list. launch starts it, and initViews turns the status bar
 * white, enables light status bar mode, and places a MyFavoriteFragment into the fl_favorite
 * container. It opts out of the base class's default toolbar and reports 我的收藏 as its statistics
 * name.
 */
package cn.callalin.drunkremind.android.lib.myfavorite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.drunkremind.android.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;

public class MyFavoriteActivity extends BaseActivity {

    public static void launch(Context context) {
        // A null context is ignored and nothing starts.
        if (context != null) {
            Intent intent = new Intent(context, MyFavoriteActivity.class);
            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK, or Android throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.optimus__my_favorite_activity;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {

    }

    @Override
    protected boolean shouldCreateDefaultToolbar() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setStatusBarColor(Color.WHITE);
        ScreenUtils.setStatusBarLightMode(true, this);
        MyFavoriteFragment favoriteFragment = new MyFavoriteFragment();
        // Hiding and then showing in the same transaction leaves the fragment visible.
        // commitAllowingStateLoss commits even after state is saved, but the transaction may then
        // be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_favorite, favoriteFragment).hide(favoriteFragment).show(favoriteFragment).commitAllowingStateLoss();
    }

    @Override
    protected void initData() {

    }

    @Override
    public String getStatName() {
        return "我的收藏";
    }
}
