/*
 * Shows a full-screen, non-cancelable dialog that first offers a car-type choice and then reports
 * download progress. Tapping either car button sends CarType.SKD or CarType.ALISHE to the
 * CarTypeListener and hides the choice view. The caller then feeds progress through
 * updateProgress, which makes the progress bar visible on its first call if it was gone.
 */
package app.brinora.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.light_voice.simulation.CarType
import com.zenranix.elrozo.android.splash.video_guide.VideoGuideHelper
import jiakaokeyi.app.good.R

class LightSimulationDownloadDialog : SafeDialogFragment() {
    private var progressText: TextView? = null
    private var progressBar: ProgressBar? = null
    /**
     * Set by show before the dialog is displayed. It may be null, in which case a car choice only
     * hides the choice view.
     */
    private var carTypeListener: CarTypeListener? = null
    private var carTypeView: View? = null

    override fun onStart() {
        VideoGuideHelper.setupWindow(dialog)
        super.onStart()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.elrozo_full_screen_dialog)
        val view = View.inflate(context, R.layout.dialog_light_simulation_download, null)
        initViews(view)
        dialog.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return dialog
    }

    private fun initViews(view: View) {
        progressText = view.findViewById(R.id.progress_text)
        progressBar = view.findViewById(R.id.progress_bar)
        carTypeView = view.findViewById(R.id.car_type)
        view.findViewById<View>(R.id.car_sikeda).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                carTypeListener?.onCarTypeSelected(CarType.SKD)
                carTypeView?.visibility = View.GONE
            }
        })
        view.findViewById<View>(R.id.car_ailishe).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                carTypeListener?.onCarTypeSelected(CarType.ALISHE)
                carTypeView?.visibility = View.GONE
            }
        })
    }

    /**
     * Computes an integer percent of downloaded over total, truncated: 512 of 2048 gives 25, and
     * 1023 of 2048 gives 49. Dividing by a double never throws; 0 of 0 yields NaN, which toInt
     * turns into 0.
     */
    fun updateProgress(downloaded: Long, total: Long) {
        if (progressBar?.visibility == View.GONE) {
            progressBar?.visibility = View.VISIBLE
        }
        val percent = (downloaded / total.toDouble() * 100).toInt()
        progressText?.text = "$percent%"
        progressBar?.progress = percent
    }

    interface CarTypeListener {
        fun onCarTypeSelected(carType: CarType)
    }

    companion object {
        @JvmStatic
        fun show(context: Context?, fm: FragmentManager?, listener: CarTypeListener?): LightSimulationDownloadDialog {
            val dialog = LightSimulationDownloadDialog()
            dialog.isCancelable = false
            dialog.carTypeListener = listener
            dialog.show(fm, null)
            return dialog
        }
    }
}
