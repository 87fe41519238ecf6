package com.zenranix.elrozo.android.main.exam_map.activity

import android.support.v4.app.Fragment
import com.zenranix.elrozo.android.main.exam_map.fragment.SyriRaEntryFragment

class SyriRaEntryActivity : SyriRaFragmentActivity() {
    override fun createFragment(): Fragment = SyriRaEntryFragment()
}
