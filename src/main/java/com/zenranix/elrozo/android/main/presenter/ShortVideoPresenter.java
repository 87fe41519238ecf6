/*
 * Fills a two-item short-video strip from the model's article list and wires its clicks.
 * renderVideos hides the whole strip unless at least two articles exist, then binds only entries 0
 * and 1 through bindVideoItem, which sets the duration text, cover image and title. Each image
 * opens its own article, and the more link opens a video list. formatDuration and getCoverUrl are
 * the helpers bindVideoItem uses to derive the time label and the image address.
 */
package com.zenranix.elrozo.android.main.presenter;

import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.mvp.data.ArticleNavigator;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.main.model.ShortVideoModel;
import com.zenranix.elrozo.android.main.view.ShortVideoView;

import java.util.List;

public class ShortVideoPresenter extends BasePresenter {
    public ShortVideoPresenter(ShortVideoView shortVideoView) {
        super(shortVideoView);
    }

    @Override
    public void bind(BaseModel model) {
        renderVideos((ShortVideoModel) model);
    }

    public void renderVideos(ShortVideoModel model) {
        final List<ArticleListEntity> articleListEntityList = model.getArticleListEntityList();
        // Both slots must be filled, so a one-item list hides the strip just like an empty or null
        // one; entries beyond the second are ignored.
        if (CollectionUtils.isEmpty(articleListEntityList) || articleListEntityList.size() < 2) {
            ((ShortVideoView) view).setVisibility(View.GONE);
            return;
        }
        bindVideoItem(articleListEntityList.get(0), ((ShortVideoView) view).getTimeText1(), ((ShortVideoView) view).getImage1(), ((ShortVideoView) view).getTitle1());
        bindVideoItem(articleListEntityList.get(1), ((ShortVideoView) view).getTimeText2(), ((ShortVideoView) view).getImage2(), ((ShortVideoView) view).getTitle2());
        ((ShortVideoView) view).setVisibility(View.VISIBLE);
        ((ShortVideoView) view).getImage1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the final list, so a click opens whatever was at that
                // index when this render ran.
                new ArticleNavigator().openArticle(articleListEntityList.get(0));
            }
        });
        ((ShortVideoView) view).getImage2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ArticleNavigator().openArticle(articleListEntityList.get(1));
            }
        });
        ((ShortVideoView) view).getMoreTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ArticleNavigator().openVideoList("驾趣视频精选");
            }
        });
    }

    private void bindVideoItem(ArticleListEntity articleListEntity,
                               TextView timeTextView,
                               CallalinImageView imageView,
                               TextView titleTextView) {
        // 设置视频播放时长
        timeTextView.setText(formatDuration(articleListEntity.getDuration().intValue()));
        // 加载视频封面
        imageView.displayImage(getCoverUrl(articleListEntity), 0);
        // 设置视频标题
        titleTextView.setText(articleListEntity.getTitle());
    }

    /**
     * Treats the value as whole seconds: 125 gives 2 minutes and 5 seconds, formatted as 02'05''.
     * Minutes are not capped at 59, so 3725 gives 62'05''.
     */
    private String formatDuration(int duration) {
        int totalSecond = duration;
        int minutes = totalSecond / 60;
        int seconds = totalSecond % 60;
        return String.format("%02d'%02d''", minutes, seconds);
    }

    /**
     * Prefers a non-empty coverImage, then the first entry of images; with neither it returns
     * null, and that null is passed straight to displayImage.
     */
    private String getCoverUrl(ArticleListEntity util) {
        if (StringUtils.isNotEmpty(util.getCoverImage())) {
            return util.getCoverImage();
        }
        if (util.images != null && util.images.length > 0) {
            return util.images[0];
        }
        return null;
    }
}
