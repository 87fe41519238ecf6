/*
 * Hosts a video fragment with the shared header hidden. The launchers put two extras on the
 * intent, onCreate copies them into a Bundle under the same keys, and showFragment sets that
 * Bundle as the fragment's arguments before replacing the frame_layout container. Because the keys
 * match, whatever a launcher sets reaches the fragment unchanged.
 */
package com.zenranix.elrozo.android.paid_vip.video_player.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import cn.callalin.android.core.utils.ActivityUtils

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.paid_vip.video_player.fragment.VipVideoFragment

class VipVideoNewActivity : ElrozoCoreBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<View>(R.id.common_header).visibility = View.GONE

        // A missing intent or extra falls back to false and an empty string, so the fragment
        // always receives both keys.
        val onlyTrafficVideo = intent?.getBooleanExtra("__extra_key_only_traffic_video__", false) ?: false
        val onlyTrafficRules = intent?.getStringExtra("__extra_key_only_traffic_rules__") ?: ""

        val vipVideoFragment = VipVideoFragment()
        val bundle = Bundle()
        bundle.putBoolean("__extra_key_only_traffic_video__", onlyTrafficVideo)
        bundle.putString("__extra_key_only_traffic_rules__", onlyTrafficRules)
        showFragment(vipVideoFragment, bundle)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_video_new_detail
    }

    private fun showFragment(fragment: Fragment, bundle: Bundle?) {
        // Skips the transaction once the activity is finishing; commitAllowingStateLoss lets the
        // replace go through even after state was saved, though the change may be lost on restore.
        if (!isFinishing) {
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            if (bundle != null) {
                fragment.arguments = bundle
            }
            transaction.replace(R.id.frame_layout, fragment)
            transaction.commitAllowingStateLoss()
        }
    }

    override fun getStatName(): String {
        return "VIP一元视频页"
    }

    companion object Launcher {
        /**
         * Sets only the rules extra, so onCreate reads the video flag as false; a null rules value
         * becomes an empty string there.
         */
        fun launch(context: Context?, rules: String? = "") {
            val intent = Intent(context, VipVideoNewActivity::class.java)
            // Started from a non-activity context: a new task is required
            if (!ActivityUtils.isActivity(context)) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra("__extra_key_only_traffic_rules__", rules)
            context?.startActivity(intent)
        }

        /**
         * Same as launch, but it also sets the video flag to true for the fragment.
         */
        fun launchTrafficVideo(context: Context?, s: String? = "") {
            val intent = Intent(context, VipVideoNewActivity::class.java)
            if (!ActivityUtils.isActivity(context)) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra("__extra_key_only_traffic_video__", true)
            intent.putExtra("__extra_key_only_traffic_rules__", s)
            context?.startActivity(intent)
        }
    }
}
