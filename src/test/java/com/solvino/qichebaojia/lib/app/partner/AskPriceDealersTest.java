package com.solvino.qichebaojia.lib.app.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.askfloorprice.AskPriceActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.start.FromTheStart;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AskPriceDealersTest {
    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void askingACarsPriceListsTheDealersAndRefusesAnEmptyPhone() throws Exception {
        Activity serial = CarTabRun.openSerial(app, CarTabRun.startOnCarTab(app));
        FromTheStart.tap(FromTheStart.withId(serial.getWindow().getDecorView(),
                R.id.layout_serial_detail_car_list_item_ask_floor_price).get(0));
        Activity ask = app.follow(serial);
        assertEquals(AskPriceActivity.class, ask.getClass());
        List<String> shown = FromTheStart.texts(ask.getWindow().getDecorView());
        assertTrue(shown.toString(), Collections.indexOfSubList(shown, Arrays.asList(
                "4S店", "京宝行", "朝阳区东四环1号", "报价 ", "25.50万", "综合", "星德宝", "海淀区西三环2号", "报价 ", "25.80万")) >= 0);

        EditText name = FromTheStart.find(ask.findViewById(R.id.clue_input_view), EditText.class);
        name.setText("张三");
        FromTheStart.tap(ask.findViewById(R.id.ask_about_floor_price_btn));
        FromTheStart.settle(1000);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(app.requests.toString(), app.requests.stream().anyMatch(r -> r.contains("/order/submit.htm")));
    }

    @Test
    public void aSerialsDealersShowTheirTypeAndPhoneAndOneOpensOnATap() throws Exception {
        app.answer("/api/open/v3/dealer/get-list-by-serial.htm", "{\"success\":true,\"data\":{\"itemList\":["
                + "{\"id\":501,\"name\":\"京宝行\",\"typeName\":\"4s\",\"address\":\"朝阳区东四环1号\",\"callPhone\":\"010-84561234\"},"
                + "{\"id\":502,\"name\":\"星德宝\",\"typeName\":\"all\",\"address\":\"海淀区西三环2号\",\"callPhone\":\"010-62345678\"},"
                + "{\"id\":503,\"name\":\"番禺汽车城\",\"address\":\"番禺区迎宾路3号\",\"callPhone\":\"020-34567890\"}]}}");
        Activity serial = CarTabRun.openSerial(app, CarTabRun.startOnCarTab(app));
        FromTheStart.tap(serial, "经销商");
        Activity dealers = app.follow(serial);
        List<String> shown = FromTheStart.texts(dealers);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("4S店 京宝行\n朝阳区东四环1号\n010-84561234",
                "综合 星德宝\n海淀区西三环2号\n010-62345678", "综合 番禺汽车城\n番禺区迎宾路3号\n020-34567890")));

        FromTheStart.tap(dealers, "综合 星德宝\n海淀区西三环2号\n010-62345678");
        Activity dealer = app.follow(dealers);
        assertTrue(FromTheStart.texts(dealer).contains("经销商：星德宝"));

        // the car pages' toolbar: a back control at the top left, which goes back
        for (Activity page : new Activity[]{dealer, dealers}) {
            View back = FromTheStart.find(page.getWindow().getDecorView(), ImageButton.class);
            assertEquals("返回", back.getContentDescription());
            FromTheStart.assertApart(back);
            int[] at = new int[2];
            back.getLocationOnScreen(at);
            assertTrue(at[0] + "," + at[1], at[0] < 100 && at[1] < 200);
            FromTheStart.tap(back);
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void unpickingAPickedDealerWaitsForTheConfirmation() throws Exception {
        Activity serial = CarTabRun.openSerial(app, CarTabRun.startOnCarTab(app));
        FromTheStart.tap(FromTheStart.withId(serial.getWindow().getDecorView(),
                R.id.layout_serial_detail_car_list_item_ask_floor_price).get(0));
        Activity ask = app.follow(serial);
        View hook = FromTheStart.withId(ask.getWindow().getDecorView(),
                R.id.ask_about_floor_price_dealer_item_checkhook).get(0);
        assertEquals(R.drawable.mcbd__xuanzhong, hookImage(ask));

        FromTheStart.tap(hook);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals(R.drawable.mcbd__xuanzhong, hookImage(ask));

        FromTheStart.tap(dialog.getWindow().getDecorView(), "确定");
        assertEquals(R.drawable.mcbd__weixuanzhong, hookImage(ask));
    }

    private static int hookImage(Activity ask) {
        android.widget.ImageView hook = (android.widget.ImageView) FromTheStart.withId(ask.getWindow().getDecorView(),
                R.id.ask_about_floor_price_dealer_item_checkhook).get(0);
        return Shadows.shadowOf(hook.getDrawable()).getCreatedFromResId();
    }
}
