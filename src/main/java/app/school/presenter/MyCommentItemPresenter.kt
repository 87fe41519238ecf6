/*
 * Fills one comment row from a CommentItemData record: author, date, score, text, images, reply,
 * tags, the coach or school it is about, and a selection marker. bind hands the record to
 * bindComment, which runs one helper per section of the row. Each helper sets both the shown and
 * the hidden state of its views, so the same view can be bound again to a different record. Clicks
 * are passed back to callbacks stored on the record (onSelectFun, gridImageClickFun), and
 * selection state is written back into the record itself.
 */
package app.school.presenter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import app.booking.StatLogger

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.student.api.po.CommentItemData
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachDetailActivity
import cn.callalin.android.mars.student.refactor.business.comment.view.MyCommentItemView
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity
import cn.callalin.android.mars.student.refactor.business.school.model.SelectStateModel
import cn.callalin.android.mars.uicore.view.CustomGridView
import cn.callalin.android.ui.framework.mvp.BasePresenter

import java.text.SimpleDateFormat
import java.util.Locale

import jiakaokeyi.app.good.R

class MyCommentItemPresenter(view: MyCommentItemView) : BasePresenter<MyCommentItemView, CommentItemData>(view) {

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    /**
     * Number of tag lines shown when the tag list is folded; the arrow toggle switches between
     * this and 20.
     */
    private val collapsedLineCount = 1

    override fun bind(myCommentItemModel: CommentItemData) {
        bindComment(myCommentItemModel)
    }

    /**
     * A null record changes nothing, so the row keeps whatever an earlier bind put in it.
     */
    fun bindComment(myCommentItemModel: CommentItemData?) {
        myCommentItemModel?.let {
            bindSelectState(it)
            view.avatar.loadImage(it.avatar, R.drawable.mars__default_avatar)
            view.tvName.text = it.nickname
            // When createTime is null, tvDate is cleared.
            view.tvDate.text = it.createTime?.let { dateFormat.format(it) } ?: ""
            view.fiveStarView.setRating(it.avgScore)
            // The score is followed by the 分 suffix through a string template.
            view.tvScore.text = "${it.avgScore}分"
            view.tvContent.text = it.content
            bindImages(it)
            bindReply(it)
            bindTags(it)

            bindCommentTarget(it)
        }
    }

    private fun bindCommentTarget(commentItem: CommentItemData) {
        // Only the exact text "COACH" picks the coach branch; any other topicType, including null,
        // goes to bindEvtetecTarget.
        if ("COACH" == commentItem.topicType) {
            zalroNexTarget(commentItem)
        } else {
            bindEvtetecTarget(commentItem)
        }
    }

    /**
     * A record with no evtetec hides the whole target area; otherwise the name, city, logo and
     * school icon are filled in, and a tap logs an event and opens the school detail screen with
     * evtetecId as text.
     */
    private fun bindEvtetecTarget(commentItem: CommentItemData) {
        val evtetec = commentItem.evtetec
        if (evtetec == null) {
            hideCommentTarget()
        } else {
            showCommentTarget()
            view.tvCommentTargetName.text = evtetec.name
            view.tvSchoolOrAddress.text = evtetec.cityName
            view.ivCommentTarget.loadImage(evtetec.logo, R.drawable.evtetec__bg_morentu)
            view.ivCoachOrSchool.setImageResource(R.drawable.elrozo_ic_pingjia_jx)
            view.commentTargetBg.setOnClickListener {
                StatLogger.logEvent("evtetec201605", "驾校详情-我的评价列表页")
                SchoolDetailActivity.launch(view.context, evtetec.evtetecId.toString())
            }
        }
    }

    /**
     * Same layout as bindEvtetecTarget, filled from the coach: name, the coach's evtetecName in
     * the second line, avatar, coach icon, and a tap opens the coach detail screen.
     */
    private fun zalroNexTarget(commentItem: CommentItemData) {
        val coach = commentItem.coach
        if (coach == null) {
            hideCommentTarget()
        } else {
            showCommentTarget()
            view.tvCommentTargetName.text = coach.name
            view.tvSchoolOrAddress.text = coach.evtetecName
            view.ivCommentTarget.loadImage(coach.avatar, R.drawable.jl_avatar_morentu)
            view.ivCoachOrSchool.setImageResource(R.drawable.elrozo_ic_pingjia_jl)
            view.commentTargetBg.setOnClickListener {
                StatLogger.logEvent("evtetec201605", "教练详情-我的评价列表页")
                CoachDetailActivity.launch(view.context, coach.coachId)
            }
        }
    }

    /**
     * Hides all five target views; showCommentTarget shows the same five, and one of the two runs
     * on every bind.
     */
    private fun hideCommentTarget() {
        view.tvCommentTargetName.visibility = View.GONE
        view.tvSchoolOrAddress.visibility = View.GONE
        view.ivCommentTarget.visibility = View.GONE
        view.ivCoachOrSchool.visibility = View.GONE
        view.commentTargetBg.visibility = View.GONE
    }

    private fun showCommentTarget() {
        view.tvCommentTargetName.visibility = View.VISIBLE
        view.tvSchoolOrAddress.visibility = View.VISIBLE
        view.ivCommentTarget.visibility = View.VISIBLE
        view.ivCoachOrSchool.visibility = View.VISIBLE
        view.commentTargetBg.visibility = View.VISIBLE
    }

    private fun bindTags(myCommentItemModel: CommentItemData) {
        val commentTagList = myCommentItemModel.commentTagList
        // With a null or empty tag list, both the tag area and the arrow are hidden.
        if (commentTagList != null && !commentTagList.isEmpty()) {
            view.rlTags.visibility = View.VISIBLE
            val tagStringList = commentTagList.map { it.desc }
            view.tags.setTagList(tagStringList)

            // The arrow stays hidden until measuring shows that not all tags fit.
            view.ivArrow.visibility = View.GONE
            view.tags.visibility = View.VISIBLE
            // The arrow can only be decided once the tags have been measured
            view.tags.setOnFinishMeasureListener {
                updateTagsArrow()
            }
        } else {
            view.rlTags.visibility = View.GONE
            view.ivArrow.visibility = View.GONE
        }
    }

    private fun updateTagsArrow() {
        // The arrow shows only when canShowAllTags is false after measuring; otherwise it is
        // hidden.
        if (!view.tags.canShowAllTags) {
            setupArrowToggle()
        } else {
            view.ivArrow.visibility = View.GONE
        }
    }

    private fun setupArrowToggle() {
        view.ivArrow.visibility = View.VISIBLE
        view.ivArrow.setOnClickListener {
            // Expands when stateCollapse is true and folds back otherwise, then flips the flag.
            // For example, when stateCollapse is true the limit becomes 20 lines, the fold icon is
            // shown and the flag becomes false.
            if (view.tags?.stateCollapse ?: false) {
                view.tags.setTagMaxLineCount(20)
                view.ivArrow.setImageResource(R.drawable.elrozo_ic_jiantou_shouqi)
            } else {
                view.tags.setTagMaxLineCount(collapsedLineCount)
                view.ivArrow.setImageResource(R.drawable.elrozo_ic_jiantou)
            }
            view.tags.stateCollapse = !(view.tags?.stateCollapse ?: true)
        }
    }

    private fun bindReply(myCommentItemModel: CommentItemData) {
        // The reply line shows only for a non-empty reply, written as replyName, a full-width
        // colon, then the reply text.
        if (StringUtils.isEmpty(myCommentItemModel.reply)) {
            view.tvReply.visibility = View.GONE
        } else {
            view.tvReply.visibility = View.VISIBLE
            view.tvReply.text = myCommentItemModel.replyName + "：" + myCommentItemModel.reply
        }
    }

    private fun bindImages(myCommentItemModel: CommentItemData) {
        val imagesList = myCommentItemModel.images
        if (imagesList != null && !imagesList.isEmpty()) {
            view.flGridImage.visibility = View.VISIBLE
            val list = ArrayList<CallalinImageView>()

            // One image view is built per path, each with 100×100 pixel layout params and centre
            // crop.
            for (i in imagesList.indices) {
                val imageView = CallalinImageView(view.context)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                // Uploaded comments load a remote thumbnail, local drafts load from the file system
                if (myCommentItemModel.dianpingId > 0) {
                    imageView.loadImage("${imagesList[i]}!170.140", R.drawable.mars_student__ic_image_loading)
                } else {
                    imageView.loadImage("file:///${imagesList[i]}", R.drawable.mars_student__ic_image_loading)
                }

                imageView.layoutParams = FrameLayout.LayoutParams(100, 100)
                list.add(imageView)
            }
            view.gridviewImage.display(list)
            view.gridviewImage.setOnGridViewClickListener(GridImageClickListener(myCommentItemModel))

        } else {
            // Passing null clears images left by an earlier record, then the frame is hidden.
            view.gridviewImage.display(null)
            view.flGridImage.visibility = View.GONE
        }
    }

    /**
     * SELECTED and NOT_SELECT show the marker with the matching selected flag; any other state, or
     * null, hides it. Every branch calls bindSelectClick, so the row's click listener is replaced
     * on every bind.
     */
    private fun bindSelectState(myCommentItemModel: CommentItemData) {
        myCommentItemModel.selectStateModel?.let {
            when (it) {
                SelectStateModel.SELECTED -> {
                    view.tvSelect.visibility = View.VISIBLE
                    view.tvSelect.isSelected = true
                    bindSelectClick(myCommentItemModel)
                }
                SelectStateModel.NOT_SELECT -> {
                    view.tvSelect.visibility = View.VISIBLE
                    view.tvSelect.isSelected = false
                    bindSelectClick(myCommentItemModel)
                }
                else -> {
                    view.tvSelect.visibility = View.GONE
                    bindSelectClick(myCommentItemModel)
                }
            }
        } ?: run {
            view.tvSelect.visibility = View.GONE
            bindSelectClick(myCommentItemModel)
        }
    }

    private fun bindSelectClick(myCommentItemModel: CommentItemData) {
        // The listener reads selectStateModel at click time, so a null or DISABLE state makes the
        // tap do nothing.
        view.setOnClickListener {
            myCommentItemModel.selectStateModel?.let {
                if (it == SelectStateModel.DISABLE) {
                    return@setOnClickListener
                }
            } ?: return@setOnClickListener

            // The marker is flipped first, and the record's state is then set from the new marker,
            // so the view and the record agree before onSelectFun runs.
            view.tvSelect.isSelected = !view.tvSelect.isSelected
            myCommentItemModel.selectStateModel =
                    if (view.tvSelect.isSelected) SelectStateModel.SELECTED else SelectStateModel.NOT_SELECT

            myCommentItemModel.onSelectFun?.let { it.invoke() }
        }
    }

    /**
     * Passes the tapped image position and its record to gridImageClickFun; if that callback is
     * null, the tap does nothing.
     */
    internal class GridImageClickListener(val myCommentItemModel: CommentItemData) : CustomGridView.OnGridViewClickListener {

        override fun onItemClick(position: Int) {
            myCommentItemModel.gridImageClickFun?.let { it.invoke(myCommentItemModel, position) }
        }
    }
}
