package app.discovery;

import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.success;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import app.start.FromTheStart;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import jiakaokeyi.app.good.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * From the start, on a phone-sized screen, with no ad for the 驾考 page's top: its 查看 button stays
 * hidden (AdTopButtonAnimator shows it once an ad loads); with one served, the page starts at its
 * top and the ad and its 查看 float at the right edge, slid half out by the animator.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainTopButtonTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void theTopButtonWaitsForAnAd() throws Exception {
        MainActivity main = app.startMainScreen();
        assertFalse(main.findViewById(R.id.ad_top_button).isShown());
    }

    @Test
    public void aServedTopAdFloatsAtTheRightEdge() throws Exception {
        String base = app.serveAds().base();
        app.answer("/api/open/v3/advert-sdk/get.htm", values -> success("{\"id\":" + values.get("adid") + ",\"list\":["
                + ("162".equals(values.get("adid")) ? "{\"advertId\":1621,\"resourceId\":1621,\"type\":\"image\",\"content\":{"
                + "\"image\":\"" + base + "/img/1621_160x160.png\",\"title\":\"顶部广告\",\"action\":{\"text\":\""
                + base + "/landing/1621\",\"type\":\"openPage\"}}}" : "") + "]}"));
        MainActivity main = app.startMainScreen();
        settle(4000);

        View ad = main.findViewById(R.id.sign_in);
        Button button = (Button) main.findViewById(R.id.ad_top_button);
        View page = (View) ad.getParent();
        assertEquals(0, page.findViewById(R.id.tabs).getTop());
        assertTrue(button.isShown() && ad.isShown());
        assertEquals("查看", button.getText().toString());
        assertTrue(ad.getWidth() > 0 && ad.getWidth() < page.getWidth());
        assertEquals(page.getWidth(), ad.getRight());
        assertEquals(ad.getTop(), button.getBottom());
        // Slid right by half the ad's width: the ad and its button stand half out at the right edge, 查看 in sight.
        assertTrue(ad.getTranslationX() > 0 && ad.getLeft() + ad.getTranslationX() < page.getWidth());
        assertTrue(button.getLeft() + button.getTranslationX() + button.getPaddingLeft()
                + button.getPaint().measureText("查看") <= page.getWidth());
    }
}
