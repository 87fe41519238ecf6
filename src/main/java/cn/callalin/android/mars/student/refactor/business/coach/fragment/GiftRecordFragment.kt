/*
 * Shows the list of sent gifts in a recycler that uses RewardRecordAdapter, with pull-to-refresh
 * and load-more both turned off. GiftRecordFetcher gets the data from CoachApi().listSentGifts()
 * in PAGE mode. The fetcher ignores the page model, so each fetch asks for the whole list. On a
 * failed request it logs the error message and returns null instead of throwing.
 */
package cn.callalin.android.mars.student.refactor.business.coach.fragment

import android.os.Bundle
import android.view.View
import app.coach.gift.CoachApi
import ui.list.AsyncRecyclerFragment
import recycler.BaseRecyclerAdapter
import cn.callalin.android.mars.student.refactor.business.coach.adapter.RewardRecordAdapter
import cn.callalin.android.mars.student.refactor.business.coach.model.GiftRecordModel
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import com.sina.weibo.sdk.utils.LogUtil
import jiakaokeyi.app.good.R
import org.jetbrains.anko.backgroundColor

class GiftRecordFragment : AsyncRecyclerFragment<GiftRecordModel>() {
    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        // No further pages are ever asked for, which suits a fetcher that returns everything in
        // one call.
        recyclerView.setLoadingMoreEnabled(false)
        recyclerView.setPullRefreshEnabled(false)
        if (contentView != null) {
            // light grey page background
            contentView.backgroundColor = 0xFFF4F7F7.toInt()
        }
    }

    protected override fun createAdapter(): BaseRecyclerAdapter<GiftRecordModel> {
        return RewardRecordAdapter()
    }

    protected override fun createPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    protected override fun createDataSource(): DataFetcher<GiftRecordModel> {
        return GiftRecordFetcher()
    }

    protected override fun getEmptyMessageResId(): Int {
        return R.string.mars_student__reward_coach_empty
    }

    internal class GiftRecordFetcher : DataFetcher<GiftRecordModel>() {

        /**
         * pageModel is not read, so every call returns the same full result whatever page is
         * requested.
         */
        override fun fetchData(pageModel: PageModel?): List<GiftRecordModel>? {
            var list: List<GiftRecordModel>?
            try {
                list = CoachApi().listSentGifts()
            } catch (e: Exception) {
                LogUtil.e("默认替换", e.message)
                list = null
            }

            return list
        }
    }
}
