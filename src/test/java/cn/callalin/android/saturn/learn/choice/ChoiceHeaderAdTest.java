package cn.callalin.android.saturn.learn.choice;

import static cn.callalin.android.saturn.CommunityScreens.idle;
import static cn.callalin.android.saturn.CommunityScreens.tap;
import static cn.callalin.android.saturn.CommunityScreens.text;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.saturn.CommunityScreens;

import com.sun.net.httpserver.HttpServer;
import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jiakaokeyi.app.good.R;

/**
 * 发现 → 精选 on a phone-sized screen: the header's text ad (space 460, from an ad server of the
 * test's own) shows its title, label and icon above the featured topics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ChoiceHeaderAdTest {

    private CommunityScreens screens;
    private HttpServer adServer;

    @After
    public void close() {
        screens.close();
        adServer.stop(0);
        System.clearProperty("adsdk.domain");
    }

    @Test
    public void theFeaturedHeaderShowsItsTextAd() throws Exception {
        adServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://127.0.0.1:" + adServer.getAddress().getPort();
        adServer.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            byte[] body;
            if (path.equals("/img/icon.png")) {
                BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "png", out);
                body = out.toByteArray();
            } else if (path.endsWith("/advert-sdk/get.htm")) {
                String space = query.replaceAll(".*adid=(\\d+).*", "$1");
                String list = !space.equals("460") ? "" : "{\"advertId\":4601,"
                        + "\"resourceId\":4601,\"type\":\"text\",\"content\":{\"title\":\"精选头条：考前必看\",\"label\":\"广告\","
                        + "\"icon\":\"" + base + "/img/icon.png\",\"action\":{\"text\":\"" + base + "/landing\",\"type\":\"openPage\"}}}";
                body = ("{\"success\":true,\"errorCode\":0,\"data\":{\"id\":" + space + ",\"list\":[" + list + "]}}")
                        .getBytes(StandardCharsets.UTF_8);
            } else {
                body = new byte[0];
            }
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        adServer.start();
        System.setProperty("adsdk.domain", base);
        screens = new CommunityScreens().answer("/api/open/jingxuan/list.htm",
                "{\"itemList\":[{\"topicId\":9101,\"title\":\"科目二一次过的经验\",\"commentCount\":12}],\"hasMore\":false}");

        MainActivity main = screens.startMain();
        tap(main, "发现");
        idle(500);
        tap(main, "精选");
        idle(2000);

        View screen = main.getWindow().getDecorView();
        TextView title = text(screen, "精选头条：考前必看");
        assertNotNull(CommunityScreens.texts(main).toString(), title);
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
