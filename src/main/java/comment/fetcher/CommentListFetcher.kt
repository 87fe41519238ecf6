package comment.fetcher

import app.practice.question.CommentStyleFactory
import cn.callalin.android.comment.reform.CommentConfig
import cn.callalin.android.comment.reform.CommentManager
import cn.callalin.android.comment.reform.mvp.model.CommentBaseModel
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import com.zenranix.elrozo.android.main.courseware.mvp.model.CoursewareCommentEmptyModel
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.CommentTitleModel
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle
import comment.adapter.CommentAdapter

/**
 * A Kotlin class, so that a Kotlin subclass's own `commentAdapter` property is not read as this
 * class's getCommentAdapter().
 */
abstract class CommentListFetcher : DataFetcher<CommentBaseModel>() {

    protected abstract fun getCommentAdapter(): CommentAdapter?

    override fun fetchData(pageModel: PageModel): List<CommentBaseModel>? {
        // Returns null, not an empty list, when offline.
        if (!NetworkUtils.isNetworkConnected()) {
            return null
        }

        val resultList = ArrayList<CommentBaseModel>()

        // Only the page with a null cursor gets titles and the empty placeholder.
        val isFirstPage = pageModel.cursor == null

        // Cleared once a jinghua block is added. It is passed to the all-comments title and also
        // blocks the empty placeholder.
        var insertCommonTitle = true

        if (isFirstPage) {
            val jinghuaList = getJinghuaComments()
            if (CollectionUtils.isNotEmpty(jinghuaList)) {
                insertCommonTitle = false
                resultList.add(CommentTitleModel("\u7cbe\u534e\u70b9\u8bc4", true, true))
                resultList.addAll(jinghuaList!!)
            }
            // Added on the first page even when no jinghua comments came back.
            resultList.add(CommentTitleModel("\u5168\u90e8\u70b9\u8bc4", false, insertCommonTitle))
        }

        val commonComments = getCommonComments(pageModel)

        var showEmpty = true

        if (CollectionUtils.isNotEmpty(commonComments)) {
            resultList.addAll(commonComments!!)
            showEmpty = false
        }

        // Shown only on the first page when neither jinghua nor ordinary comments came back.
        if (insertCommonTitle && showEmpty && isFirstPage) {
            resultList.add(CoursewareCommentEmptyModel("\u70b9\u8bc4\u7bb1\u7a7a\u7a7a\u5982\u4e5f"))
        }

        return resultList
    }

    /**
     * Returns null on any exception, including a null response, or when the list is empty.
     */
    private fun getJinghuaComments(): List<CommentBaseModel>? {
        try {
            val config = buildCommentConfig(true)
            val dataSource = CommentManager.getInstance().dataSource
            val jinghuaJsonData = dataSource.loadJinghua(config)
            if (CollectionUtils.isNotEmpty(jinghuaJsonData.jinghuaList)) {
                return dataSource.toModels(config, jinghuaJsonData.jinghuaList)
            }
        } catch (e: Exception) {
            LogUtils.debugThrowable("exception", e)
        }
        return null
    }

    /**
     * Returns null when fetching or converting throws; the caller then treats the page as empty.
     */
    private fun getCommonComments(pageModel: PageModel): List<CommentBaseModel>? {
        var commentBaseModels: List<CommentBaseModel>? = null
        try {
            // Both fetches pass true, so the jinghua icon is shown and its time hidden.
            val config = buildCommentConfig(true)
            val dataSource = CommentManager.getInstance().dataSource
            commentBaseModels = dataSource.toModels(config, dataSource.loadComments(config, pageModel))
        } catch (e: Exception) {
            LogUtils.debugThrowable("exception", e)
        }
        return commentBaseModels
    }

    /**
     * Runs before every fetch, so these settings are applied again each time. onlineVideo true
     * shows the jinghua icon and hides its time.
     */
    private fun buildCommentConfig(onlineVideo: Boolean): CommentConfig {
        val commentConfig = getCommentAdapter()!!.commentConfig
        commentConfig.setDetailAdOptions(null)
        commentConfig.setCommentStyle(CommentStyleFactory.fromTheme(ThemeStyle.DAY_STYLE))
        commentConfig.setEnableCancelZan(false) // 不允许取消赞
        commentConfig.setShowJinghuaTime(!onlineVideo)
        commentConfig.setShowJinghuaIcon(onlineVideo)
        return commentConfig
    }
}
