/*
 * Shows a non-cancelable dialog recommending car models, with a gender-based headline and price
 * range, a list whose items open a car-series page, and a button that swaps the list for new
 * recommendations. The companion show() displays the dialog, stores the model list and car type
 * and records that the practice dialog was shown; onCreateDialog inflates the layout and bindViews
 * wires the list, analytics events and buttons. The refresh fetches on a background executor and
 * posts the result back to the UI thread, where the adapter's data is replaced.
 */
package app.zalvinix

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import cn.callalin.android.account.api.data.Gender
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.core.utils.CollectionUtils

import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.zalvinix.model.BuyCarModel
import com.zenranix.elrozo.android.utils.ElrozoUtils

import prefs.UserGenderManager
import app.dialog.manager.DialogFragmentShower
import cn.callalin.android.mars.student.ui.base.OnItemClickListener
import navigation.UrlRouter
import app.zalvinix.api.ZalvinixApi

import jiakaokeyi.app.good.R

class BuyCarGuideDialog : SafeDialogFragment() {

    /**
     * Kept so onConfigurationChanged can resize the same root view to the new screen width.
     */
    private var contentView: View? = null
    private var carType: Int = 0
    /**
     * Models currently displayed; each successful refresh replaces it, and its ids go into the
     * next refresh request.
     */
    private var list: List<BuyCarModel> = listOf()
    /**
     * Starts as the female label; bindViews switches it to the male label when the stored gender
     * is male or unknown, and it is embedded in every analytics event name.
     */
    private var gender = "女"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.elrozo__dialog)
        contentView = View.inflate(context, R.layout.dialog_zalvinix_buy_car_guide, null)
        bindViews(contentView!!)
        // Width is the display's pixel width at creation time; height fills the parent.
        dialog.setContentView(contentView, ViewGroup.LayoutParams(CloseUtils.getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT))
        return dialog
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        val layoutParams = contentView?.layoutParams
        val windowManager = CallalinConfig.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Re-read here because the pixel width set at creation no longer matches the screen after
        // rotation.
        val width = windowManager.defaultDisplay.width
        if (layoutParams != null) {
            layoutParams.width = width
        }
        contentView?.layoutParams = layoutParams
    }

    private fun bindViews(view: View) {
        val money = view.findViewById(R.id.money) as TextView
        val desc = view.findViewById(R.id.desc) as TextView
        val change = view.findViewById(R.id.change) as TextView
        val close = view.findViewById<View>(R.id.close)
        val recyclerview = view.findViewById(R.id.recyclerview) as RecyclerView
        recyclerview.layoutManager = LinearLayoutManager(activity)
        val adapter = BuyCarAdapter()
        adapter.setData(list)
        recyclerview.adapter = adapter

        // A missing gender counts as male, so those users see the male headline and price range.
        if (UserGenderManager.getGender() == null || UserGenderManager.getGender() == Gender.Male) {
            gender = "男"
        }

        ElrozoUtils.onEvent("买车引流-顺序练习返回弹窗-$gender-出现")

        adapter.setOnItemClickListener(object : OnItemClickListener<BuyCarModel> {
            override fun onItemClick(model: BuyCarModel) {
                ElrozoUtils.onEvent("买车引流-顺序练习返回弹窗-$gender-点击车型")
                UrlRouter.navigate("http://car.nav.example/car-serial/view?serialId=${model.seriesId}&serialName=${model.seriesName}&from=科四弹窗&entrancePage1=500200010")
            }
        })

        change.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ElrozoUtils.onEvent("买车引流-顺序练习返回弹窗-$gender-换一换")
                CallalinConfig.execute(object : Runnable {
                    override fun run() {
                        // Comma-separated ids of the models currently shown
                        val builder = StringBuilder()
                        // Example: ids 3, 8, 12 give "3,8,12" with no trailing comma; an empty
                        // list gives an empty string.
                        for (i in 0 until list.size) {
                            if (i == list.size - 1) {
                                builder.append(list[i].id.toString())
                            } else {
                                builder.append(list[i].id.toString() + ",")
                            }
                        }

                        // Runs on the executor thread, keeping the blocking request off the UI
                        // thread.
                        val result = ZalvinixApi().fetchRecommendList(carType, builder.toString())
                        UiThreadUtils.post(object : Runnable {
                            override fun run() {
                                // A null or empty result leaves the current list unchanged, so the
                                // next tap sends the same ids.
                                if (!CollectionUtils.isEmpty(result)) {
                                    adapter.clear()
                                    list = result!!
                                    adapter.setData(list)
                                    adapter.notifyDataSetChanged()
                                }
                            }
                        })
                    }
                })
            }
        })
        close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })

        // Headline and price range follow the gender label chosen above.
        if (gender == "男") {
            desc.text = "最能打的车型"
            money.text = "10-15万"
        } else {
            desc.text = "颜值最高的车型"
            money.text = "12-25万"
        }
    }

    companion object {
        @JvmStatic
        fun show(context: Context?, fragmentManager: FragmentManager?, list: List<BuyCarModel>, carType: Int) {
            val dialog = BuyCarGuideDialog()
            DialogFragmentShower.show(context, dialog, fragmentManager)
            dialog.list = list
            // Back and outside taps cannot dismiss it; the close button's dismiss() is the way
            // out.
            dialog.isCancelable = false
            dialog.carType = carType
            ZalvinixResultDialogManager.markPracticeDialogShown()
        }
    }
}
