package app.discovery;

import static org.junit.Assert.assertFalse;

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
 * hidden (AdTopButtonAnimator shows it once an ad loads).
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
}
