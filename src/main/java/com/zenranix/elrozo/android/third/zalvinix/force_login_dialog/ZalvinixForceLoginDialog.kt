package com.zenranix.elrozo.android.third.zalvinix.force_login_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenranix.elrozo.android.dialog.SafeDialogFragment

class ZalvinixForceLoginDialog(
        val title: String?,
        val content: String?
) : SafeDialogFragment() {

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
