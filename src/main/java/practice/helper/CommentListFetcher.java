/*
 * Loads one page of practice-question comments for a paged list, built on the framework's
 * DataFetcher. fetchData drives the flow: on the first page, where there is no cursor, it puts a
 * titled highlight section first when highlights exist and always adds the second section title,
 * then appends the normal comments for that page. Both loaders copy and adjust the adapter's
 * config through buildCommentConfig, and both swallow exceptions and return null. Returning null
 * tells the fetcher the load failed, both when offline and when nothing at all was loaded.
 */
package practice.helper;

import app.practice.question.CommentStyleFactory;
import app.practice.settings.ThemeManager;

import cn.callalin.android.comment.api.data.JinghuaJsonData;
import cn.callalin.android.comment.reform.CommentConfig;
import cn.callalin.android.comment.reform.CommentManager;
import cn.callalin.android.comment.reform.mvp.model.CommentBaseModel;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.ui.framework.fetcher.DataFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import com.zenranix.elrozo.android.practice_refactor.adapter.PracticeCommentAdapter;
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.CommentTitleModel;

import commentdata.CommentDataSource;

import java.util.ArrayList;
import java.util.List;

public abstract class CommentListFetcher extends DataFetcher<CommentBaseModel> {

    /**
     * Supplies the adapter whose comment config is copied for every request and which is asked to
     * reload once data is ready; it is called on every fetch, so it must not return null.
     */
    protected abstract PracticeCommentAdapter getAdapter();

    @Override
    protected List<CommentBaseModel> fetchData(PageModel pageModel) {
        // When offline, null is returned at once, before any config is built or request made.
        if (!NetworkUtils.isNetworkConnected()) {
            return null;
        }

        List<CommentBaseModel> data = new ArrayList<>();
        // A null cursor marks the first page; only that page gets the highlight block and the
        // section titles, so later pages append plain comments.
        boolean needJinghua = pageModel.getCursor() == null;
        // Stays true unless one of the two lists has items; the titles alone do not count, so a
        // first page with no comments of either kind returns null rather than two bare headers.
        boolean allFailed = true;

        if (needJinghua) {
            // fetch highlight comments
            List<CommentBaseModel> jinghua = fetchHighlightComments();
            if (CollectionUtils.isNotEmpty(jinghua)) {
                allFailed = false;
                data.add(new CommentTitleModel("精华点评", true));
                data.addAll(jinghua);
            }

            data.add(new CommentTitleModel("全部点评", false));
        }

        // fetch default
        List<CommentBaseModel> itemList = fetchNormalComments(pageModel);
        if (CollectionUtils.isNotEmpty(itemList)) {
            allFailed = false;
            data.addAll(itemList);
        }

        if (allFailed) {
            return null;
        }

        // Reached only when at least one comment was loaded.
        getAdapter().reloadIfNeeded();

        return data;
    }

    private List<CommentBaseModel> fetchHighlightComments() {
        try {
            CommentConfig config = buildCommentConfig(true);
            CommentDataSource dataSource = CommentManager.getInstance().getDataSource();
            JinghuaJsonData jinghuaJsonData = dataSource.loadJinghua(config);
            // An empty highlight list yields null, the same as a failure, so the highlight title
            // is then left out.
            if (CollectionUtils.isNotEmpty(jinghuaJsonData.getJinghuaList())) {
                return dataSource.toModels(config, jinghuaJsonData.getJinghuaList());
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("exception", e);
        }

        return null;
    }

    private List<CommentBaseModel> fetchNormalComments(PageModel pageModel) {
        List<CommentBaseModel> itemList = null;
        try {
            CommentConfig config = buildCommentConfig(false);
            CommentDataSource dataSource = CommentManager.getInstance().getDataSource();
            itemList = dataSource.toModels(config, dataSource.loadComments(config, pageModel));
        } catch (Exception e) {
            LogUtils.debugThrowable("exception", e);
        }

        return itemList;
    }

    private CommentConfig buildCommentConfig(boolean isHighlight) {
        CommentConfig commentConfig = getAdapter().getCommentConfig().copy();
        commentConfig.setDetailAdOptions(null);
        commentConfig.setCommentStyle(CommentStyleFactory.fromTheme(ThemeManager.getInstance().getThemeStyle()));
        commentConfig.setEnableCancelZan(false);
        commentConfig.setShowJinghuaIcon(true);
        // Highlight entries hide the highlight time and normal entries show it; every other
        // setting is the same for both.
        commentConfig.setShowJinghuaTime(!isHighlight);
        return commentConfig;
    }
}
