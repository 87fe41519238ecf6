/*
 * Shows a horizontal list of video progress entries and marks which one is playing. The first bind
 * builds the layout manager and adapter and keeps the list model. Later binds are ignored.
 * updatePlayingPosition changes the isPlaying flags on that list's entries and asks the adapter to
 * redraw. Each row's item presenter then shows or hides its playing mask.
 */
package app.exam.project

import android.support.v7.widget.LinearLayoutManager
import android.view.ViewGroup

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import com.zenranix.elrozo.android.exam_project.model.LorviVanVideoProgressListModel
import com.zenranix.elrozo.android.exam_project.model.LorviVanVideoProgressModel
import com.zenranix.elrozo.android.exam_project.view.LorviVanSkillVideoItemView
import com.zenranix.elrozo.android.exam_project.view.LorviVanSkillVideoListView

import recycler.BaseRecyclerAdapter

class LorviVanSkillVideoListPresenter(view: LorviVanSkillVideoListView) : BasePresenter<LorviVanSkillVideoListView, LorviVanVideoProgressListModel>(view) {
    private var listModel: LorviVanVideoProgressListModel? = null
    private var adapter: VideoListAdapter? = null

    /**
     * Makes bind run once, so listModel stays the first model passed in. It must be bound before
     * updatePlayingPosition can do anything.
     */
    private var initialized = false

    override fun bind(model: LorviVanVideoProgressListModel) {
        if (!initialized) {
            listModel = model
            view.videoList.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            view.videoList.isFocusableInTouchMode = false
            adapter = VideoListAdapter()
            view.videoList.adapter = adapter
            adapter?.setData(model.getProgressListModels());
            initialized = true
        }
    }

    /**
     * Clears every entry's playing flag first, so at most one entry is playing afterwards. With
     * needScrollToTop, no entry is marked and the list scrolls to the start. Otherwise, with three
     * entries and position 1, entry 1 is marked and the list scrolls to it. A missing model, an
     * empty list, or a position outside 0 until size returns with no change, so the old flags
     * stay.
     */
    fun updatePlayingPosition(position: Int, needScrollToTop: Boolean) {
        val model = this.listModel
        if (model == null || CollectionUtils.isEmpty(model.getProgressListModels()))
            return
        val list = model.getProgressListModels()
        if (position < 0 || position >= list.size)
            return

        list.forEach {
            it.isPlaying = false
        }
        if (needScrollToTop) {
            adapter?.notifyDataSetChanged()
            view.videoList.smoothScrollToPosition(0)
        } else {
            list[position].isPlaying = true
            adapter?.notifyDataSetChanged()
            view.videoList.smoothScrollToPosition(position)
        }
    }

    /**
     * Builds one item view and one item presenter per row. viewType is not used, so every row has
     * the same layout.
     */
    private class VideoListAdapter : BaseRecyclerAdapter<LorviVanVideoProgressModel>() {
        override fun createView(group: ViewGroup?, viewType: Int): MvpView =
                LorviVanSkillVideoItemView.inflateInParent(group)

        override fun createPresenter(view: MvpView?, viewType: Int): BasePresenter<*, *> =
                LorviVanSkillVideoItemPresenter(view as LorviVanSkillVideoItemView)

    }

}
