/*
 * Fills a group of up to three tag cards from a SpecificTagGroupModel, setting the icon, title and
 * subtitle for each card and wiring each card's mask to run that item's clickedUrl. bind forwards
 * to bindTagGroup. Each call sets the group's visibility and the visibility of the second and
 * third cards again, so rebinding with a shorter list hides cards left over from a longer one.
 */
package app.practice.specific

import android.view.View
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.practice.specific_practice.model.SpecificTagGroupModel
import com.zenranix.elrozo.android.practice.specific_practice.model.SpecificTagItemModel
import com.zenranix.elrozo.android.practice.specific_practice.view.SpecificTagGroupView

class SpecificTagGroupPresenter(view: SpecificTagGroupView) : BasePresenter<SpecificTagGroupView, SpecificTagGroupModel>(view) {

    override fun bind(model: SpecificTagGroupModel?) {
        bindTagGroup(model)
    }

    fun bindTagGroup(model: SpecificTagGroupModel?) {
        val tagList = model?.tagList
        // A null model, a null list and an empty list all hide the whole group. The emptiness
        // check also lets tagList be used as non-null below.
        if (tagList.isNullOrEmpty()) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        // The first card is filled whenever the group is shown; entries past the third are
        // ignored.
        val item1 = tagList[0]
        view.leftImage1.setImageResource(item1.icon)
        view.title1.text = item1.title
        view.subTitle1.text = item1.subTitle
        view.item1Mask.setOnClickListener(Item1ClickListener(item1))


        if (tagList.size > 1) {
            view.item2Mask.visibility = View.VISIBLE
            val item2 = tagList[1]
            view.leftImage2.setImageResource(item2.icon)
            view.title2.text = item2.title
            view.subTitle2.text = item2.subTitle
            view.item2Mask.setOnClickListener(Item2ClickListener(item2))
        } else {
            // INVISIBLE rather than GONE keeps the missing card's space in the layout.
            view.item2Mask.visibility = View.INVISIBLE
        }

        if (tagList.size > 2) {
            view.item3Mask.visibility = View.VISIBLE
            val item3 = tagList[2]
            view.leftImage3.setImageResource(item3.icon)
            view.title3.text = item3.title
            view.subTitle3.text = item3.subTitle
            view.item3Mask.setOnClickListener(Item3ClickListener(item3))
        } else {
            view.item3Mask.visibility = View.INVISIBLE
        }
    }

    //----------------------------------------------------
    // 内部类
    //----------------------------------------------------
    private class Item1ClickListener(private val model: SpecificTagItemModel) : View.OnClickListener {
        /**
         * All three listener classes do the same thing; a null clickedUrl makes the click do
         * nothing.
         */
        override fun onClick(v: View?) {
            model.clickedUrl?.invoke()
        }
    }

    private class Item2ClickListener(private val model: SpecificTagItemModel) : View.OnClickListener {
        override fun onClick(v: View?) {
            model.clickedUrl?.invoke()
        }
    }

    private class Item3ClickListener(private val model: SpecificTagItemModel) : View.OnClickListener {
        override fun onClick(v: View?) {
            model.clickedUrl?.invoke()
        }
    }
}
