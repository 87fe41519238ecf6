/*
 * Shows a recycler grid of pictures. Each presenter reports taps back to openPhotoGallery, which
 * opens the full gallery at the tapped picture. The canReport flag decides whether the gallery
 * gets the full models or only their large image addresses.
 */
package app.school.adapter

import android.view.ViewGroup
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.student.refactor.business.school.model.PicRecyclerViewModel
import cn.callalin.android.mars.student.refactor.business.school.presenter.PicRecyclerViewItemPresenter
import cn.callalin.android.mars.student.refactor.business.school.view.PicRecyclerViewItemView
import cn.callalin.android.mars.uicore.activity.PhotoGalleryActivity
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import recycler.BaseRecyclerAdapter

class PicRecyclerAdapter(private val canReport: Boolean, var title: String?) : BaseRecyclerAdapter<PicRecyclerViewModel>() {

    override fun createPresenter(baseView: MvpView, viewType: Int): MvpPresenter<*, *> {
        val presenter = PicRecyclerViewItemPresenter(baseView as PicRecyclerViewItemView)
        // Each presenter is given the same callback, so a tap on any picture opens the gallery
        // over the whole list.
        presenter.setOnPicClickListener(
            object : PicRecyclerViewItemPresenter.OnPicClickListener {
                override fun onPicClick(model: PicRecyclerViewModel) {
                    openPhotoGallery(model)
                }
            }
        )
        return presenter
    }

    private fun openPhotoGallery(model: PicRecyclerViewModel) {
        // indexOf compares with equals and returns the first match. A model no longer in the data
        // gives -1.
        val index = data.indexOf(model)
        if (canReport) {
            // In this branch the gallery gets the model objects and the fixed title "图片列表"; the
            // title property is not used.
            PhotoGalleryActivity.launchWithModels(CallalinConfig.getCurrentActivity(), index, "图片列表", data as ArrayList<PicRecyclerViewModel>)
        } else {
            // Collects one entry per model, null ones included, so positions still match the index
            // found above.
            val list = ArrayList<String?>()
            for (m in data) {
                list.add(m.large)
            }
            PhotoGalleryActivity.launch(CallalinConfig.getCurrentActivity(), index, title, list)
        }
    }

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        return PicRecyclerViewItemView.inflate(parent)
    }
}
