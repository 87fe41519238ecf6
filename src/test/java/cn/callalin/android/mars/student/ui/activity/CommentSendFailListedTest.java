package cn.callalin.android.mars.student.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.manager.eo.CommentSendStatus;
import cn.callalin.android.mars.student.manager.service.CommentSendService;
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData;

import comment.PlaceTokens;

import jiakaokeyi.app.good.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A comment the user sent is listed on the coach's comment list while CommentSendService sends it;
 * when the service reports the send failed, the listed row must turn to the failed state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentSendFailListedTest {

    @Test
    public void failedSendMarksTheListedComment() {
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.setApplication(app);
        ExtraCommentData data = new ExtraCommentData();
        data.setPlaceToken(PlaceTokens.COACH);
        data.setTopicId(5L);
        data.setName("王教练");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommentListActivity.start(host, data);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        CommentItemData sending = new CommentItemData();
        sending.setEntityId(7L);
        sending.setSendStatus(CommentSendStatus.SENDING.ordinal());
        List<CommentItemData> rows = new ArrayList<>();
        rows.add(sending);
        PageModuleData<CommentItemData> page = new PageModuleData<>();
        page.setData(rows);
        activity.onFirstPageLoaded(page);

        CommentSendService service = Robolectric.buildService(CommentSendService.class).create().get();
        service.onSendFail(7L, new Exception("网络错误"));
        shadowOf(Looper.getMainLooper()).idle();

        CommentItemData listed = findRow(activity.getWindow().getDecorView(), 7L);
        assertNotNull(listed);
        assertEquals(CommentSendStatus.SEND_FAIL.ordinal(), listed.getSendStatus());
    }

    @Test
    public void deletingOneUnsentCommentKeepsTheOthersListed() {
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.setApplication(app);
        ExtraCommentData data = new ExtraCommentData();
        data.setPlaceToken(PlaceTokens.COACH);
        data.setTopicId(5L);
        data.setName("王教练");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommentListActivity.start(host, data);
        Intent intent = shadowOf(host).getNextStartedActivity();
        CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        CommentItemData first = new CommentItemData();
        first.setEntityId(7L);
        first.setSendStatus(CommentSendStatus.SEND_FAIL.ordinal());
        CommentItemData second = new CommentItemData();
        second.setEntityId(8L);
        second.setSendStatus(CommentSendStatus.SEND_FAIL.ordinal());
        List<CommentItemData> rows = new ArrayList<>();
        rows.add(first);
        rows.add(second);
        PageModuleData<CommentItemData> page = new PageModuleData<>();
        page.setData(rows);
        activity.onFirstPageLoaded(page);

        activity.onDelete(first);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        assertNull(findRow(root, 7L));
        assertNotNull(findRow(root, 8L));
    }

    private static CommentItemData findRow(View view, long entityId) {
        if (view instanceof ListView) {
            ListAdapter adapter = ((ListView) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                Object item = adapter.getItem(i);
                if (item instanceof CommentItemData && ((CommentItemData) item).getEntityId() == entityId) {
                    return (CommentItemData) item;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CommentItemData found = findRow(group.getChildAt(i), entityId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
