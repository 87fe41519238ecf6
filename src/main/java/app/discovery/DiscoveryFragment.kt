/*
 * Shows one discovery tab by embedding a single child fragment chosen from the tab id argument,
 * and sizes a status bar spacer view. The companion builds the arguments. onInflated reads them,
 * commits the child and records the page name that getStatName reports. Later hidden and
 * visibility changes are passed on to that same child.
 */
package app.discovery

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import cn.callalin.android.core.utils.ScreenUtils
import cn.callalin.android.saturn.learn.choice.ChoiceParams
import cn.callalin.android.saturn.sdk.learn.home.HomeParams
import com.zenranix.elrozo.android.utils.StatusBarUtils
import jiakaokeyi.app.good.R
import news.NewsFragment
import saturn.SaturnManager
import ui.list.BaseFragment3

class DiscoveryFragment : BaseFragment3() {
    companion object {
        const val EXTRA_TAB_ID = "__extra_key_tab_id__"

        /**
         * The tab id should match one of the three keys in onInflated; otherwise no child is
         * shown.
         */
        @JvmStatic
        fun newArguments(tabId: String): Bundle {
            val bundle = Bundle()
            bundle.putString(EXTRA_TAB_ID, tabId)
            return bundle
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_discovery_common
    }

    override fun getStatName(): String {
        return pageName
    }

    /**
     * Starts at the news tab name, so getStatName reports it until onInflated picks another tab.
     */
    private var pageName = "发现页资讯"

    private var fragment: Fragment? = null
    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        initStatusBar()
        // A missing argument and a stored null both fall back to the news tab.
        val tabId = arguments?.getString(EXTRA_TAB_ID, "资讯") ?: "资讯"
        when (tabId) {
            "资讯" -> {
                fragment = Fragment.instantiate(context, DiscoveryNewsFragment::class.java.name, NewsFragment.createArguments())
                fragment?.let {
                    // commitAllowingStateLoss lets the transaction run even after the host state
                    // has been saved.
                    childFragmentManager.beginTransaction()
                        .replace(R.id.discovery_container, it)
                        .commitAllowingStateLoss()
                }
                pageName = "发现页资讯"
            }
            "社区" -> {
                val params = HomeParams()
                params.setShowTitle(0)
                fragment = Fragment.instantiate(context, SaturnManager.getInstance().homeFragmentClass.name, params.toBundle())
                fragment?.let {
                    childFragmentManager.beginTransaction()
                        .replace(R.id.discovery_container, it)
                        .commitAllowingStateLoss()
                }
                pageName = "发现页社区"
            }
            "精选" -> {
                val params = ChoiceParams()
                fragment = Fragment.instantiate(context, SaturnManager.getInstance().choiceFragmentClass.name, params.toBundle())
                fragment?.let {
                    childFragmentManager.beginTransaction()
                        .replace(R.id.discovery_container, it)
                        .commitAllowingStateLoss()
                }
                pageName = "发现页精选"
            }
        }
    }

    private fun initStatusBar() {
        val statusBarHeight = StatusBarUtils.getStatusBarHeight()
        val statusView: View = findViewById(R.id.status_view)
        // The spacer takes the system status bar height so the child content starts below it; a
        // null layoutParams skips this.
        val lp = statusView.layoutParams
        lp?.let {
            it.height = statusBarHeight
            statusView.layoutParams = it
        }

        // Below API 23, and only where light status bars are unsupported, the spacer gets an
        // opaque gray background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (!ScreenUtils.isLightStatusBarSupported()) {
                statusView.setBackgroundColor(Color.argb(255, 154, 154, 154))
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        fragment?.onHiddenChanged(hidden)
    }

    /**
     * The support library does not pass this hint to child fragments, so it is forwarded by hand.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        fragment?.setUserVisibleHint(isVisibleToUser)
    }
}
