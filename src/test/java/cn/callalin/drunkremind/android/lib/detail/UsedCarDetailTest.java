package cn.callalin.drunkremind.android.lib.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.UsedCarScreens;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.start.FromTheStart;

@RunWith(RobolectricTestRunner.class)
public class UsedCarDetailTest {
    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void aCarsDetailShowsItsPicturesMerchantAndRankingAndOpensTheRankingAndTheOwner() throws Exception {
        FragmentActivity list = UsedCarScreens.openUsedCarList(app);
        UsedCarScreens.pickCity(app, list, "上海市", "上海");
        FromTheStart.tap(list, "大众朗逸 2018款 1.6L 自动");
        Activity detail = app.follow(list);

        FromTheStart.settle();
        ImageView picture = (ImageView) detail.findViewById(R.id.iv_buy_car_detail_image);
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);
        assertTrue(UsedCarScreens.showsInList(detail, R.id.rv_buy_car_detail, "上海诚信车行"));
        assertTrue(UsedCarScreens.showsInList(detail, R.id.rv_buy_car_detail, "第2名"));

        FromTheStart.tap(detail, "同城排名");
        Activity ranking = app.follow(detail);
        assertEquals(CarCityRankingActivity.class, ranking.getClass());
        assertTrue(FromTheStart.shows(ranking, "丰田卡罗拉 2018款 1.6L 自动"));

        FromTheStart.tap(detail, "询价车主");
        Activity owner = app.follow(detail);
        assertEquals(CarOwnerNewsActivity.class, owner.getClass());
        assertTrue(FromTheStart.shows(owner, "大众朗逸 2018款 1.6L 自动"));
    }

    @Test
    public void leavingThePhotosBeforeTheBargainConfigArrivesLeavesNoDialogAndNoCrash() throws Exception {
        FragmentActivity detail = openDetail();
        FromTheStart.tap(detail.findViewById(R.id.iv_buy_car_detail_image));

        // what reaches the thread's handler here ends the app on a device
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            detail.findViewById(R.id.v_buy_car_photo_bargain).performClick();
            detail.onBackPressed();
            FromTheStart.settle();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }

        assertTrue(crashes.toString(), crashes.isEmpty());
        assertNull(FromTheStart.fragment(detail.getSupportFragmentManager(), PhotoViewerFragment.class));
        assertNull(FromTheStart.fragment(detail.getSupportFragmentManager(), ClueDialogFragment.class));
    }

    @Test
    public void aFreeCallWhosePhoneCheckAnswersLateStillAsksToVerifyThePhone() throws Exception {
        FragmentActivity detail = openDetail();
        app.answer("/api/open/clue/add.htm", FromTheStart.success("true"))
                .answer("/api/open/phone/auth-status.htm", values -> {
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return FromTheStart.success("false");
                });
        FromTheStart.tap(detail.findViewById(R.id.iv_buy_car_detail_image));
        FromTheStart.tap(detail.findViewById(R.id.v_buy_car_photo_phone));

        FreeCallDialogFragment form = FromTheStart.fragment(detail.getSupportFragmentManager(), FreeCallDialogFragment.class);
        View window = form.getDialog().getWindow().getDecorView();
        ((EditText) window.findViewById(R.id.et_name)).setText("张三");
        ((EditText) window.findViewById(R.id.et_phone)).setText("13800138000");
        window.findViewById(R.id.btn_sure).performClick();
        FromTheStart.settle(3000);

        assertNotNull(FromTheStart.fragment(detail.getSupportFragmentManager(), PhoneVerifyDialogFragment.class));
    }

    private FragmentActivity openDetail() throws Exception {
        FragmentActivity list = UsedCarScreens.openUsedCarList(app);
        UsedCarScreens.pickCity(app, list, "上海市", "上海");
        FromTheStart.tap(list, "大众朗逸 2018款 1.6L 自动");
        FragmentActivity detail = (FragmentActivity) app.follow(list);
        FromTheStart.settle();
        return detail;
    }
}
