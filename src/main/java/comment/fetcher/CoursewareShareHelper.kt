package comment.fetcher

import app.constant.ShareListenerAdapter
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.share.callalin_share_sdk.resource.ShareImageResource
import cn.callalin.android.share.refactor.ShareManager
import com.alibaba.fastjson.JSONObject
import com.zenranix.elrozo.android.main.courseware.fragment.CoursewareDetailFragment
import com.zenranix.elrozo.android.main.courseware.mvp.model.CoursewareDetailTitleModel
import shareresult.ShareResult

/**
 * 分享当前课件视频
 */
object CoursewareShareHelper {

    /**
     * onShared runs only once the share completes.
     */
    fun share(model: CoursewareDetailTitleModel, onShared: (() -> Unit)? = null) {
        val params = ShareManager.Params(CoursewareDetailFragment.shareTag)
        val extra = JSONObject()
        extra["chapterId"] = model.chapterId
        extra["id"] = model.id
        extra["projectId"] = model.projectId
        params.setExtraParameter(extra.toJSONString())
        params.setShareTitle(model.videoSubTitle)
        // An image URL that fromUrl rejects is only logged; the share goes on without an image.
        try {
            params.setShareResource(ShareImageResource.fromUrl(model.videoImage))
        } catch (e: IllegalArgumentException) {
            LogUtils.debugThrowable("CoursewareShareHelper", e)
        }
        ShareManager.getInstance().shareWithCallback(params, object : ShareListenerAdapter() {
            override fun onComplete(result: ShareResult?) {
                onShared?.invoke()
                UiThreadUtils.toast("分享成功")
            }
        })
    }
}
