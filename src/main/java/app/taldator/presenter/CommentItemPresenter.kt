/*
 * Renders one comment of the detail screen. bindComment writes the text, rating, score and date,
 * then hands the same data to setUserInfo, setImages and bindImageClick in turn. Last, it shows
 * the bottom divider on every comment except the last one. Thumbnails are new image views built on
 * every bind. The CommentActionListener is read only when a grid image is clicked, so
 * setItemListener can be called before or after binding.
 */
package app.taldator.presenter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.student.api.po.CommentItemData
import cn.callalin.android.mars.student.refactor.business.taldator.view.TaldatorDetailCommentView
import cn.callalin.android.mars.student.ui.adapter.CommentAdapter
import cn.callalin.android.mars.uicore.view.CustomGridView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import java.text.SimpleDateFormat
import java.util.Locale
import jiakaokeyi.app.good.R

class CommentItemPresenter(view: TaldatorDetailCommentView) : MvpPresenter<MvpView, BaseModel>(view as MvpView) {
    /**
     * Formats createTime as year-month-day; used only by bindComment.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    private var itemListener: CommentAdapter.CommentActionListener? = null

    override fun bind(model: BaseModel) {
        bindComment(model as CommentItemData)
    }

    fun getItemListener(): CommentAdapter.CommentActionListener? {
        return itemListener
    }

    fun setItemListener(itemListener: CommentAdapter.CommentActionListener?) {
        this.itemListener = itemListener
    }

    /**
     * A null comment returns at once and leaves the view showing whatever it held before.
     */
    fun bindComment(data: CommentItemData?) {
        if (data == null) {
            return
        }
        (view as TaldatorDetailCommentView).getTvCommentContent().text = data.content
        (view as TaldatorDetailCommentView).getViewScorestaritem().setRating(data.avgScore)
        (view as TaldatorDetailCommentView).getTvScore().text = String.format(Locale.CHINA, "%.1f分", data.avgScore)
        (view as TaldatorDetailCommentView).getTvCommentDate().text = dateFormat.format(data.createTime)

        setUserInfo(data)
        setImages(data)
        // bindImageClick either attaches a grid listener or clears it, so every bind also resets
        // the click handling left by an earlier comment.
        bindImageClick(data)
        (view as TaldatorDetailCommentView).getBottomDivider().visibility = if (data.isLast) View.INVISIBLE else View.VISIBLE
    }

    private fun setUserInfo(data: CommentItemData) {
        val userId = data.userId

        // An anonymous comment whose userId is null falls to the else branch and shows the stored
        // avatar and nickname.
        if (data.isAnonymity && userId != null) {
            // Anonymous users get one of two default avatars, picked by the user id's hash
            val index = Math.abs(userId.hashCode()) % 2
            if (index == 0) {
                (view as TaldatorDetailCommentView).getIvUserLogo().loadImage("http://avatar-cdn.example/default-avatar/niming_icon_lanse.png", -1)
            } else {
                (view as TaldatorDetailCommentView).getIvUserLogo().loadImage("http://avatar-cdn.example/default-avatar/niming_icon_chengse.png", -1)
            }
            (view as TaldatorDetailCommentView).getTvCommentTitle().text = "匿名用户"
        } else {
            (view as TaldatorDetailCommentView).getIvUserLogo().loadImage(data.avatar, R.drawable.mars_student__ic_user_default)
            (view as TaldatorDetailCommentView).getTvCommentTitle().text = data.nickname
        }
    }

    private fun setImages(data: CommentItemData) {
        val images = data.images

        if (images != null && !images.isEmpty()) {
            val imageViewList = ArrayList<ImageView>()
            val size = images.size
            for (i in 0..size - 1) {
                // Each image gets a new view made from the comment view's context.
                val imageView = CallalinImageView((view as TaldatorDetailCommentView).getContext())
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                // Published comments hold remote URLs, unsent ones hold local file paths
                if (data.dianpingId > 0) {
                    imageView.loadImage(images[i] as String, R.drawable.mars_student__ic_image_loading)
                } else {
                    imageView.loadImage("file:///" + images[i] as String, R.drawable.mars_student__ic_image_loading)
                }

                // FrameLayout.LayoutParams takes raw pixels, so every thumbnail is 100 by 100
                // pixels whatever the screen density.
                val marginLayoutParams = FrameLayout.LayoutParams(100, 100)
                imageView.layoutParams = marginLayoutParams
                imageViewList.add(imageView)
            }
            (view as TaldatorDetailCommentView).getGridviewImage().display(imageViewList)
        } else {
            (view as TaldatorDetailCommentView).getGridviewImage().display(null)
        }
    }

    private fun bindImageClick(data: CommentItemData) {
        // Images of unpublished comments get no click handling, and the grid listener is set to
        // null so a handler from an earlier bind does not remain.
        if (CollectionUtils.isNotEmpty(data.images) && data.dianpingId > 0) {
            (view as TaldatorDetailCommentView).getGridviewImage().setOnGridViewClickListener(object : CustomGridView.OnGridViewClickListener {
                override fun onItemClick(pos: Int) {
                    // The listener is looked up at click time; if none is set, the click does
                    // nothing.
                    val listener = getItemListener()
                    if (listener != null) {
                        listener.onImageClick(data, pos)
                    }
                }
            })
        } else {
            (view as TaldatorDetailCommentView).getGridviewImage().setOnGridViewClickListener(null)
        }
    }
}
