/*
 * Holds the data for one comment or question item: author details, content, tags, price and
 * subject info, reply, scores, praise state, and view hooks such as selection state and click
 * callbacks. Most fields are plain mutable properties. isPraise, jinghua and
 * takeDriveLicenseLengthTime can also be set through chainable setters that return this item.
 * Because jinghua and takeDriveLicenseLengthTime have private setters, those chainable methods are
 * the only way other classes can change them. The companion object holds two topic strings and
 * three integer constants.
 */
package cn.callalin.android.mars.student.api.po

import cn.callalin.android.mars.student.refactor.business.comment.model.CommonCommentItem
import cn.callalin.android.mars.student.refactor.business.school.model.SelectStateModel
import cn.callalin.android.ui.framework.mvp.BaseModel
import java.util.Date

class CommentItemData : BaseModel {

    var dianpingId: Int = 0

    var userId: String? = null       // 用户id
    var entityId: Long = 0L         // 问题id
    var content: String? = null     // 问题内容

    var gender: Int = 0             // 用户性别
    var nickname: String? = null         // 用户昵称
    var avatar: String? = null           // 用户头像

    var createTime: Date? = null       // 创建时间

    var sendStatus: Int = 0            // 发送状态

    var selectTag: String? = null       // 评价标签
    var tags: List<String>? = null    // 评价标签下属标签

    var subjectInfo: String? = null     // 科目信息
    var priceTitle: String? = null      // 价格过滤标签
    var registerPrice: Int = 0      // 价格信息
    var priceUnit: String? = null       // 单位
    var extraPrice: Int = 0         // 额外费用

    var images: List<String>? = null   // 问题图片
    var coach: CommonCommentItem.Coach? = null   // 教练信息
    var evtetec: CommonCommentItem.Evtetec? = null       // 驾校信息


    //  答案相关

    var replyName: String? = null        // 回复名称
    /**
     * Nullable epoch-style Long, unlike createTime which is a nullable Date, so callers must
     * handle both types separately.
     */
    var replyTime: Long? = null       // 回答问题时间
    var reply: String? = null           // 回复内容

    //  评论相关

    var avgScore: Float = 0.toFloat()          // 总评分
    var score1: Float = 0.toFloat()             // 评分 项目1
    var score2: Float = 0.toFloat()             // 评分 项目2
    var score3: Float = 0.toFloat()             // 评分 项目3

    var zanCount: Int = 0           // 点赞数
    /**
     * Renames the generated setter, which would otherwise be setPraise(Boolean), so it does not
     * clash on the JVM with the chainable setPraise below.
     */
    @set:JvmName("setIsPraise")
    var isPraise: Boolean = false         // 点赞状态
    /**
     * Java callers see the getter as isJinghua() instead of getJinghua().
     */
    @get:JvmName("isJinghua")
    var jinghua: Boolean = false       // 精华
        private set
    var takeDriveLicenseLengthTime: Int = 0 // 考试时长
        private set
    var commentTagList: List<CommonCommentItem.Tag>? = null   // 评论标签
    var isAnonymity: Boolean = false   // 匿名状态，false为否

    var topicType: String? = null

    var selectStateModel: SelectStateModel? = null

    /**
     * Optional callback kept on the item, so the view can invoke it without holding its own
     * listener; null means no action.
     */
    var onSelectFun: (() -> Unit)? = null

    /**
     * Receives this item and an Int from the caller, letting a single shared handler tell which
     * item was clicked.
     */
    var gridImageClickFun: ((CommentItemData, Int) -> Unit)? = null

    var commentType: Int = 0
    var isLast: Boolean = false


    /**
     * Returns this, so calls chain, for example item.setPraise(true).setJinghua(false).
     */
    fun setPraise(praise: Boolean): CommentItemData {
        this.isPraise = praise
        return this
    }

    fun setJinghua(jinghua: Boolean): CommentItemData {
        this.jinghua = jinghua
        return this
    }

    fun setTakeDriveLicenseLengthTime(takeDriveLicenseLengthTime: Int): CommentItemData {
        this.takeDriveLicenseLengthTime = takeDriveLicenseLengthTime
        return this
    }

    companion object {

        const val TOPIC_EVTETEC = "EVTETEC"
        const val TOPIC_COACH = "COACH"

        /**
         * Integer constants 0, 1 and 2; nothing in this class reads them.
         */
        const val SCHOOL = 0
        const val COACH = 1
        const val COMMENT_LIST = 2
    }
}
