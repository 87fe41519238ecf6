/*
 * Shows a paged list of debug log entries for one log id, loaded through
 * AdDebugLogBuilder.buildGroups and rendered by LogAdapter. Set logId via setLogId() before
 * loading, since the fetcher reads it on each fetch and it starts at 0. The clear button empties
 * the log database and reloads the list.
 */
package debug.ui

import android.os.Bundle
import android.support.annotation.RestrictTo
import android.view.View

import app.debug.AdDebugLogBuilder
import cn.callalin.android.advert_sdk.R
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.util.debug.db.AdLogDbManager
import cn.callalin.android.sdk.priv.util.debug.model.AdLogBaseModel
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import debug.adapter.LogAdapter
import adapter.ItemAdapter
import ui.list.AsyncListFragment

/**
 * 根据 id 子集合显示
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class LogGroupFragment : AsyncListFragment<AdLogBaseModel>() {

    private var logId: Long = 0

    override fun createDataSource(): DataFetcher<AdLogBaseModel> {
        return object : DataFetcher<AdLogBaseModel>() {
            override fun fetchData(pageModel: PageModel): List<AdLogBaseModel> {
                // Reads logId at fetch time, so a changed value applies on the next load.
                return AdDebugLogBuilder.buildGroups(pageModel, logId)
            }
        }
    }

    /**
     * Paging starts at page 1 in PAGE mode.
     */
    override fun getStartPage(): Int {
        return 1
    }

    override fun createAdapter(): ItemAdapter<AdLogBaseModel> {
        return LogAdapter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.adsdk__egg_fragment_log_group
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.clear).setOnClickListener {
            // The returned count is reported as a debug message before the list is reloaded.
            val count = AdLogDbManager.clearLogs()
            AdGlobals.debugHelper.logDebugMessage("effect $count")
            reload2()
        }
    }

    override fun createPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    fun setLogId(value: Long) {
        logId = value
    }
}
