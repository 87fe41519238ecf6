package presenter;

import android.view.View;

import cn.callalin.android.saturn.core.db.entity.QuoteDataEntity;
import cn.callalin.android.saturn.owners.publish.view.OwnerTopicQuoteView;

import image.ImageLoader;
import zone.ZoneNavigator;

/**
 * 引用的链接：图片与标题。在发帖页（from 为 1）只作预览，其他地方点击打开链接
 */
public class QuotePresenter {

    private static final int FROM_PUBLISH = 1;

    private final OwnerTopicQuoteView view;
    private final int from;

    public QuotePresenter(OwnerTopicQuoteView view, int from) {
        this.view = view;
        this.from = from;
    }

    public void bind(final QuoteDataEntity entity) {
        if (entity == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        ImageLoader.displayImage(view.getImageView(), entity.getImageUrl());
        view.getTitleView().setText(entity.getTitle());
        if (from != FROM_PUBLISH) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZoneNavigator.openUrl(entity.getActionUrl(), true);
                }
            });
        }
    }
}
