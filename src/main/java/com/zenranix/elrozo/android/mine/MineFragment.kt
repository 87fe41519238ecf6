/*
 * Shows the tab as one recycler list of MineBaseModel rows, with no paging and no refresh, under a
 * title bar whose background and user mask follow how far the list has scrolled. onInflated
 * registers a broadcast receiver on the application context, sets up the title and the scroll
 * listener, pushes the menu items into the adapter and then sets initialized. onDestroy
 * unregisters that same receiver. One adapter instance, created lazily in createAdapter, receives
 * the lifecycle calls, the visibility changes and the receiver's refreshes. mineTitleBarPresenter
 * is lateinit, so onResume and the receiver rely on initTitle having run before them.
 */
package com.zenranix.elrozo.android.mine

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import app.mine.MinePageAdapter
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ScreenUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.mine.model.MineBaseModel
import com.zenranix.elrozo.android.mine.presenter.MineTitlePresenter
import com.zenranix.elrozo.android.mine.sign_in.SignInDialogManager
import com.zenranix.elrozo.android.mine.view.ElrozoMineTitleView
import org.jetbrains.anko.topPadding
import recycler.BaseRecyclerAdapter
import ui.list.AsyncRecyclerFragment

/**
 * Tab page built from MineMenu.items, loaded both by the page fetcher and directly in
 * loadAdapterData.
 */
class MineFragment : AsyncRecyclerFragment<MineBaseModel>() {

    /**
     * Stays null until createAdapter runs and is then reused, so every use goes through ?. and
     * calls made before that do nothing.
     */
    var adapter6: MinePageAdapter? = null
    /**
     * Assigned only in initTitle; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mineTitleBarPresenter: MineTitlePresenter
    /**
     * Becomes true only after loadAdapterData, so setUserVisibleHint does not resume the adapter
     * before the view is set up.
     */
    var initialized = false

    //记录scrollY
    var scrollOffset: Int = 0
    /**
     * A single instance, so the object registered in registerAccountReceiver is the one
     * unregistered in onDestroy.
     */
    private val actionReceiver = MineActionReceiver()

    /**
     * Order matters: initTitle must run before anything reads the presenter, and initialized is
     * set only once the data has been pushed.
     */
    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        registerAccountReceiver()
        recyclerView.setLoadingMoreEnabled(false)
        recyclerView.setPullRefreshEnabled(false)

        initTitle()
        loadAdapterData()
        initialized = true
        SignInDialogManager.onCreate()
    }

    /**
     * Fills the adapter straight from MineMenu.items; if no adapter exists yet, the call is
     * skipped and only the fetcher path supplies rows.
     */
    private fun loadAdapterData() {
        val list = loadMineModels()
        adapter6?.setData(list)
    }

    private fun initTitle() {
        val statusBarHeight = ScreenUtils.getStatusBarHeight()
        val mineTitle = findViewById(R.id.mine_title) as ElrozoMineTitleView
        mineTitle.layoutParams.apply {
            // The bar extends under the status bar: a 144px title height plus a 72px status bar
            // gives a height of 216, and the top padding of 72 keeps the content below the status
            // bar; the float sum is truncated by toInt.
            height = (resources.getDimension(R.dimen.core__title_bar_height) + statusBarHeight).toInt()
            mineTitle.layoutParams = this
        }
        mineTitle.topPadding = statusBarHeight
        mineTitleBarPresenter = MineTitlePresenter(mineTitle)
        mineTitleBarPresenter.bind(null)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Adds up dy, so it tracks the total vertical scroll since the listener was added;
                // nothing here resets it.
                scrollOffset += dy
                if (scrollOffset > 0) {
                    mineTitle.setBackgroundResource(R.drawable.mine_title_bg)
                } else {
                    mineTitle.setBackgroundResource(R.drawable.transparent)
                }
                // The same threshold as the title height: with 144 plus 72, the mask shows once
                // the offset exceeds 216 and hides at 216 or less.
                if (scrollOffset > resources.getDimension(R.dimen.core__title_bar_height) + ScreenUtils.getStatusBarHeight()) {
                    // Visibility is written only when it changes, because this runs on every
                    // scroll event.
                    if (mineTitle.userMask.visibility != View.VISIBLE) {
                        mineTitle.userMask.visibility = View.VISIBLE
                    }
                } else {
                    if (mineTitle.userMask.visibility == View.VISIBLE) {
                        mineTitle.userMask.visibility = View.GONE
                    }
                }
            }
        })
    }

    override fun getLayoutResId(): Int {
        return R.layout.elrozo__mine_layout
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    /**
     * Ignores pageModel and returns MineMenu.items for any request, which is the same source
     * loadMineModels uses.
     */
    class MinePageFetcher : DataFetcher<MineBaseModel>() {
        override fun fetchData(pageModel: PageModel?): List<MineBaseModel>? {
            return MineMenu.items
        }
    }

    override fun onPrepareLoading() {

    }

    override fun createDataSource(): DataFetcher<MineBaseModel> {
        return MinePageFetcher()
    }

    /**
     * Returns the same adapter on every call, so the list, loadAdapterData and the receiver all
     * work on one instance.
     */
    override fun createAdapter(): BaseRecyclerAdapter<MineBaseModel> {
        if (adapter6 == null) {
            adapter6 = MinePageAdapter()
        }
        return adapter6 as MinePageAdapter
    }

    override fun createPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun onResume() {
        super.onResume()
        adapter6?.onResume()
        mineTitleBarPresenter.refreshMineTitle()
    }

    override fun onStart() {
        super.onStart()
        adapter6?.onStart()
    }

    override fun onStop() {
        super.onStop()
        adapter6?.onStop()
    }

    private fun loadMineModels(): List<MineBaseModel> {
        return MineMenu.items
    }

    /**
     * Registered on the CallalinConfig context rather than the fragment's context, so onDestroy
     * must unregister it there. An action added here has no effect unless MineActionReceiver also
     * handles it.
     */
    private fun registerAccountReceiver() {
        val filter = IntentFilter()
        filter.addAction("cn.callalin.android.account.ACTION_LOGINED")
        filter.addAction("cn.callalin.android.account.ACTION_LOGOUT")
        filter.addAction("cn.callalin.android.account.ACTION_PROFILE_UPDATE")
        filter.addAction("cn.muacang.android.user.ACTION_USER_PROFILE_CHANGED")
        // 更新会员状态
        filter.addAction("__action_paid_vip_got__")
        filter.addAction("com.zenranix,elrozo.android.ACTION.CAR_STYLE_CHANGED")
        filter.addAction("action_extra_type_wx")
        CallalinConfig.getContext().registerReceiver(actionReceiver, filter)
    }

    /**
     * onResume also calls adapter6.onResume, so a tab that becomes visible while resumed can get
     * both calls.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && initialized) {
            adapter6?.onResume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, so this relies on onInflated having run.
        CallalinConfig.getContext().unregisterReceiver(actionReceiver)
        adapter6?.refreshSchoolCoach()
        SignInDialogManager.onDestroy()
    }

    override fun getStatName(): String {
        return StringUtils.getString(R.string.main_tab_wode)
    }

    /**
     * Declared inner so it can reach adapter6 and the presenter.
     */
    private inner class MineActionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Login, logout, profile and VIP actions refresh the user info, coupons and title. Car
            // style refreshes only the user info, the wx action hides the wx service, and any
            // other action is ignored.
            when (intent.action) {
                "cn.callalin.android.account.ACTION_LOGINED", "cn.muacang.android.user.ACTION_USER_PROFILE_CHANGED", "cn.callalin.android.account.ACTION_PROFILE_UPDATE", "__action_paid_vip_got__", "cn.callalin.android.account.ACTION_LOGOUT" -> {
                    adapter6?.refreshUserInfo()
                    adapter6?.refreshCoupon()
                    mineTitleBarPresenter.forceRefreshUserInfo()
                }
                "com.zenranix,elrozo.android.ACTION.CAR_STYLE_CHANGED" -> {
                    adapter6?.refreshUserInfo()
                }
                "action_extra_type_wx" -> {
                    adapter6?.hideWxService()
                }
            }
        }
    }
}
