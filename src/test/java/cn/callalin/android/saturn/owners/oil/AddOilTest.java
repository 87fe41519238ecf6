package cn.callalin.android.saturn.owners.oil;

import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.tap;
import static app.start.FromTheStart.text;
import static app.start.FromTheStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import navigation.UrlRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * 我的等级 (its link): the level and the oil rules show; 加油 with no free oil left offers to buy
 * oil with coins, and a purchase shows the level the server returns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AddOilTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void buyingOilShowsTheNewLevel() throws Exception {
        app.answer("/api/open/oil/my-level.htm", success("{\"level\":3,\"gold\":120}"))
                .answer("/api/open/oil/rule-list.htm", success("[{\"action\":\"发帖\",\"reward\":\"+5\",\"fequency\":\"每天3次\"},"
                        + "{\"action\":\"回复\",\"reward\":\"+1\",\"fequency\":\"每天10次\"}]"))
                .answer("/api/open/oil/add.htm", success("{\"type\":2,\"message\":\"今天的免费加油次数用完了\",\"coin\":20,\"oil\":10}"))
                .answer("/api/open/oil/buy.htm", success("{\"level\":4,\"gold\":100}"));
        MainActivity main = app.startMainScreen();
        UrlRouter.navigate("http://community.routes.example/user/mylevel");
        Activity level = app.follow(main);
        assertTrue(texts(level).toString(), texts(level).containsAll(java.util.Arrays.asList(
                "Lv.3  金币 120", "发帖", "+5", "每天3次", "回复", "+1", "每天10次")));

        View addOil = level.findViewById(R.id.img_add_oil);
        assertTrue(addOil.isShown() && addOil.getHeight() > 0 && texts(level).contains("加油"));
        tap(addOil);
        settle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View offer = dialog.getWindow().getDecorView();
        assertNotNull(text(offer, "今天的免费加油次数用完了"));
        assertNotNull(text(offer, "20"));
        TextView buy = text(offer, "立即购买");
        assertTrue(buy.getHeight() > 0);
        tap(buy);
        settle(1000);
        assertTrue(texts(level).toString(), texts(level).contains("Lv.4  金币 100"));
    }

    @Test
    public void aFailedOilPurchaseSaysSo() throws Exception {
        app.answer("/api/open/oil/my-level.htm", success("{\"level\":3,\"gold\":120}"))
                .answer("/api/open/oil/add.htm", success("{\"type\":2,\"message\":\"今天的免费加油次数用完了\",\"coin\":20,\"oil\":10}"))
                .answer("/api/open/oil/buy.htm", "{\"success\":false,\"errorCode\":500,\"message\":\"系统繁忙\"}");
        MainActivity main = app.startMainScreen();
        UrlRouter.navigate("http://community.routes.example/user/mylevel");
        Activity level = app.follow(main);
        tap(level.findViewById(R.id.img_add_oil));
        settle(1000);
        tap(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即购买"));
        settle(1000);
        assertEquals("购买油量失败", ShadowToast.getTextOfLatestToast());
    }
}
