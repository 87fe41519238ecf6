package cn.callalin.android.framework.video.lib.detail.comment;

import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.fragment;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.tap;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.start.FromTheStart;

import cn.callalin.android.framework.video.lib.detail.VideoDetailActivity;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import jiakaokeyi.app.good.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * From the start: a 考友小视频 video counted with one comment whose list comes back empty (the
 * comment is gone) keeps its comment list open, from where the first comment can be written.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CommentListDialogTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void anEmptyListStaysOpenForTheFirstComment() throws Exception {
        app.answer("/api/open/video/get-recommend-list.htm", success("{\"itemList\":[{\"id\":101,\"title\":\"倒车入库要点\","
                + "\"videoUrl\":\"http://127.0.0.1:9/101.mp4\",\"duration\":30,\"commentCount\":1,\"user\":{\"nickName\":\"教练王\"}}]}"))
                .answer("/api/open/comment/list-by-page.htm", success("{\"itemList\":[],\"total\":0}"));
        MainActivity main = app.startMainScreen();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        View title = null;
        for (int i = 0; i < 10 && title == null; i++) {
            list.scrollBy(0, 300);
            settle();
            title = findText(main.getWindow().getDecorView(), "倒车入库要点");
        }
        tap(title);
        VideoDetailActivity detail = app.open(VideoDetailActivity.class, shadowOf(main).getNextStartedActivity());
        settle();

        tap(detail.findViewById(R.id.ll_message));
        settle();
        CommentListDialog dialog = fragment(detail.getSupportFragmentManager(), CommentListDialog.class);
        assertNotNull("the comment list closed", dialog);
        assertNotNull(findText(dialog.getDialog().getWindow().getDecorView(), "全部评论(0条)"));
    }
}
