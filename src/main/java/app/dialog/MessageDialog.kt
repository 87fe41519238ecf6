/*
 * Shows a message dialog with cancel and sure buttons, set up through MessageDialogBuilder. The
 * builder puts the texts and flags into the fragment's arguments, and onCreateDialog reads them
 * back to configure a CommonDialog. The two click listeners go straight into fragment fields
 * instead of the bundle. So a fragment restored from its arguments alone keeps its texts but has
 * no listeners: cancel then dismisses and sure does nothing.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.zenranix.elrozo.android.dialog.CommonDialog
import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import jiakaokeyi.app.good.R

class MessageDialog : SafeDialogFragment() {

    private var message: String? = null
    /**
     * These defaults hold only while arguments are null; once arguments exist, a missing key makes
     * getString return null and getBoolean return false, which replaces them.
     */
    private var cancelText: String? = "取消"
    private var sureText: String? = "确定"
    private var justOne: Boolean = false
    private var title: String? = null

    /**
     * This is read at click time, not when the dialog is built, so assigning it after show() still
     * takes effect.
     */
    var sureListener: View.OnClickListener? = null
    var cancelListener: View.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        arguments?.let {
            message = it.getString("message")
            cancelText = it.getString("cancel")
            sureText = it.getString("sure")
            title = it.getString("title")
            justOne = it.getBoolean("justOne")

        }

        // justOne hides the right button, which carries sureText, leaving only the cancel button.
        val builder = CommonDialog.CommonDialogBuilder()
                .setMessage(message)
                .setLeftText(cancelText)
                .setRightText(sureText)
                .setHideRightButton(justOne)
                .setLeftClickListener(View.OnClickListener {
                    // A cancel listener replaces the default dismiss, so a listener that should
                    // also close the dialog must call dismiss itself.
                    if (cancelListener != null) {
                        cancelListener?.onClick(it)
                    } else {
                        dismiss()
                    }
                })
                .setRightClickListener(View.OnClickListener {
                    // The right button never dismisses on its own; with no sure listener, a click
                    // does nothing.
                    sureListener?.onClick(it)
                })

        // A null title leaves CommonDialog's own default title untouched.
        if (title != null) {
            builder.setTitle(title)
        }

        return CommonDialog(context, R.style.core__base_dialog).apply(context, builder)
    }

    /**
     * Each with-method stores one setting and returns the same builder for chaining; each call to
     * build() creates a new fragment from the current settings.
     */
    class MessageDialogBuilder {
        var message: String? = null
        /**
         * These texts are non-null, so build always stores a cancel and a sure label.
         */
        var cancelText: String = "取消"
        var sureText: String = "确定"
        var justOne: Boolean = false
        var title: String? = null
        var sureListener: View.OnClickListener? = null
        var cancelListener: View.OnClickListener? = null

        fun withMessage(message: String?): MessageDialogBuilder {
            this.message = message
            return this
        }

        fun withCancelText(cancelText: String): MessageDialogBuilder {
            this.cancelText = cancelText
            return this
        }

        fun withSureText(sureText: String): MessageDialogBuilder {
            this.sureText = sureText
            return this
        }

        fun withTitle(title: String?): MessageDialogBuilder {
            this.title = title
            return this
        }

        fun withJustOne(justOne: Boolean): MessageDialogBuilder {
            this.justOne = justOne
            return this
        }

        fun withSureListener(sureListener: View.OnClickListener?): MessageDialogBuilder {
            this.sureListener = sureListener
            return this
        }

        fun withCancelListener(cancelListener: View.OnClickListener?): MessageDialogBuilder {
            this.cancelListener = cancelListener
            return this
        }

        fun build(): MessageDialog {
            val bundle = Bundle().apply {
                putString(KEY_MESSAGE, message)
                putString(KEY_CANCEL, cancelText)
                putString(KEY_SURE, sureText)
                putBoolean(KEY_JUST_ONE, justOne)
                putString(KEY_TITLE, title)
            }

            // The listeners are copied onto the new fragment directly because they are not put in
            // the bundle.
            return MessageDialog().apply {
                arguments = bundle
                sureListener = this@MessageDialogBuilder.sureListener
                cancelListener = this@MessageDialogBuilder.cancelListener
            }
        }
    }

    /**
     * onCreateDialog reads these same strings as literals, so renaming a key only here would stop
     * it from finding the value.
     */
    companion object {
        const val KEY_MESSAGE = "message"
        const val KEY_CANCEL = "cancel"
        const val KEY_SURE = "sure"
        const val KEY_JUST_ONE = "justOne"
        const val KEY_TITLE = "title"
    }
}
