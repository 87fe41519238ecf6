/*
 * Switches a page between loading, network-error and content states by changing the visibility of
 * three views placed in one container. The constructor inflates the loading view and creates the
 * error view. It adds both to the container at full size and hides all three, including
 * contentView, so nothing shows until a state method runs. refreshNetworkState picks loading or
 * error from connectivity. showContent or showNetError then ends loading. The optional listener is
 * told of each change.
 */
package cn.callalin.android.mars.student.refactor.common.manager

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.core.utils.NetworkUtils
import com.zenranix.elrozo.android.main.view.StartPageLoadingView
import com.zenranix.elrozo.android.ui.common.NetErrorView
import jiakaokeyi.app.good.R

class PageStateManager constructor(context: Context, container: ViewGroup, val contentView: View) {

    val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * The view is inflated with no parent, so its size comes from the layout params passed to
     * addView below.
     */
    @SuppressLint("InflateParams")
    val loadingView: StartPageLoadingView = inflater.inflate(R.layout.start_page_loading, null) as StartPageLoadingView
    val netErrorView: NetErrorView = NetErrorView(context)
    val layoutParams: ViewGroup.LayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    var listener: PageStateListener? = null

    init {
        with(loadingView) {
            visibility = View.GONE
            // The qualifier is needed because inside with(loadingView) a plain layoutParams would
            // refer to the view's own property.
            container.addView(this, this@PageStateManager.layoutParams)
        }
        with(netErrorView) {
            visibility = View.GONE
            container.addView(this, this@PageStateManager.layoutParams)
        }
        contentView.visibility = View.GONE
    }

    /**
     * Returns true when online and loading has started, and false once the error view is shown.
     * Only the online branch hides the other state view.
     */
    fun refreshNetworkState(): Boolean {
        return when (NetworkUtils.isNetworkAvailable()) {
            true -> {
                netErrorView.visibility = View.GONE
                loadingView.visibility = View.VISIBLE
                contentView.visibility = View.GONE
                listener?.onLoading()
                true
            }
            false -> {
                netErrorView.visibility = View.VISIBLE
                contentView.visibility = View.GONE
                listener?.netError()
                false
            }
        }
    }

    /**
     * netErrorView is cleared here so content shown after an offline refresh is not covered by the
     * error view.
     */
    fun showContent() {
        with(netErrorView) {
            if (visibility == View.VISIBLE)
                visibility = View.GONE
        }
        loadingView.visibility = View.GONE
        contentView.visibility = View.VISIBLE
        listener?.onContent()
    }

    /**
     * contentView is left as it is, so calling this after showContent keeps the content visible
     * under the error view.
     */
    fun showNetError() {
        loadingView.visibility = View.GONE
        netErrorView.visibility = View.VISIBLE
        listener?.onError()
    }

    /**
     * netError is fired by refreshNetworkState when offline, while onError is fired by
     * showNetError.
     */
    interface PageStateListener {
        fun onLoading()

        fun onContent()

        fun netError()

        fun onError()
    }
}
