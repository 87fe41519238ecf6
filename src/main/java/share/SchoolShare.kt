package share

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.share.callalin_share_sdk.resource.ShareImageResource
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType
import com.alibaba.fastjson.JSONObject

class SchoolShare : ShareBase() {

    override fun shareImage() {
        // With no bitmap the call returns without sharing or any callback.
        if (bitmap != null) {
            val shareManager = ShareManager.getInstance()
            val params = ShareManager.Params("jiakaobaodian-jxxqfx")
            params.setShareResource(ShareImageResource.fromBitmap(bitmap))
            params.setShareType(ShareType.SHARE_IMAGE)
            params.setShareChannel(shareChannel)
            shareManager.shareWithLoading(params, ShareCallback())
        }
    }

    override fun shareWebpage() {
        // Returns quietly when the model or its evtetec is missing, so no share and no toast
        // happen.
        val evtetec = twoDimenCodeModel?.evtetec ?: return
        val shareManager = ShareManager.getInstance()
        val params = ShareManager.Params("jiakaobaodian-jxxqfx")
        var imageUrl = evtetec.logo
        if (StringUtils.isNotEmpty(imageUrl)) {
            // Strip any existing image-processing suffix before appending the thumbnail one
            if (imageUrl.contains("!")) {
                // Keeps only the text before the first "!", e.g. "b.png!200.200" becomes "b.png",
                // which then becomes "b.png!80.80".
                val split = imageUrl.split("!".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                imageUrl = split[0]
            }
        }
        val imageCompress = "!80.80"
        // Appended even when the logo is empty, since it sits outside the isNotEmpty check.
        imageUrl += imageCompress
        val json = JSONObject()
        json.put("title", "快来【${evtetec.name}】学车吧")
        json.put("description", "看班型、选教练、领取学车优惠，你想知道的学车信息都在这。")
        json.put("imageUrl", imageUrl)
        json.put("iconUrl", imageUrl)
        // The evtetec id travels inside the JSON extra parameter, not as a Params field.
        json.put("evtetecId", evtetec.evtetecId)
        params.setExtraParameter(json.toJSONString())
        params.setShareType(ShareType.SHARE_WEBPAGE)
        params.setShareChannel(shareChannel)
        shareManager.shareWithLoading(params, ShareCallback())

    }

}
