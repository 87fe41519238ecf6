/*
 * Builds a recycler adapter over VideoDownloadInfoModel items, where each row's view comes from
 * JkVideoDownloadItemView.createFromParent and is paired with a VideoDownloadPresenter.
 */
package download.adapter

import android.view.ViewGroup
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import com.zenranix.elrozo.android.download_center.model.VideoDownloadInfoModel
import com.zenranix.elrozo.android.download_center.view.JkVideoDownloadItemView
import presenter.VideoDownloadPresenter
import recycler.BaseRecyclerAdapter

class VideoDownloadAdapter : BaseRecyclerAdapter<VideoDownloadInfoModel>() {

    override fun createPresenter(
        baseView: MvpView?,
        index: Int
    ): MvpPresenter<*, *> {
        // Relies on createView having produced a JkVideoDownloadItemView; the cast fails for any
        // other view, and index is not used.
        return VideoDownloadPresenter(baseView as JkVideoDownloadItemView)
    }

    override fun createView(parent: ViewGroup?, index: Int): MvpView {
        return JkVideoDownloadItemView.createFromParent(parent)
    }
}
