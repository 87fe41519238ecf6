package cn.callalin.android.saturn.learn.choice;

import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.tap;
import static app.start.FromTheStart.text;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * 发现 → 精选 on a phone-sized screen: the header's text ad (space 460, from the test's own
 * server) shows its title, label and icon above the featured topics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ChoiceHeaderAdTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void theFeaturedHeaderShowsItsTextAd() throws Exception {
        String base = app.serveAds().base();
        app.answer("/api/open/v3/advert-sdk/get.htm", values -> success("{\"id\":" + values.get("adid") + ",\"list\":["
                + (!"460".equals(values.get("adid")) ? "" : "{\"advertId\":4601,\"resourceId\":4601,\"type\":\"text\","
                + "\"content\":{\"title\":\"精选头条：考前必看\",\"label\":\"广告\",\"icon\":\"" + base + "/img/icon_48x48.png\","
                + "\"action\":{\"text\":\"" + base + "/landing\",\"type\":\"openPage\"}}}") + "]}"));
        app.answer("/api/open/jingxuan/list.htm",
                success("{\"itemList\":[{\"topicId\":9101,\"title\":\"科目二一次过的经验\",\"commentCount\":12}],\"hasMore\":false}"));

        MainActivity main = app.startMainScreen();
        tap(main, "发现");
        settle(500);
        tap(main, "精选");
        settle(2000);

        View screen = main.getWindow().getDecorView();
        TextView title = text(screen, "精选头条：考前必看");
        assertNotNull(FromTheStart.texts(main).toString(), title);
        assertTrue(title.getWidth() > 0 && title.getHeight() > 0);
        View ad = (View) title.getParent().getParent().getParent();
        TextView label = text(ad, "广告");
        assertTrue(label != null && label.getHeight() > 0);
        ImageView icon = ad.findViewById(R.id.iconView);
        assertTrue(icon.isShown() && icon.getHeight() > 0);
        assertNotNull(icon.getDrawable());
        assertNotNull(text(screen, "科目二一次过的经验"));
    }
}
