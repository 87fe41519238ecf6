package presenter;

import android.view.View;

import app.comment.api.CommentApi;

import cn.callalin.android.comment.api.data.CommentListJsonData;
import cn.callalin.android.comment.reform.CommentConfig;
import cn.callalin.android.comment.reform.mvp.model.CommentItemModel;
import cn.callalin.android.comment.reform.mvp.view.CommentItemView;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

/**
 * 一条点评：昵称、内容、时间、赞数与回复数；点赞数字可赞或取消赞
 */
public class CommentItemPresenter extends BasePresenter<CommentItemView, CommentItemModel> {

    private boolean zanRequesting;

    public CommentItemPresenter(CommentItemView view) {
        super(view);
    }

    @Override
    public void bind(final CommentItemModel model) {
        CommentListJsonData data = model.getData();
        CommentConfig config = model.getCommentConfig();
        view.getNameView().setText(data.getNickname());
        view.getContentView().setText(data.getContent());
        view.getTimeView().setText(DateUtils.formatRelativeTime(data.getCreateTime(), System.currentTimeMillis()));
        boolean hideTime = data.isJinghua() && config != null && !config.isShowJinghuaTime();
        view.getTimeView().setVisibility(hideTime ? View.GONE : View.VISIBLE);
        view.getZanView().setText("赞 " + data.getZanCount());
        view.getReplyView().setText("回复 " + data.getReplyCount());
        view.getZanView().setOnClickListener(v -> toggleZan(model));
    }

    private void toggleZan(final CommentItemModel model) {
        final CommentListJsonData data = model.getData();
        final boolean zan = data.isZanable();
        if (!zan && (model.getCommentConfig() == null || !model.getCommentConfig().isEnableCancelZan())) {
            return;
        }
        if (zanRequesting) {
            return;
        }
        zanRequesting = true;
        CallalinConfig.execute(() -> {
            try {
                CommentApi api = new CommentApi();
                boolean success = zan ? api.zan(data.getDianpingId()) : api.cancelZan(data.getDianpingId());
                if (success) {
                    UiThreadUtils.runOnUiThread(() -> {
                        data.setZanable(!zan);
                        data.setZanCount(Math.max(0, data.getZanCount() + (zan ? 1 : -1)));
                        bind(model);
                    });
                }
            } catch (Exception e) {
                LogUtils.debugThrowable("exception", e);
            } finally {
                UiThreadUtils.runOnUiThread(() -> zanRequesting = false);
            }
        });
    }
}
