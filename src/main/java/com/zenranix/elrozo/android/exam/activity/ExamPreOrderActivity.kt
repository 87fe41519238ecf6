/*
 * Shows a booking web fragment full-screen with the common header hidden. It keeps a reference to
 * that fragment so the activity's back action reaches it.
 */
package com.zenranix.elrozo.android.exam.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import app.exam.ui.BookingPageFactory
import app.exam.ui.BookingWebFragment
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.R

/**
 * 预约考试页面
 */
class ExamPreOrderActivity : ElrozoCoreBaseActivity() {
    private var preOrderFragment: BookingWebFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.common_header).visibility = View.GONE
        // On recreation the fragment manager has already restored the fragment, so it is looked up
        // in mainPanel instead of being built. A fresh launch yields null here.
        val restored = savedInstanceState?.let {
            // If the panel holds a fragment of another type, the cast gives null. The factory then
            // makes a new fragment, and that one is added.
            supportFragmentManager.findFragmentById(mainPanel.id) as? BookingWebFragment
        }
        preOrderFragment = restored ?: BookingPageFactory.createFragment()
        // Not added again when restored; skipped when the factory returns null, and goBack then does nothing.
        preOrderFragment?.takeIf { restored == null }?.also {
            supportFragmentManager.beginTransaction()
                .add(mainPanel.id, it as Fragment)
                .commit()
        }
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getStatName(): String {
        return "预约考试页"
    }

    override fun goBack() {
        preOrderFragment?.doBack()
    }
}
