/*
 * Shows a price-range picker of eight radio buttons and preselects the range already stored in
 * DnaSettings. On the first tap it saves the chosen Range, broadcasts the change and closes itself
 * after a short delay. initViews relies on showBack having been read from the extras by
 * initVariables. launch and launchFull write those extras. If the go-home extra is set, finish
 * starts the home screen before the activity closes.
 */
package cn.callalin.drunkremind.android.lib.dna

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton

import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.optimus.lib.fragment.Range
import cn.callalin.drunkremind.android.lib.R
import com.solvino.qichebaojia.lib.app.base.BaseActivity
import cn.callalin.drunkremind.android.lib.widget.FlowRadioGroup
import cn.callalin.drunkremind.android.ui.DnaSettings

import statistics.EventStatistics

import kotlin.jvm.JvmStatic

import app.buycar.util.CarPageUtils

class DnaCollectActivity : BaseActivity() {
    private lateinit var ivBack: ImageView
    private lateinit var radioGroup: FlowRadioGroup
    private var showBack = false
    private var goHomeAfterFinish = false
    /**
     * Order matters: position i pairs with priceRanges[i] in RangeClickListener, and a saved
     * 1-based index n checks radioButtonIds[n - 1].
     */
    private val radioButtonIds = intArrayOf(
        R.id.rb_dna_1, R.id.rb_dna_2, R.id.rb_dna_3, R.id.rb_dna_4,
        R.id.rb_dna_5, R.id.rb_dna_6, R.id.rb_dna_7, R.id.rb_dna_8
    )

    override fun initContentView(): Int {
        return R.layout.optimus__dna_collect_activity
    }

    override fun initVariables(bundle: Bundle?) {
        bundle?.apply {
            showBack = getBoolean(showBackExtra, false)
            goHomeAfterFinish = getBoolean(goHomeAfterFinishExtra, false)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        setStatusBarMode(1)
        ivBack = findViewById(R.id.back_iv)
        ivBack.setOnClickListener { finish() }
        if (showBack) {
            ivBack.visibility = View.VISIBLE
        } else {
            ivBack.visibility = View.GONE
        }
        radioGroup = findViewById(R.id.radio_group)
        // The array must hold at least eight ranges, because a tap on button i reads
        // priceRanges[i].
        val priceRanges = Range.fromPlatResource(this, R.array.optimus__car_price_ranges)
        radioButtonIds.forEachIndexed { index, radioButtonId ->
            (radioGroup.findViewById(radioButtonId) as RadioButton).setOnClickListener(
                    RangeClickListener(index, this, priceRanges)
            )
        }

        val dnaSettings = DnaSettings.getInstance(this)
        // 1-based index of the saved price range, 0 when none is saved
        val priceThresholdIndex = dnaSettings.getPriceRangeIndex()
        // Nothing is preselected when no range is saved (0) or the stored index is past the eight
        // buttons; for example, a stored 3 checks rb_dna_3.
        if (priceThresholdIndex > 0 && priceThresholdIndex <= radioButtonIds.size) {
            radioGroup.check(radioButtonIds[priceThresholdIndex - 1])
        }
    }

    override fun finish() {
        // The back icon and the delayed close after a pick both come through here, so the home
        // screen is started before this activity ends.
        if (goHomeAfterFinish && CarPageUtils.isInDrunkRemindApp(this)) {
            // 跳转到二手车首页
            val intent = Intent().apply {
                setClassName(this@DnaCollectActivity, "cn.callalin.drunkremind.android.ui.HomeActivity")
            }
            startActivity(intent)
        }
        super.finish()
    }

    override fun initData() {
    }

    override fun shouldCreateDefaultToolbar(): Boolean = false

    override fun getStatName(): String = "前置用户需求收集页"

    private class RangeClickListener(
            private val index: Int,
            private val activity: DnaCollectActivity,
            private val priceRanges: List<Range>) : View.OnClickListener {
        override fun onClick(v: View?) {
            // isSelected blocks repeat taps on the same button during the 500 ms before finish, so
            // each button saves and broadcasts at most once.
            if (!v!!.isSelected) {
                v.isSelected = true
                activity.radioGroup.check(v.id)
                activity.savePriceRange(priceRanges[index])
                UiThreadUtils.postDelayed2({ activity.finish() }, 500)
            }
        }
    }

    /**
     * Logs the tap, marks collection as done, and stores and persists the range through
     * DnaSettings. It then sends an app-wide broadcast that carries no extras.
     */
    private fun savePriceRange(priceRange: Range?) {
        EventStatistics.onEvent(this, "ershouche-6",
                "点击 " + DnaSettings.getInstance(this).getRangeDescription(priceRange))
        val dnaSettings = DnaSettings.getInstance(this)
        dnaSettings?.apply {
            setDnaCollected(true)
            setPriceRange(priceRange)
            save(this@DnaCollectActivity)
            notifySettingsChanged()
        }
        val intent = Intent("cn.callalin.android.DNA_SAVE")
        sendBroadcast(intent)
    }

    companion object {
        private var showBackExtra = "show_back"
        private var goHomeAfterFinishExtra = "go_home_after_finish"

        @JvmStatic
        val showBackKey: String
            get() = showBackExtra

        @JvmStatic
        val goHomeAfterFinishKey: String
            get() = goHomeAfterFinishExtra

        @JvmStatic
        fun launch(context: Context?, showBack: Boolean) {
            val intent = Intent()
            val bundle = Bundle()
            // A non-Activity context has no task to launch into, so FLAG_ACTIVITY_NEW_TASK is
            // added.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            bundle.putBoolean(showBackKey, showBack)
            intent.putExtras(bundle)
            intent.setClass(context, DnaCollectActivity::class.java)
            context?.startActivity(intent)
        }

        @JvmStatic
        fun launchFull(context: Context?, showBack: Boolean, goHomeAfterFinish: Boolean) {
            val intent = Intent()
            val bundle = Bundle()
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            bundle.putBoolean(showBackKey, showBack)
            bundle.putBoolean(goHomeAfterFinishKey, goHomeAfterFinish)
            intent.putExtras(bundle)
            intent.setClass(context, DnaCollectActivity::class.java)
            context?.startActivity(intent)
        }
    }
}
