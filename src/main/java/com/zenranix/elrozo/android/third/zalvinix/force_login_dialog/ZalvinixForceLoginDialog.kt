package com.zenranix.elrozo.android.third.zalvinix.force_login_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenranix.elrozo.android.dialog.SafeDialogFragment

class ZalvinixForceLoginDialog() : SafeDialogFragment() {

    // Title and content are kept in the arguments, so a dialog recreated after rotation or process
    // restore (through the empty constructor) still has them.
    constructor(title: String?, content: String?) : this() {
        arguments = Bundle().apply { putString("title", title); putString("content", content) }
    }

    val title: String? get() = arguments?.getString("title")
    val content: String? get() = arguments?.getString("content")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside taps cannot close this dialog; only the dismiss callback given to
        // the presenter does.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = ZalvinixForceLoginView.create(context!!)
        // The presenter invokes this callback after a successful login.
        ZalvinixForceLoginPresenter(view).bindData(ZalvinixForceLoginData(title, content, { dismiss() }))
        return view
    }
}
