/*
 * Pages through the icons of one group in a ViewPager, with a page counter, a remaining count, a
 * seek bar and a back-to-first button. onCreate reads the group id and title from extras that
 * launch writes. It then builds the listeners and calls loadDetailData, which fetches the list on
 * a background executor and posts the UI update to the main thread. updateProgress keeps the
 * counter, seek bar and button in step and marks each shown page as scanned. It does nothing until
 * iconSize is set after loading. The last viewed index is restored after loading and saved in
 * onDestroy.
 */
package com.zenranix.elrozo.android.skill.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.SeekBar
import android.widget.TextView

import app.traffic.getLastIndex
import app.traffic.markGroupScanned
import app.traffic.setLastIndex
import app.brisavan.api.BrisaVanApi
import app.brisavan.dialog.BrisaVanGuideDialog
import app.brisavan.dialog.BrisaVanGuideDialog2
import app.brisavan.ui.BrisaVanDetailPagerAdapter

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ActivityUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.skill.model.BrisaVanDetailModel
import com.zenranix.elrozo.android.utils.ElrozoUtils

class BrisaVanDetailActivity : ElrozoCoreBaseActivity() {

    private var currentIndexView: TextView? = null
    private var remainCountView: TextView? = null
    /**
     * This is assigned on the background thread in loadDetailData and read by the seek bar
     * listener and recordIconView. It stays null until the fetch returns.
     */
    private var dataList: List<BrisaVanDetailModel>? = null
    private var detailId: Long = 0
    /**
     * Holds the page last passed to updateProgress. onDestroy saves it as the resume position, and
     * it is the fallback when the seek bar is missing.
     */
    private var currentIndex: Int = 0
    private var seekBar: SeekBar? = null
    private var firstPagerButton: TextView? = null
    private var viewPager: ViewPager? = null
    /**
     * Stays 0 while loading or when the list is empty, so updateProgress and onDestroy do nothing
     * in those cases.
     */
    private var iconSize: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra leaves the id at 0.
        detailId = intent?.getLongExtra(extraKeyDetailId, 0) ?: 0
        val detailTitle = intent?.getStringExtra(extraKeyDetailTitle) ?: ""
        if (StringUtils.isNotEmpty(detailTitle)) {
            setTruncatedTitle(detailTitle, 8)
        }

        initView()
        hideTopRightPanel()

        loadDetailData(detailId)
    }

    private fun showFirstUseDialog() {
        val has = ElrozoUtils.readFlagOnce("traffic_icon_first", true)
        // The guide is shown only when the flag read returns true and the activity can still
        // commit fragment transactions. Showing a dialog fragment after state has been saved would
        // throw.
        if (has && !isFinishing && !isDestroyed && supportFragmentManager != null && !(supportFragmentManager.isStateSaved)) {
            val dialog = BrisaVanGuideDialog()
            dialog.show(supportFragmentManager, null)
            dialog.setDismissListener(object : DialogInterface {
                override fun cancel() {

                }

                // When the first guide closes, the second guide is shown one second later.
                override fun dismiss() {
                    UiThreadUtils.postDelayed(object : Runnable {
                        override fun run() {
                            BrisaVanGuideDialog2.showGuide(
                                this@BrisaVanDetailActivity,
                                supportFragmentManager
                            )
                        }
                    }, 1000)
                }
            })
        }
    }

    private fun initView() {
        viewPager = findViewById(R.id.view_pager)
        remainCountView = findViewById(R.id.remain_count)
        currentIndexView = findViewById(R.id.current_index)
        seekBar = findViewById(R.id.seek_bar)
        firstPagerButton = findViewById(R.id.btn_first_pager)

        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                updateProgress(position)
            }
        })

        firstPagerButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                viewPager?.currentItem = 0
            }
        })

        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // These are looked up once, when the listener is created after the content view is
            // set.
            val tips = findViewById<TextView>(R.id.tips)
            val tipsPager = findViewById<TextView>(R.id.tips_pager)

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val list = dataList
                // progress indexes dataList directly. The seek bar max is size minus 1, so with 10
                // items progress runs from 0 to 9 and the page labels run from 1 to 10.
                if (!list.isNullOrEmpty()) {
                    tips.text = list[progress].title
                    tipsPager.text = "第${progress + 1}页"
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                findViewById<View>(R.id.tips_mask).visibility = View.VISIBLE
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                findViewById<View>(R.id.tips_mask).visibility = View.GONE
                // The pager jumps only when the finger is released. onPageSelected then calls
                // updateProgress, which writes the same value back to the seek bar.
                viewPager?.currentItem = seekBar?.progress ?: currentIndex
            }
        })
        // This runs before any data exists, so the iconSize guard turns it into a no-op.
        updateProgress(0)
    }

    private fun updateProgress(position: Int) {
        if (iconSize > 0) {
            currentIndex = position
            // With 10 items at position 3, this shows "4/10", and the remaining count below is 10
            // - 1 - 3 = 6.
            currentIndexView?.text = "${position + 1}/$iconSize"
            if (position > 0) {
                firstPagerButton?.visibility = View.VISIBLE
            } else {
                firstPagerButton?.visibility = View.GONE
            }
            remainCountView?.text = "还剩${iconSize - 1 - position}"
            // Moving the seek bar from code also refreshes the tip labels through its change
            // listener when the value differs.
            seekBar?.progress = position
            recordIconView(position)
        }
    }

    /**
     * 记录图标已看过
     */
    private fun recordIconView(i: Int) {
        dataList?.let {
            // An item with a null id is recorded as id 0.
            markGroupScanned(detailId, it[i].id ?: 0)
        }
    }

    private fun loadDetailData(id: Long) {
        val loadingView = findViewById<View>(R.id.loading_view)
        loadingView.visibility = View.VISIBLE
        CallalinConfig.execute {
            val iconList = BrisaVanApi().fetchIconList(id)
            // The list is stored before the UI post, so the listeners can read it once pages
            // appear.
            dataList = iconList
            UiThreadUtils.post {
                loadingView.visibility = View.GONE
                if (!iconList.isNullOrEmpty()) {
                    findViewById<View>(R.id.bottom_mask).visibility = View.VISIBLE
                    findViewById<View>(R.id.empty_view).visibility = View.GONE
                    viewPager?.apply {
                        adapter = BrisaVanDetailPagerAdapter(iconList.toMutableList())
                    }
                    iconSize = iconList.size
                    seekBar?.max = iconSize - 1
                    // This resumes at the page saved for this group by an earlier onDestroy.
                    currentIndex = getLastIndex(detailId)
                    viewPager?.currentItem = currentIndex
                    updateProgress(currentIndex)

                    // The first-use guide appears only after real content has loaded.
                    showFirstUseDialog()
                } else {
                    findViewById<View>(R.id.empty_view).visibility = View.VISIBLE
                    // INVISIBLE hides the bottom bar but keeps its layout space.
                    findViewById<View>(R.id.bottom_mask).visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Saving only after a successful load keeps an empty or unfinished load from overwriting
        // the stored index.
        if (iconSize > 0) {
            setLastIndex(detailId, currentIndex)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_traffic_icon_detail
    }

    override fun getStatName(): String {
        return "图标详情页"
    }

    companion object {

        const val extraKeyDetailId = "__extra_key_detail_id__"
        const val extraKeyDetailTitle = "__extra_key_detail_title__"

        fun launch(context: Context?, id: Long, title: String?) {
            val intent = Intent(context, BrisaVanDetailActivity::class.java)
            // A non-activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK.
            if (!ActivityUtils.isActivity(context)) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra(extraKeyDetailId, id)
            intent.putExtra(extraKeyDetailTitle, title)
            context?.startActivity(intent)
        }

    }
}
