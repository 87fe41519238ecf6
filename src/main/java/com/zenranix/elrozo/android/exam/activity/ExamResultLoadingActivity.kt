/*
 * Shows a mock-exam loading fragment full-screen with the common header hidden. It keeps the back
 * key from leaving the screen while the fragment is shown.
 */
package com.zenranix.elrozo.android.exam.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.KeyEvent
import android.view.View
import app.exam.ui.MockExamLoadingFragment
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.R

/**
 * 模考加载页面
 */
class ExamResultLoadingActivity : ElrozoCoreBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.common_header).visibility = View.GONE
        val fragment = MockExamLoadingFragment()
        supportFragmentManager.beginTransaction()
            .add(mainPanel.id, fragment as Fragment)
            .commit()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // Returning true consumes KEYCODE_BACK, so back presses do not close this loading
            // screen. Every other key goes to the base class's handling.
            KeyEvent.KEYCODE_BACK -> true
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getStatName(): String {
        return "模考加载页"
    }
}
