/*
 * Shows the images passed under "extraPicList" in a two-column grid. Tapping one opens
 * PhotoGalleryActivity at that image's position, with the URLs of all images. newInstance stores
 * the caller's bundle as the arguments, and onInflated reads the list from them.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.student.refactor.business.comment.model.Image
import cn.callalin.android.mars.uicore.activity.PhotoGalleryActivity
import cn.callalin.android.mars.student.ui.base.OnItemClickListener
import app.school.adapter.SchoolBusPicAdapter
import ui.list.BaseFragment3

import jiakaokeyi.app.good.R

class SchoolBusFragment : BaseFragment3() {

    lateinit var recyclerView: RecyclerView

    var list: ArrayList<Image>? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_school_bus
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        // Expects the fragment's root view to exist when onInflated runs.
        recyclerView = view?.findViewById<View>(R.id.recycler_view) as RecyclerView
        arguments?.let {
            list = it.getSerializable("extraPicList") as ArrayList<Image>?
        }
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        val adapter = SchoolBusPicAdapter()
        recyclerView.adapter = adapter
        // With a null or empty list, the adapter stays empty and no click listener is set.
        if (CollectionUtils.isNotEmpty(list)) {
            adapter.setData(list)
            adapter.setOnItemClickListener(object : OnItemClickListener<Image> {
                override fun onItemClick(model: Image) {
                    list?.apply {
                        // indexOf relies on Image equality; with equal duplicates it picks the
                        // first, and -1 if not found. For example, tapping the second of three
                        // images gives index 1 and three URLs.
                        val index = indexOf(model)
                        // This shadows the outer list: the gallery gets URL strings, while indexOf
                        // searched the Image list.
                        val list = arrayListOf<String>().also {
                            forEach { image ->
                                it.add(image.getUrl())
                            }
                        }
                        PhotoGalleryActivity.launchWithSaveOption(context, index, "班车路线", list, true)
                    }
                }
            })
        }
    }

    override fun getStatName() = "班车路线"

    companion object {

        fun newInstance(extra: Bundle): SchoolBusFragment {
            val fragment = SchoolBusFragment()
            fragment.arguments = extra
            return fragment
        }

    }

}
