package cn.callalin.android.framework.video.lib.common;

import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.success;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.start.FromTheStart;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;

/**
 * An activity tag's videos come a page at a time: more videos continue from the cursor the server
 * gave with the first page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityVideoListRepositoryTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void moreVideosAreTheNextPage() throws Exception {
        app.answer("/api/open/video/get-activity-video-list.htm", values -> success("2".equals(values.get("cursor"))
                ? "{\"cursor\":4,\"hasMore\":false,\"itemList\":[{\"id\":3},{\"id\":4}]}"
                : "{\"cursor\":2,\"hasMore\":true,\"itemList\":[{\"id\":1},{\"id\":2}]}"));
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
        ActivityVideoListRepository repository = new ActivityVideoListRepository(2, "test", 5);

        repository.getVideoList(null);
        settle(1000);
        repository.getMoreVideoList(null);
        settle(1000);

        List<Long> ids = new ArrayList<>();
        for (Video video : repository.getData()) {
            ids.add(video.getId());
        }
        assertEquals("[1, 2, 3, 4]", ids.toString());
    }
}
