/*
 * Hosts TrafficSignsAndSkillFragment inside this activity's frame layout. onCreate puts a new
 * fragment instance in frame_layout, and the base class header is hidden once the content view has
 * been created.
 */
package com.zenranix.elrozo.android.skill.activity

import android.os.Bundle
import android.view.View

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.skill.fragment.TrafficSignsAndSkillFragment

class TrafficSignsAndSkillActivity : ElrozoCoreBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragment = TrafficSignsAndSkillFragment()
        // commitAllowingStateLoss lets the transaction run even if state was already saved. In
        // that case the change may be lost when the activity is restored.
        supportFragmentManager.beginTransaction().replace(R.id.frame_layout, fragment)
            .commitAllowingStateLoss()
    }

    override fun onContentViewCreated(bundle: Bundle?, view: View?) {
        super.onContentViewCreated(bundle, view)
        hideHeader()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_traffic_signs_and_skill
    }

    override fun getStatName(): String {
        return "图标技巧页"
    }
}
