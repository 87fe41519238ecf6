package cn.callalin.drunkremind.android.lib.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.UsedCarScreens;
import cn.callalin.drunkremind.android.lib.myfavorite.MyFavoriteActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.start.FromTheStart;

@RunWith(RobolectricTestRunner.class)
public class UsedCarFavoriteTest {
    private final FromTheStart app = new FromTheStart();
    private ActivityController<MyFavoriteActivity> favorites;

    @After
    public void close() {
        if (favorites != null) {
            favorites.pause().stop().destroy();
        }
        app.close();
    }

    @Test
    public void aCarSavedAsFavouriteShowsSavedOnItsDetailAndInTheFavouriteList() throws Exception {
        FragmentActivity list = UsedCarScreens.openUsedCarList(app);
        UsedCarScreens.pickCity(app, list, "上海市", "上海");
        FromTheStart.tap(list, "大众朗逸 2018款 1.6L 自动");
        Activity detail = app.follow(list);
        FromTheStart.tap(detail, "收藏");
        detail.finish();

        FromTheStart.tap(list, "大众朗逸 2018款 1.6L 自动");
        Activity again = app.follow(list);
        assertEquals("已收藏", ((TextView) again.findViewById(R.id.tv_buy_car_detail_favorite)).getText().toString());

        favorites = Robolectric.buildActivity(MyFavoriteActivity.class).setup().visible();
        FromTheStart.settle();
        assertTrue(FromTheStart.shows(favorites.get(), "大众朗逸 2018款 1.6L 自动"));
    }
}
