/*
 * Embeds a recommendation-fed video detail fragment and keeps its autoplay flag in step with the
 * host's visibility. onInflated builds the repository and the child once and commits the child
 * immediately. The visibility hint is stored in a field so the later hidden-change callback can
 * combine both signals.
 */
package app.discovery

import android.os.Bundle
import android.view.View
import cn.callalin.android.framework.video.lib.api.VideoDetailOptions
import cn.callalin.android.framework.video.lib.api.VideoManager
import cn.callalin.android.framework.video.lib.detail.VideoDetailFragment
import jiakaokeyi.app.good.R
import ui.list.BaseFragment3

class DiscoveryVideoFragment : BaseFragment3() {
    override fun getLayoutResId(): Int {
        return R.layout.elrozo_discovery_short_video
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        loadVideoDetail()
    }

    private var isVisibleToUser = false
    private var videoDetailFragment: VideoDetailFragment? = null
    private fun loadVideoDetail() {
        val pvo = VideoManager.getInstance().getVideoRecommendationRepository(
            "d26e8982af1f464c8ac958e89373ca05",
            -1,
            -1
        ).apply {
            // Requests pages of ten items from the repository.
            setPageSize(10)
        }
        videoDetailFragment = VideoManager.getInstance().getVideoDetailFragment(
            pvo,
            VideoDetailOptions.Builder()
                .setShowSettingForSelf(false)
                .setFrom("发现页短视频")
                .build()
        )

        videoDetailFragment?.let {
            childFragmentManager.beginTransaction()
                .replace(R.id.container, it)
                .hide(it)
                .show(it)
                .commitNow()
        }
        videoDetailFragment?.setAutoPlay(!isVisibleToUser)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        videoDetailFragment?.setAutoPlay(!isVisibleToUser)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When hidden is true this always passes true; when shown, it passes the negation of the
        // last stored hint.
        videoDetailFragment?.setAutoPlay(hidden || !isVisibleToUser)
    }
}
