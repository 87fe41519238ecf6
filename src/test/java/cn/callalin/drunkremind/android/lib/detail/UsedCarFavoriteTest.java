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

@RunWith(RobolectricTestRunner.class)
public class UsedCarFavoriteTest {
    private UsedCarScreens screens;
    private ActivityController<MyFavoriteActivity> favorites;

    @After
    public void close() {
        if (favorites != null) {
            favorites.pause().stop().destroy();
        }
        screens.close();
    }

    @Test
    public void aCarSavedAsFavouriteShowsSavedOnItsDetailAndInTheFavouriteList() throws Exception {
        screens = new UsedCarScreens();
        FragmentActivity list = screens.openUsedCarList();
        screens.pickCity(list, "上海市", "上海");
        UsedCarScreens.tap(list, "大众朗逸 2018款 1.6L 自动");
        Activity detail = screens.open(list);
        UsedCarScreens.tap(detail, "收藏");
        detail.finish();

        UsedCarScreens.tap(list, "大众朗逸 2018款 1.6L 自动");
        Activity again = screens.open(list);
        assertEquals("已收藏", ((TextView) again.findViewById(R.id.tv_buy_car_detail_favorite)).getText().toString());

        favorites = Robolectric.buildActivity(MyFavoriteActivity.class).setup().visible();
        UsedCarScreens.settle();
        assertTrue(UsedCarScreens.shows(favorites.get(), "大众朗逸 2018款 1.6L 自动"));
    }
}
