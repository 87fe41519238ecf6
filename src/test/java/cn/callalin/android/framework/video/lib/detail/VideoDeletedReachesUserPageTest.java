package cn.callalin.android.framework.video.lib.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.framework.video.lib.R;
import cn.callalin.android.framework.video.lib.common.SimpleVideoListRepository;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;

/**
 * The user page listens app-wide for "action_video_deleted" to reload its video tab; deleting a
 * video on the detail page must reach it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoDeletedReachesUserPageTest {

    @Before
    public void setUp() {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void deletingAVideoIsBroadcastAppWide() {
        final List<Long> deleted = new ArrayList<>();
        CallalinConfig.getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                deleted.add(intent.getLongExtra("extra_video_id", 0));
            }
        }, new IntentFilter("action_video_deleted"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Video video = new Video();
        video.setId(7L);
        List<Video> list = new ArrayList<>();
        list.add(video);
        VideoDetailActivity.start(host, new SimpleVideoListRepository(list, 0), 0, null);
        Intent started = shadowOf(host).getNextStartedActivity();
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, started).setup().get();
        VideoDetailFragment fragment = (VideoDetailFragment) detail.getSupportFragmentManager()
                .findFragmentById(R.id.layout_video_detail_container);

        fragment.onFavorited(7L);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, deleted.size());
        assertEquals(7L, (long) deleted.get(0));
    }
}
