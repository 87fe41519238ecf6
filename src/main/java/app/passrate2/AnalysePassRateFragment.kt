/*
 * Shows the predicted pass-rate screen and starts its analysis as soon as the view exists. init
 * opens a progress dialog, resets the scroll position and binds the header, not-done and mistake
 * views to presenters. It then hands all of these to an AnalyseLoadRunnable through
 * CallalinConfig.execute, and that runnable later dismisses the dialog and renders the results.
 * The "analyse again" button runs init again for VIP users and shows AnalysePassRateDialog to
 * everyone else.
 */
package app.passrate2

import android.os.Bundle
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import app.analyse.AnalysePassRateDialog
import app.briromex.PaidVipManager
import com.zenranix.elrozo.android.core.ElrozoBaseFragment
import com.zenranix.elrozo.android.paid_vip.vip_guide.presenter.AnalyseHeaderPresenter
import com.zenranix.elrozo.android.paid_vip.vip_guide.presenter.AnalyseListPresenter
import com.zenranix.elrozo.android.paid_vip.vip_guide.view.AnalysePassRateHeaderView
import com.zenranix.elrozo.android.paid_vip.vip_guide.view.AnalysePassRateListView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import jiakaokeyi.app.good.R

class AnalysePassRateFragment : ElrozoBaseFragment() {


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()

    }

    override fun getStatName(): String = "预测通过率页"

    override fun getLayoutId(): Int = R.layout.fragment_analyse_pass_rate

    private fun init() {
        // The runnable owns this dialog from here on and dismisses it once the models are ready.
        val dialog = ElrozoUtils.showProgressDialog(activity, "正在为您分析，请稍等")
        // On a repeat run this brings the header back into view.
        findViewById(R.id.scroll_view).scrollTo(0, 0)

        val headerView = findViewById(R.id.header_mask) as AnalysePassRateHeaderView
        val noDoneView = findViewById(R.id.undone_mask) as AnalysePassRateListView
        val mistakeView = findViewById(R.id.error_mask) as AnalysePassRateListView

        val headerPresenter = AnalyseHeaderPresenter(headerView)
        val noDonePresenter = AnalyseListPresenter(noDoneView)
        val mistakePresenter = AnalyseListPresenter(mistakeView)

        val runnable = AnalyseLoadRunnable(dialog, headerPresenter, noDonePresenter, mistakePresenter)

        // execute does not wait, so the views stay empty until the runnable posts its results.
        CallalinConfig.execute(runnable)

        // Every init call sets a fresh listener, which replaces the previous one, so the button
        // never holds two.
        findViewById(R.id.analyse_again).setOnClickListener {
            val activity = activity ?: return@setOnClickListener
            val fragmentManager = activity.supportFragmentManager
            // After onSaveInstanceState, committing a dialog fragment would throw, so the click is
            // ignored.
            if (fragmentManager.isStateSaved) return@setOnClickListener
            // A VIP re-run creates a new dialog, new presenters and a new runnable.
            if (PaidVipManager.getInstance().isVip) init() else {
                AnalysePassRateDialog.show(context, activity.supportFragmentManager, -1, true)
            }
            // The event is logged on either branch.
            ElrozoUtils.onEvent("预测通过率页-再分析一次")
        }

    }

}
