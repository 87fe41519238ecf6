/*
 * Shares a coach either as a bitmap image or as a webpage whose title, description, image and
 * coach id go to ShareManager as a JSON extra parameter. Both paths use the same Params key and
 * the channel set on ShareBase, and report completion through ShareCallback.
 */
package share

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils
import cn.callalin.android.share.callalin_share_sdk.resource.ShareImageResource
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType
import com.alibaba.fastjson.JSONObject

class CoachShare : ShareBase() {

    override fun shareImage() {
        // Does nothing when no bitmap has been set.
        if (bitmap != null) {
            val shareManager = ShareManager.getInstance()
            val params = ShareManager.Params("jiakaobaodian-jlxqfx")
            params.setShareResource(ShareImageResource.fromBitmap(bitmap))
            params.setShareType(ShareType.SHARE_IMAGE)
            params.setShareChannel(shareChannel)
            shareManager.shareWithLoading(params, ShareCallback())
        }
    }

    override fun shareWebpage() {
        if (twoDimenCodeModel == null) {
            return
        }
        // Returns without sharing when the model has no coach.
        val coach = twoDimenCodeModel?.coach ?: return
        val shareManager = ShareManager.getInstance()
        val params = ShareManager.Params("jiakaobaodian-jlxqfx")
        val json = JSONObject()
        json.put("title", "快和【${MarsCommonUtils.appendCoachSuffix(coach.name)}】一起学车吧")
        json.put("description", "看班型、领取学车优惠，你想知道的学车信息都在这。")
        // The avatar is cut at its first "!" and the fixed suffix is added, so "a/b.jpg!x" becomes
        // "a/b.jpg!80.80". An empty avatar becomes just "!80.80".
        var imageUrl = coach.avatar
        if (StringUtils.isNotEmpty(imageUrl)) {
            // Strip any existing image-processing suffix before appending the thumbnail one
            if (imageUrl.contains("!")) {
                val split = imageUrl.split("!".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                imageUrl = split[0]
            }
        }
        val imageCompress = "!80.80"
        imageUrl += imageCompress
        json.put("imageUrl", imageUrl)
        json.put("iconUrl", imageUrl)
        json.put("coachId", coach.coachId)
        params.setExtraParameter(json.toJSONString())
        params.setShareType(ShareType.SHARE_WEBPAGE)
        params.setShareChannel(shareChannel)
        shareManager.shareWithLoading(params, ShareCallback())

    }

}
