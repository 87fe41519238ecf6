package comment.fetcher;

import cn.callalin.android.comment.api.data.JinghuaJsonData;
import cn.callalin.android.comment.reform.CommentConfig;
import cn.callalin.android.comment.reform.CommentManager;
import cn.callalin.android.comment.reform.mvp.model.CommentBaseModel;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import com.zenranix.elrozo.android.main.courseware.mvp.model.CoursewareCommentEmptyModel;
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.CommentTitleModel;
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;

import commentdata.CommentDataSource;
import app.comment.adapter.CommentListAdapter;
import app.practice.question.CommentStyleFactory;

import java.util.ArrayList;
import java.util.List;

public abstract class CommentListFetcher extends cn.callalin.android.ui.framework.fetcher.DataFetcher<CommentBaseModel> {

    protected abstract CommentListAdapter getCommentAdapter();

    @Override
    protected List<CommentBaseModel> fetchData(PageModel pageModel) {
        // Returns null, not an empty list, when offline.
        if (!NetworkUtils.isNetworkConnected()) {
            return null;
        }

        List<CommentBaseModel> resultList = new ArrayList<>();

        // Only the page with a null cursor gets titles and the empty placeholder.
        boolean isFirstPage = pageModel.getCursor() == null;

        // Cleared once a jinghua block is added. It is passed to the all-comments title and also
        // blocks the empty placeholder.
        boolean insertCommonTitle = true;

        if (isFirstPage) {
            List<CommentBaseModel> jinghuaList = getJinghuaComments();
            if (CollectionUtils.isNotEmpty(jinghuaList)) {
                insertCommonTitle = false;
                resultList.add(new CommentTitleModel("\u7cbe\u534e\u70b9\u8bc4", true, true));
                resultList.addAll(jinghuaList);
            }
            // Added on the first page even when no jinghua comments came back.
            resultList.add(new CommentTitleModel("\u5168\u90e8\u70b9\u8bc4", false, insertCommonTitle));
        }

        List<CommentBaseModel> commonComments = getCommonComments(pageModel);

        boolean showEmpty = true;

        if (CollectionUtils.isNotEmpty(commonComments)) {
            resultList.addAll(commonComments);
            showEmpty = false;
        }

        // Shown only on the first page when neither jinghua nor ordinary comments came back.
        if (insertCommonTitle && showEmpty && isFirstPage) {
            resultList.add(new CoursewareCommentEmptyModel("\u70b9\u8bc4\u7bb1\u7a7a\u7a7a\u5982\u4e5f"));
        }

        return resultList;
    }

    /**
     * Returns null on any exception, including a null response, or when the list is empty.
     */
    private List<CommentBaseModel> getJinghuaComments() {
        try {
            CommentConfig config = buildCommentConfig(true);
            CommentDataSource dataSource = CommentManager.getInstance().getDataSource();
            JinghuaJsonData jinghuaJsonData = dataSource.loadJinghua(config);
            if (CollectionUtils.isNotEmpty(jinghuaJsonData.getJinghuaList())) {
                return dataSource.toModels(config, jinghuaJsonData.getJinghuaList());
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("exception", e);
        }
        return null;
    }

    /**
     * Returns null when fetching or converting throws; the caller then treats the page as empty.
     */
    private List<CommentBaseModel> getCommonComments(PageModel pageModel) {
        List<CommentBaseModel> commentBaseModels = null;
        try {
            // Both fetches pass true, so the jinghua icon is shown and its time hidden.
            CommentConfig config = buildCommentConfig(true);
            CommentDataSource dataSource = CommentManager.getInstance().getDataSource();
            commentBaseModels = dataSource.toModels(config, dataSource.loadComments(config, pageModel));
        } catch (Exception e) {
            LogUtils.debugThrowable("exception", e);
        }
        return commentBaseModels;
    }

    /**
     * Runs before every fetch, so these settings are applied again each time. onlineVideo true
     * shows the jinghua icon and hides its time.
     */
    private CommentConfig buildCommentConfig(boolean onlineVideo) {
        CommentConfig commentConfig = getCommentAdapter().getCommentConfig();
        commentConfig.setDetailAdOptions(null);
        commentConfig.setCommentStyle(CommentStyleFactory.fromTheme(ThemeStyle.DAY_STYLE));
        commentConfig.setEnableCancelZan(false); // 不允许取消赞
        commentConfig.setShowJinghuaTime(!onlineVideo);
        commentConfig.setShowJinghuaIcon(onlineVideo);
        return commentConfig;
    }
}
