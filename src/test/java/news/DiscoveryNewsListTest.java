package news;

import static app.start.FromTheStart.assertApart;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.tap;
import static app.start.FromTheStart.text;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.qichetoutiao.lib.R;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.start.FromTheStart;

/**
 * From the start, the main screen's 发现 tab's 资讯, the news list, shows the server's articles, each
 * beside the cover the server gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryNewsListTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void theNewsTabListsTheServersArticles() throws Exception {
        app.news("新规解读", "", "考试技巧", "");
        MainActivity main = app.startMainScreen();
        tap(main, "发现");
        tap(main, "资讯");
        settle();

        for (String title : new String[]{"新规解读", "考试技巧"}) {
            View row = (View) text(main, title).getParent();
            ImageView cover = (ImageView) row.findViewById(R.id.toutiao__news_item_cover);
            assertApart(text(row, title), cover);
            assertEquals(160, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());
        }
    }
}
