package cn.callalin.android.qichetoutiao.lib.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenranix.elrozo.android.utils.ElrozoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.R;

/**
 * The subject-two page's exam tips button (ElrozoUtils.openSubjectNews(activity, 2, "考试秘籍"))
 * opens the subject news screen with that title; offline its list stays empty and the screen open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubjectNewsOpensTest {

    @Test
    public void theExamTipsButtonOpensTheSubjectNewsWithItsTitle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.setApplication(app);
        Activity practice = Robolectric.buildActivity(Activity.class).setup().get();

        ElrozoUtils.openSubjectNews(practice, 2, "考试秘籍");

        Intent started = shadowOf(practice).getNextStartedActivity();
        assertEquals(SubjectNewsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2L, started.getLongExtra(SubjectNewsActivity.EXTRA_CATEGORY_ID, -1));
        SubjectNewsActivity news = Robolectric.buildActivity(SubjectNewsActivity.class, started).setup().get();
        assertEquals("考试秘籍", ((TextView) news.findViewById(R.id.toutiao__subject_news_title)).getText().toString());

        // the news host does not resolve: the request fails and the screen stays, with no rows
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(news.isFinishing());
        assertEquals(0, ((ListView) news.findViewById(R.id.toutiao__subject_news_list)).getAdapter().getCount());
    }
}
