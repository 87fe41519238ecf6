/*
 * Hosts the base-drive detail fragment and builds the intents that launch it. The two companion
 * starters put either a serialized model or course and kemu strings into the intent. onCreate
 * reads them back and picks the matching fragment factory, preferring the model when one is
 * present.
 */
package com.zenranix.elrozo.android.base_drive

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.core.utils.ActivityUtils
import cn.callalin.android.synchronization.style.KemuStyle
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.base_drive.fragment.BaseDriveDetailFragment
import com.zenranix.elrozo.android.base_drive.model.BaseDriveDetailModel
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity

/**
 * 基础驾驶详情页
 */
class BaseDriveDetailActivity : ElrozoCoreBaseActivity() {

    override fun getLayoutId(): Int = 0

    override fun getStatName(): String = "基础驾驶详情页"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<View>(R.id.common_header).visibility = View.GONE

        // as? yields null when the extra is absent or of another type. startWithModel with a null
        // model also ends up here, so the course branch then runs with course and kemu both empty.
        val model = intent?.getSerializableExtra(__EXTRA_BASE_DRIVE_DETAIL_MODEL__) as? BaseDriveDetailModel
        val course = intent?.getStringExtra(__EXTRA_BASE_DRIVE_DETAIL_COURSE__) ?: ""
        val kemu = intent?.getStringExtra(__EXTRA_BASE_DRIVE_DETAIL_KEMU__) ?: ""

        val fragment = if (model == null)
            BaseDriveDetailFragment.newInstanceByCourse(course, kemu)
        else
            BaseDriveDetailFragment.newInstance(model)

        // Replacing into the main panel swaps out whatever fragment it already held.
        supportFragmentManager.beginTransaction()
            .replace(R.id._main_panel, fragment)
            .commit()
    }

    companion object {

        private const val __EXTRA_BASE_DRIVE_DETAIL_MODEL__ = "__extra_base_drive_detail_model__"
        private const val __EXTRA_BASE_DRIVE_DETAIL_COURSE__ = "__extra_base_drive_detail_course__"
        private const val __EXTRA_BASE_DRIVE_DETAIL_KEMU__ = "__extra_base_drive_detail_kemu__"

        @JvmStatic
        fun startWithModel(context: Context?, model: BaseDriveDetailModel?) {
            val intent = Intent(context, BaseDriveDetailActivity::class.java)
            // Starting an activity from a non-activity context, such as the application, requires
            // the new-task flag.
            if (!ActivityUtils.isActivity(context)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(__EXTRA_BASE_DRIVE_DETAIL_MODEL__, model)
            context?.startActivity(intent)
        }

        @JvmStatic
        fun startWithCourse(context: Context?, course: String? = "", kemu: KemuStyle?) {
            val intent = Intent(context, BaseDriveDetailActivity::class.java)
            if (!ActivityUtils.isActivity(context)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(__EXTRA_BASE_DRIVE_DETAIL_COURSE__, course)
            // Without a kemu the extra is left out and onCreate falls back to an empty string. A
            // null course is likewise read back as empty.
            if (kemu != null) {
                intent.putExtra(__EXTRA_BASE_DRIVE_DETAIL_KEMU__, kemu.kemuStyle)
            }
            context?.startActivity(intent)
        }
    }
}
