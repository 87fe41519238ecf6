/*
 * Computes the header, not-done and mistake models with one PassRateAnalyzer on whatever thread
 * runs it, then posts a single UI-thread task that closes the progress dialog and hands each model
 * to its presenter.
 */
package app.passrate2

import android.app.ProgressDialog
import cn.callalin.android.core.utils.UiThreadUtils
import com.zenranix.elrozo.android.paid_vip.vip_guide.presenter.AnalyseHeaderPresenter
import com.zenranix.elrozo.android.paid_vip.vip_guide.presenter.AnalyseListPresenter
import com.zenranix.elrozo.android.utils.ElrozoUtils
import passrate.analysis.PassRateAnalyzer

/**
 * Builds the pass rate analysis in the background and renders it on the UI thread.
 */
internal class AnalyseLoadRunnable(private val dialog: ProgressDialog,
                                   private val headerPresenter: AnalyseHeaderPresenter,
                                   private val noDonePresenter: AnalyseListPresenter,
                                   private val mistakePresenter: AnalyseListPresenter) : Runnable {

    override fun run() {

        // A new analyzer is made on each run, and all three builds finish before anything is
        // posted, so the three sections are filled in together.
        val passRateAnalyzer = PassRateAnalyzer()
        val passRateHeaderModel = passRateAnalyzer.buildHeaderModel()
        val noDoneModel = passRateAnalyzer.buildUndoneAnalyse()
        val mistakeModel = passRateAnalyzer.buildErrorAnalyse()
        UiThreadUtils.post {
            // Dismissal comes before rendering, so the dialog still closes if a presenter throws;
            // presenters touch views, which is why they are called only inside the post.
            ElrozoUtils.dismissSafely(dialog)
            headerPresenter.renderHeader(passRateHeaderModel)
            noDonePresenter.renderList(noDoneModel)
            mistakePresenter.renderList(mistakeModel)
        }
    }
}
