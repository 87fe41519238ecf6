/*
 * Fragment that guides the user through downloading a question database. It fetches download info
 * through DbDownloadManager, then shows one of several overlays: a confirm prompt, a
 * mobile-network warning, a progress view, or a fallback screen with retry and reselect buttons.
 * Each show method first calls hideAllView, so earlier overlays and the spinner are hidden before
 * the new one appears. Loading starts on inflation and asks for confirmation first. A retry from
 * the fallback screen skips confirmation and starts at once on Wi-Fi, or after the warning on
 * mobile data. Button clicks record statistics events, and some open the car-selection screen.
 */
package download.dialog

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import app.dbdownload.DbDownloadManager
import app.question.QuestionDbVersion
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.UiThreadUtils
import com.zenranix.elrozo.android.db.download.data.DBDownloadInfo
import com.zenranix.elrozo.android.db.download.view.ElrozoDbDownloadConfirmDialogView
import com.zenranix.elrozo.android.db.download.view.ElrozoDbDownloadDefaultBgView
import com.zenranix.elrozo.android.db.download.view.ElrozoDbDownloadProgressView
import com.zenranix.elrozo.android.splash.select_car.activity.SelectCarActivity
import com.zenranix.elrozo.android.utils.StatisticsUtils
import download.callback.DownloadInfoCallback
import download.callback.DownloadProgressCallback
import jiakaokeyi.app.good.R
import prefs.SolraTixManager
import ui.list.BaseFragment3

class DbDownloadDialog : BaseFragment3() {

    /**
     * Set to true in onInflated and to false in dismiss; callers read it through isShowing.
     */
    private var shown = false;
    val isShowing: Boolean
        get() = shown;

    /**
     * These views are bound in initView; touching any of them before onInflated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var progressMask: ElrozoDbDownloadProgressView;
    private lateinit var confirmMask: ElrozoDbDownloadConfirmDialogView;
    private lateinit var nonWifiMask: ElrozoDbDownloadConfirmDialogView;
    private lateinit var defaultMask: ElrozoDbDownloadDefaultBgView;
    private lateinit var loadingView: ProgressBar;

    override fun getLayoutResId(): Int {
        return R.layout.elrozo_db_download_dialog;
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        shown = true;
        // initView must run before init, because loadDownloadInfo immediately uses the lateinit
        // views.
        initView();
        init();
    }

    private fun initView() {
        confirmMask = findViewById(R.id.tiku_download_mask) as ElrozoDbDownloadConfirmDialogView;
        nonWifiMask = findViewById(R.id.non_wifi_mask) as ElrozoDbDownloadConfirmDialogView;
        progressMask = findViewById(R.id.progress_mask) as ElrozoDbDownloadProgressView;
        loadingView = findViewById(R.id.loading) as ProgressBar;
        defaultMask = findViewById(R.id.default_mask) as ElrozoDbDownloadDefaultBgView;
    }

    private fun init() {
        loadDownloadInfo(true);
    }

    /**
     * Loads the download info; with [confirm] the user is asked first, otherwise the download
     * starts right away (after a warning when not on Wi-Fi).
     */
    private fun loadDownloadInfo(confirm: Boolean) {
        hideAllView();
        loadingView.visibility = View.VISIBLE;
        val solraTix = SolraTixManager.getInstance().solraTix;
        DbDownloadManager.fetchDbInfo(solraTix, QuestionDbVersion.getSupportedVersion(), object : DownloadInfoCallback {
            override fun onInfoReady(downloadInfo: DBDownloadInfo) {
                loadingView.visibility = View.GONE;
                // On the first load confirm is true, so the prompt appears. From the fallback OK
                // button confirm is false, so on Wi-Fi the download starts with no prompt.
                if (confirm) {
                    showConfirm(downloadInfo);
                } else {
                    if (NetworkUtils.isMobileNetwork()) {
                        showNonWifi(downloadInfo)
                    } else {
                        startDownload(downloadInfo);
                    }
                }
            }

            override fun onFail() {
                loadingView.visibility = View.GONE;
                showDefaultMask();
            }

        });
    }

    /**
     * Removes the fragment with commitAllowingStateLoss, so the call does not throw after state
     * has been saved. When fragmentManager is null, only the shown flag is cleared.
     */
    fun dismiss() {
        shown = false;
        val fragmentManager = fragmentManager;
        fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss();
    }

    /**
     * On success it shows a toast, dismisses the dialog and logs an event. On failure it falls
     * back to the default mask. Progress ticks replace the current overlay with the progress view.
     */
    private fun startDownload(info: DBDownloadInfo) {
        DbDownloadManager.startDownload(info, object : DownloadProgressCallback {
            override fun onSuccess() {
                UiThreadUtils.toast("祝您练习愉快，早日拿本");
                dismiss();
                StatisticsUtils.recordEventWithProperty("题库拆分", StatisticsUtils.StatisticsPropertyKey.STR3, "配置成功");
            }

            override fun onFail() {
                showDefaultMask();
                StatisticsUtils.recordEventWithProperty("题库拆分", StatisticsUtils.StatisticsPropertyKey.STR3, "配置失败");
            }

            override fun onProgress(currentLength: Long, totalLength: Long) {
                // Updates with a total of zero or less are dropped, for example (512, 0), so the
                // progress view never receives a non-positive total.
                if (totalLength > 0) {
                    showProgress(currentLength, totalLength);
                }
            }
        });
    }

    /**
     * Fallback screen used when fetching or downloading fails, and when the user declines a mobile
     * download. Cancel opens car selection, and OK retries through loadDownloadInfo(false). Each
     * call replaces the earlier click listeners rather than adding to them.
     */
    private fun showDefaultMask() {
        hideAllView();
        defaultMask.visibility = View.VISIBLE;
        defaultMask.btnCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                launchSelectCar();
            }
        })
        defaultMask.btnOk.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                loadDownloadInfo(false);
            }
        })
    }

    private fun showProgress(currentLength: Long, totalLength: Long) {
        // Runs on every progress tick, so each update hides any other overlay and shows the
        // progress view again.
        hideAllView();
        if (progressMask.visibility != View.VISIBLE) {
            progressMask.visibility = View.VISIBLE;
        }
        progressMask.updateProgress(currentLength, totalLength);
    }

    /**
     * Confirm prompt. OK leads to the mobile-data warning on a cellular network; otherwise it logs
     * a Wi-Fi event and starts the download at once.
     */
    private fun showConfirm(info: DBDownloadInfo) {
        hideAllView();
        confirmMask.showDownloadPrompt(info);
        confirmMask.btnSelectCar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                launchSelectCar();
            }
        })
        confirmMask.btnOk.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                StatisticsUtils.recordEventWithProperty("题库拆分", StatisticsUtils.StatisticsPropertyKey.STR1, "立即下载");
                if (NetworkUtils.isMobileNetwork()) {
                    showNonWifi(info);
                } else {
                    StatisticsUtils.recordEventWithProperty("题库拆分", StatisticsUtils.StatisticsPropertyKey.STR2, "WIFI下载");
                    startDownload(info);
                }
            }
        })
    }

    /**
     * Declining hides the warning and shows the fallback screen. Continuing starts the download
     * over mobile data.
     */
    private fun showNonWifi(info: DBDownloadInfo) {
        hideAllView();
        nonWifiMask.showWifiWarning(info);
        nonWifiMask.btnSelectCar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                nonWifiMask.visibility = View.GONE;
                showDefaultMask();
                StatisticsUtils.recordEventWithProperty("题库拆分", StatisticsUtils.StatisticsPropertyKey.STR2, "暂不下载");
            }
        })
        nonWifiMask.btnOk.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                StatisticsUtils.recordEventWithProperty("题库拆分", StatisticsUtils.StatisticsPropertyKey.STR2, "继续下载");
                startDownload(info);
            }
        })
    }

    /**
     * Hides all five views, the loading spinner included; callers then make exactly the one they
     * need visible.
     */
    private fun hideAllView() {
        confirmMask.visibility = View.GONE;
        nonWifiMask.visibility = View.GONE;
        progressMask.visibility = View.GONE;
        loadingView.visibility = View.GONE
        defaultMask.visibility = View.GONE
    }

    /**
     * Logs a reselect event, then opens car selection; the dialog is not dismissed here.
     */
    private fun launchSelectCar() {
        StatisticsUtils.recordEventWithProperty("题库拆分", StatisticsUtils.StatisticsPropertyKey.STR1, "重选题库");
        SelectCarActivity.launch(getActivity(), true);
    }


    companion object {

        fun newInstance(): DbDownloadDialog {
            return DbDownloadDialog();
        }
    }

    override fun getStatName(): String {
        return "非小车题库下载弹窗页";
    }
}
