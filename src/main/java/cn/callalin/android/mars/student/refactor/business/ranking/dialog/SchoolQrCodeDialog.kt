/*
 * Shows a centered dialog with a school's share QR code and lets the user save the code image as a
 * JPEG in the pictures directory. newInstance stores the school id and name as arguments, and
 * onCreateView shows that name at once. It then requests the QR code model for the id, loads its
 * image URL into the code view with Glide, and replaces the name with the one in the response. The
 * loaded bitmap is kept in a local holder that the save button reads later. Saving therefore does
 * nothing until the image has loaded.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.dialog

import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import school.api.EvtetecApi
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.refactor.business.coach.view.DialogCoachTwoDimenCodeView
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import app.dialog.CenteredDialogBase
import jiakaokeyi.app.good.R
import app.util.MediaUtils
import app.booking.StatLogger
import com.bumptech.glide.request.target.Target as GlideRequestTarget
import java.io.File
import java.io.FileOutputStream

class SchoolQrCodeDialog : CenteredDialogBase() {

    /**
     * 27dp converted to pixels for the current screen density.
     */
    override val padding: Int get() {
        return DimensionUtils.dip2px(27f)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: DialogCoachTwoDimenCodeView = inflater.inflate(R.layout.dialog_coach_two_dimen_code, container, false) as DialogCoachTwoDimenCodeView
        // Without arguments the id stays 0 and the name stays null.
        var schoolId: Long = 0
        var schoolName: String? = null
        if (arguments != null) {
            schoolId = arguments!!.getLong(EXTRA_SCHOOL_ID)
            schoolName = arguments!!.getString(EXTRA_SCHOOL_NAME)
        }
        view.tvSchoolName.text = "推荐" + schoolName
        // This holder lets the Glide listener write the bitmap and the save listener read it
        // later.
        val ref = object : Any() {
            internal var backgroundView: Bitmap? = null
        }
        // The first lambda makes the request for this id; the second gets the model, and a null
        // model loads no image and keeps the argument name.
        MarsCommonUtils.requestForFragment(this,
                { EvtetecApi().getJkbdShareQrCode("Evtetec", schoolId) },
                { twoDimenCodeModel ->
                    if (twoDimenCodeModel != null) {
                        // If the fragment has no context when the result arrives, the image is not
                        // loaded.
                        val context = context ?: return@requestForFragment
                        Glide.with(context)
                                .asBitmap()
                                .load(twoDimenCodeModel.qrCodeUrl)
                                .listener(object : RequestListener<Bitmap> {
                                    // Returning false leaves failure to Glide's default handling,
                                    // and the bitmap holder stays null, so saving stays a no-op.
                                    override fun onLoadFailed(e: GlideException?, resourceModel: Any?, target: GlideRequestTarget<Bitmap>?, isFirstResource: Boolean): Boolean {
                                        return false
                                    }

                                    // Keeps the decoded bitmap for saving; returning false still
                                    // lets Glide put it into ivCode.
                                    override fun onResourceReady(element: Bitmap?, resourceModel: Any?, target: GlideRequestTarget<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                        ref.backgroundView = element
                                        return false
                                    }
                                })
                                .into(view.ivCode)

                        // The response's school name wins over the argument, but only when the
                        // response carries school details.
                        val schoolInfo: EvteTecDetail? = twoDimenCodeModel.evtetec
                        if (schoolInfo != null) {
                            view.tvSchoolName.text = "推荐" + schoolInfo.name
                        }
                    }
                })

        // The event is logged on every tap, even before any bitmap is ready.
        view.tvSave.setOnClickListener{
            StatLogger.logDefaultEvent("驾校详情-保存图片-驾校二维码")

            val backgroundView: Bitmap? = ref.backgroundView
            if (backgroundView != null) {
                // Uses the application context, which outlives the dialog, for the media scan
                // after the write.
                val appContext = view.context.applicationContext
                CallalinConfig.execute(Runnable {
                    var fosBg: FileOutputStream? = null
                    try {
                        // The name comes from the current time in milliseconds, for example
                        // 1700000000000.jpeg inside the pictures directory.
                        val name: String = MediaUtils.getPicturesDir() + File.separator + System.currentTimeMillis() + ".jpeg"
                        fosBg = FileOutputStream(name)
                        // Quality 100 is the highest JPEG quality.
                        backgroundView.compress(Bitmap.CompressFormat.JPEG, 100, fosBg)
                        fosBg.flush()
                        UiThreadUtils.toast("已保存到相册")
                        // Scanning the saved path makes the new image visible to gallery apps.
                        MediaScannerConnection.scanFile(appContext, arrayOf(name), null, null)
                    } catch (e: Exception) {
                        // Failures are logged and a toast tells the user the save failed.
                        LogUtils.debug("默认替换", e.message)
                        UiThreadUtils.toast("保存失败")
                    } finally {
                        // Runs after both success and failure; fosBg is still null if opening the
                        // file threw.
                        CommonUtils.closeQuietly(fosBg)
                    }
                })
            }
        }
        return view
    }

    companion object {
        /**
         * Both newInstance and onCreateView use these keys, so changing one changes both sides.
         */
        const val EXTRA_SCHOOL_ID = "schoolId"
        const val EXTRA_SCHOOL_NAME = "schooName"

        /**
         * JvmStatic lets Java callers use it without the Companion qualifier; the coachId argument
         * is stored under the school id key.
         */
        @JvmStatic
        fun newInstance(coachId: Long, schoolName: String): SchoolQrCodeDialog {
            val schoolQrCodeDialog = SchoolQrCodeDialog()
            val bundle = Bundle()
            bundle.putLong(EXTRA_SCHOOL_ID, coachId)
            bundle.putString(EXTRA_SCHOOL_NAME, schoolName)
            schoolQrCodeDialog.arguments = bundle
            return schoolQrCodeDialog
        }
    }
}
