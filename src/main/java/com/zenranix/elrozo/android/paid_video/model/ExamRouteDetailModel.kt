/*
 * Holds one exam-route video's detail: ids, text, prices, preview and video URLs, map and skill
 * media, and a nullable permission flag. Its type is always TYPE_VIDEO_LIST_ITEM, and
 * boughtRelative checks whether any related video is unlocked.
 */
package com.zenranix.elrozo.android.paid_video.model

class ExamRouteDetailModel : BaseExamRouteVideoModel {


    var id: String? = ""
    var placeId: String? = ""
    var name: String? = ""
    var desc: String? = ""
    var videoImage: String? = ""
    var price: Int? = 0
    var originalPrice: Int? = 0
    var previewL: String? = ""
    var previewM: String? = ""
    var previewH: String? = ""
    var videoL: String? = ""
    var videoM: String? = ""
    var videoH: String? = ""
    var viewCount: Int? = 0
    var hasPermission: Boolean? = false

    var mapImage: String? = ""
    var mapId: Int? = 0
    var skillVideo: String? = ""
    var skillImage: String? = ""
    var skillTitle: String? = ""

    var from: String? = ""

    var relativeVideos: List<ExamRouteDetailModel>? = null

    override val type: Int
        get() = BaseExamRouteVideoModel.TYPE_VIDEO_LIST_ITEM

    fun boughtRelative(): Boolean {
        // Only true counts, so null or false flags do not, and a null list gives false; for
        // example, flags [null, false, true] give true.
        return relativeVideos?.any { it.hasPermission == true } ?: false
    }
}
