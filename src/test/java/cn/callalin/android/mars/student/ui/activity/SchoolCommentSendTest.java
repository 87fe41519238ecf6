package cn.callalin.android.mars.student.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData;

import comment.PlaceTokens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The school page's comment button (SchoolDetailPopPresenter.openSendComment) fills the comment
 * data with the school-comment place token; the comment screen the launcher then opens must treat
 * it as a school comment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SchoolCommentSendTest {

    @Test
    public void commentFromTheSchoolPageGetsTheSchoolLabels() {
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.setApplication(app);
        ExtraCommentData data = new ExtraCommentData();
        data.setPlaceToken(PlaceTokens.SCHOOL_COMMENT);
        data.setTopicId(1024L);
        data.setName("阳光驾校");
        Intent intent = new Intent(app, SendCommentActivity.class);
        intent.putExtra(SendCommentActivity.getExtraCommentDataKey(), data);

        SendCommentActivity activity = Robolectric.buildActivity(SendCommentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        assertTrue(hasText(root, "驾校会看到你的评价"));
        assertTrue(hasText(root, "环境设施"));
        assertFalse(hasText(root, "阳光驾校教练"));
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
