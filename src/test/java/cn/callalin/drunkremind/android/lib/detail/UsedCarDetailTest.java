package cn.callalin.drunkremind.android.lib.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.UsedCarScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UsedCarDetailTest {
    private UsedCarScreens screens;

    @After
    public void close() {
        screens.close();
    }

    @Test
    public void aCarsDetailShowsItsPicturesMerchantAndRankingAndOpensTheRankingAndTheOwner() throws Exception {
        screens = new UsedCarScreens();
        FragmentActivity list = screens.openUsedCarList();
        screens.pickCity(list, "上海市", "上海");
        UsedCarScreens.tap(list, "大众朗逸 2018款 1.6L 自动");
        Activity detail = screens.open(list);

        UsedCarScreens.settle();
        ImageView picture = (ImageView) detail.findViewById(R.id.iv_buy_car_detail_image);
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);
        assertTrue(UsedCarScreens.showsInList(detail, R.id.rv_buy_car_detail, "上海诚信车行"));
        assertTrue(UsedCarScreens.showsInList(detail, R.id.rv_buy_car_detail, "第2名"));

        UsedCarScreens.tap(detail, "同城排名");
        Activity ranking = screens.open(detail);
        assertEquals(CarCityRankingActivity.class, ranking.getClass());
        assertTrue(UsedCarScreens.shows(ranking, "丰田卡罗拉 2018款 1.6L 自动"));

        UsedCarScreens.tap(detail, "询价车主");
        Activity owner = screens.open(detail);
        assertEquals(CarOwnerNewsActivity.class, owner.getClass());
        assertTrue(UsedCarScreens.shows(owner, "大众朗逸 2018款 1.6L 自动"));
    }
}
