/*
 * Binds an exam result list item. It loads the image from a URL when one is set, or else from a
 * local resource id. It fills in the title and subtitle, hides the label when it is empty, and
 * sends taps to the model's own onClicked callback.
 */
package app.exam.result

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter

import android.view.View

import com.zenranix.elrozo.android.exam.result.data.ExamResultListItemModel
import com.zenranix.elrozo.android.exam.result.view.ExamResultListItemView

class ExamResultListItemPresenter(view: ExamResultListItemView) : BasePresenter<ExamResultListItemView, ExamResultListItemModel>(view) {

    override fun bind(model: ExamResultListItemModel) {
        bindItem(model)
    }

    fun bindItem(model: ExamResultListItemModel) {
        // A non-empty imageUrl takes priority over imgId, so imgId is only used when the URL is
        // null or empty.
        if (StringUtils.isNotEmpty(model.imageUrl)) {
            view.image.displayImage(model.imageUrl, 0)
        } else {
            view.image.displayImageResource(model.imgId, 0)
        }
        view.title.text = model.title
        view.subTitle.text = model.subTitle
        view.setOnClickListener(ItemClickListener(model))

        // The label is set back to VISIBLE on each bind with text, so a reused view does not keep
        // a GONE state from an earlier item.
        if (StringUtils.isEmpty(model.label)) {
            view.label.visibility = View.GONE
        } else {
            view.label.visibility = View.VISIBLE
            view.label.text = model.label
        }
    }

    private class ItemClickListener(private val model: ExamResultListItemModel) : View.OnClickListener {

        override fun onClick(v: View?) {
            model.onClicked.invoke()
        }
    }
}
