/*
 * Shows one comment tag as a text item whose selected state follows TagStat.isSelected, and
 * reports taps on the whole item, with that tag, to itemClickListener.
 */
package cn.callalin.android.mars.student.ui.mvp.presenter

import cn.callalin.android.mars.student.refactor.business.comment.model.TagStat
import cn.callalin.android.mars.student.ui.base.OnItemClickListener
import cn.callalin.android.mars.student.ui.mvp.view.SendCommentTagItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class SendCommentTagPresenter(view: SendCommentTagItemView) : BasePresenter<SendCommentTagItemView, BaseModel>(view) {
    /**
     * Read at tap time, so it can be set after showTag; while it is null, taps do nothing.
     */
    var itemClickListener: OnItemClickListener<in TagStat>? = null

    override fun bind(model: BaseModel?) {
        showTag(model as TagStat?)
    }

    fun showTag(tagStat: TagStat?) {
        if (tagStat == null) {
            return
        }

        view.tv.text = tagStat.cname
        view.tv.isSelected = tagStat.isSelected

        // The tap doesn't change tagStat.isSelected or the text's state; any change is left to the
        // listener.
        view.setOnClickListener { if (itemClickListener != null) itemClickListener!!.onItemClick(tagStat) }
    }
}
