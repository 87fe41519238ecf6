/*
 * Holds a praise-school payload as two nullable lists: ItemListModel entries with a name,
 * description, image, link and read count, and EvtetecListModel entries describing schools. Each
 * school entry can nest a DianpingStatData that holds a list of TagStat counts. Every field is a
 * mutable var with a default, so an instance can be built empty and filled field by field.
 */
package cn.callalin.android.mars.student.refactor.business.school.model

import cn.callalin.android.mars.student.refactor.business.apply.model.LabelModel
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel.EvtetecIndexRankNum
import cn.callalin.android.mars.student.refactor.business.comment.model.TagStat
import cn.callalin.android.ui.framework.mvp.BaseModel

class PraiseSchoolModel : BaseModel {

    /**
     * Null, not empty, when unset, so callers must null-check before iterating either list.
     */
    var itemList: List<ItemListModel>? = null
    var evtetecList: List<EvtetecListModel>? = null

    /**
     * isSelect starts false, so every new item is unselected until something sets it.
     */
    class ItemListModel : BaseModel {
        /**描述信息**/
        var desc: String? = null
        /**图片**/
        var imageUrl: String? = null
        /**是否选中**/
        var isSelect: Boolean = false
        /**名称**/
        var name: String? = null
        /**阅读数**/
        var readCount: Int = 0
        /**跳转链接**/
        var url: String? = null
    }

    /**
     * Numeric fields default to zero, so a missing distance, price, score, count or coordinate
     * cannot be told apart from a real zero value.
     */
    class EvtetecListModel : BaseModel {

        /**地址**/
        var address: String? = null
        /**认证状态**/
        var certificationStatus: Int = 0
        /**城市编码**/
        var cityCode: String? = null
        /**城市名称**/
        var cityName: String? = null
        /**区县名称**/
        var countyName: String? = null
        /**评价总数**/
        var dianpingCount: Int = 0
        /**评价统计数据**/
        var dianpingStatData: DianpingStatData? = null
        /**合作方评语**/
        var cooperatorComment: String? = null
        /**距离我有多远**/
        var distance: Int = 0
        /**名称**/
        var fenxiaoName: String? = null
        /**
         * 简介
         */
        var introduction: String? = null
        /**驾校编码**/
        var evtetecCode: String? = null
        /**驾校id**/
        var evtetecId: Long = 0
        /**标签**/
        var labels: List<LabelModel>? = null
        /**地图定位点 lat**/
        var latitude: Double = 0.0
        /**驾校logo**/
        var logo: String? = null
        /**地图定位点 lon**/
        var longitude: Double = 0.0
        /**名称**/
        var name: String? = null
        /**价格**/
        var price: Int = 0
        /**评分**/
        var score: Float = 0.toFloat()
        /**学员数**/
        var studentCount: Int = 0
        /**驾校指数排名**/
        var evtetecIndexRankNum: EvtetecIndexRankNum? = null
    }

    /**
     * Holds only the nullable zanTagList, so an empty stat object and a missing list look the same
     * to a reader.
     */
    class DianpingStatData : BaseModel {

        var zanTagList: List<TagStat>? = null
    }
}
