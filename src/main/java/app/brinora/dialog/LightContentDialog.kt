/*
 * Shows a full-screen dialog holding one image from the light simulation's file directory, and
 * closes it when the image is tapped. `newInstance` stores the file name in `path` and shows the
 * dialog straight away. `onCreateDialog` then joins that name onto
 * `LightSimulationManager.filePath` through `resolveImageFile`.
 */
package app.brinora.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.core.utils.StringUtils

import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.light_voice.simulation.LightSimulationManager
import com.zenranix.elrozo.android.light_voice.simulation.view.LightSimulationImageView

import java.io.File

import jiakaokeyi.app.good.R

class LightContentDialog : SafeDialogFragment() {

    /**
     * Image file name inside LightSimulationManager.filePath.
     */
    var path: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.elrozo_full_screen_dialog)
        val view = View.inflate(context, R.layout.dialog_light_simulation_content, null)
        val imageView = view.findViewById<LightSimulationImageView>(R.id.bg)
        val filePath = LightSimulationManager.filePath
        // The directory goes first and the stored file name second, which matches the parameter
        // order of `resolveImageFile`.
        imageView.loadImageFile(resolveImageFile(filePath,path),-1)
        // The image fills the whole dialog, so a tap anywhere on it closes the dialog.
        imageView.setOnClickListener {
            dismiss()
        }
        dialog.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return dialog
    }

    /**
     * If either part is null or empty, this returns the bare `LightSimulationManager.filePath`
     * instead of a file inside it.
     */
    private fun resolveImageFile(path: String?, name: String?): File {
        if (!StringUtils.isEmpty(path) && !StringUtils.isEmpty(name)) {
            return File(path,name)
        }
        return File(LightSimulationManager.filePath)
    }


    companion object {
        @JvmStatic
        fun newInstance(context: Context?, manager: FragmentManager?, path: String?): LightContentDialog {
            // `path` has to be assigned before `onCreateDialog` runs, because that is where it is
            // read.
            return LightContentDialog().apply {
                this@apply.path = path
                show(manager,null)
            }
        }
    }
}
