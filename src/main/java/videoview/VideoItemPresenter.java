package videoview;

import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.user.mvp.view.UserVideoItemView;
import cn.callalin.android.saturn.core.user.mvp.viewmodel.UserVideoItemViewModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import image.ImageLoader;

/**
 * 个人主页视频 Tab 的一行：至多三个视频封面，点击一个交给监听者
 */
public class VideoItemPresenter extends BasePresenter<UserVideoItemView, UserVideoItemViewModel> {

    public interface Listener {
        void onVideoClick(Video video);
    }

    private static final int[] COVER_IDS = {R.id.saturn__user_video_1, R.id.saturn__user_video_2, R.id.saturn__user_video_3};

    private final Listener listener;

    public VideoItemPresenter(UserVideoItemView view, Listener listener) {
        super(view);
        this.listener = listener;
    }

    @Override
    public void bind(UserVideoItemViewModel model) {
        for (int i = 0; i < COVER_IDS.length; i++) {
            ImageView coverView = (ImageView) view.findViewById(COVER_IDS[i]);
            if (i >= model.getItemList().size()) {
                // A short last row keeps the empty slots, so covers stay the same width.
                coverView.setVisibility(View.INVISIBLE);
                coverView.setOnClickListener(null);
                continue;
            }
            final Video video = model.getItemList().get(i);
            coverView.setVisibility(View.VISIBLE);
            ImageLoader.displayImage(coverView, video.getCoverImage());
            coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onVideoClick(video);
                    }
                }
            });
        }
    }
}
