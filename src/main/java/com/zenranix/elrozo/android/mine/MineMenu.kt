/*
 * Builds the ordered rows of a "mine" menu screen and holds the click handlers those rows and
 * outside callers run. The items getter makes a new list and new model objects on every read. Each
 * common row carries a lambda that opens a screen and then logs an event. The public open
 * functions and the private handlers share one pattern: read login state or the safe kemu style
 * from singletons, act on the current activity or context, then record analytics. The object keeps
 * no state of its own.
 */
package com.zenranix.elrozo.android.mine

import android.content.Intent

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.UiThreadUtils
import navigation.UrlRouter
import cn.callalin.android.mars.student.refactor.business.my.QuestionSettingActivity
import cn.callalin.android.mars.student.refactor.business.my.model.MineCouponModel
import cn.callalin.android.mars.student.refactor.business.wallet.MyWalletActivity
import cn.callalin.android.synchronization.style.KemuStyle

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.main.activity.DownloadCenterActivity
import com.zenranix.elrozo.android.main.model.MainBottomShareModel
import com.zenranix.elrozo.android.mine.model.MineAdModel
import com.zenranix.elrozo.android.mine.model.MineBaseModel
import com.zenranix.elrozo.android.mine.model.MineCommonModel
import com.zenranix.elrozo.android.mine.model.MineDividerModel
import com.zenranix.elrozo.android.mine.model.MineJiaoLianModel
import com.zenranix.elrozo.android.mine.model.MineKemuModel
import com.zenranix.elrozo.android.mine.model.MineTitleModel
import com.zenranix.elrozo.android.mine.model.MineWXServiceModel
import com.zenranix.elrozo.android.my_error.activity.ErrorListActivity
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher
import com.zenranix.elrozo.android.setting.SettingActivity
import com.zenranix.elrozo.android.sync.activity.SyncActivity
import com.zenranix.elrozo.android.utils.ElrozoUtils
import com.zenranix.elrozo.android.utils.LoginHelper
import com.zenranix.elrozo.android.utils.StatisticsUtils
import com.zenranix.elrozo.android.vip.VipUtils

import app.question.PracticeDatabase
import app.briromex.PaidVipManager
import community.ActivityRouter
import error.data.ErrorDataStore
import zone.ZoneNavigator
import prefs.SolraTixManager
import prefs.KemuStyleManager

object MineMenu {

    /**
     * The order of the adds below is the display order. There are 16 rows: title, WX service,
     * kemu, jiaolian, ad and divider; then order, wallet, coupon and circle; then five tool rows;
     * then the share footer.
     */
    val items: List<MineBaseModel>
        get() {
            val mineItems = ArrayList<MineBaseModel>()

            val titleModel = MineTitleModel()
            // Built with four zero numbers and an empty string, and nothing in this getter changes
            // them afterwards.
            val kemuModel = MineKemuModel(0, 0, 0, 0, "")
            val divider = MineDividerModel()
            val jiaoLianModel = MineJiaoLianModel()
            val adItem = MineAdModel()
            // Clicking runs launchVip, which opens the order list rather than a VIP page.
            val orderModel = MineCommonModel(R.drawable.evtetec__ic_wd_list_order, "我的订单") { launchVip() }
            val walletModel = MineCommonModel(R.drawable.evtetec__ic_wd_list_wallet, "我的钱包") { openWallet() }
            val couponModel = MineCouponModel()
            val circleModel = MineCommonModel(R.drawable.evtetec__ic_wd_list_cicle, "我的圈子") { openCircle() }
            // This row opens the download centre. The next row, sync2, is the one that opens
            // SyncActivity.
            val sync = MineCommonModel(R.drawable.evtetec__ic_wd_list_xzgl, "下载管理") {
                DownloadCenterActivity.start(CallalinConfig.getCurrentActivity())
                ElrozoUtils.onEvent("我的-下载管理")
            }
            val sync2 = MineCommonModel(R.drawable.evtetec__ic_wd_list_tbsj, "同步数据") {
                // The current activity is both the launcher and the Intent context. Starting from
                // an Activity context needs no new-task flag.
                CallalinConfig.getCurrentActivity().startActivity(Intent(CallalinConfig.getCurrentActivity(), SyncActivity::class.java))
                ElrozoUtils.onEvent("我的-同步数据")
            }
            val questionSetting = MineCommonModel(R.drawable.evtetec__ic_wd_list_tksz, "题库设置") {
                QuestionSettingActivity.launch(CallalinConfig.getContext())
                ElrozoUtils.onEvent("我的-题库设置")
            }
            val feedback = MineCommonModel(R.drawable.evtetec__ic_wd_list_yjfk, "帮助与反馈") {
                UrlRouter.openUrl(CallalinConfig.getContext(), "https://share-m.example/help?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-help&placeKey=jiakaobaodian-help")
                ElrozoUtils.onEvent("我的-用户反馈")
            }
            val setting = MineCommonModel(R.drawable.evtetec__ic_wd_list_wdsz, "我的设置") {
                SettingActivity.launch(CallalinConfig.getContext())
                ElrozoUtils.onEvent("我的-我的设置")
            }


            mineItems.add(titleModel)
            mineItems.add(MineWXServiceModel())

            mineItems.add(kemuModel)
            mineItems.add(jiaoLianModel)
            mineItems.add(adItem)
            mineItems.add(divider)

            mineItems.add(orderModel)
            mineItems.add(walletModel)
            mineItems.add(couponModel)
            mineItems.add(circleModel)

            mineItems.add(sync)
            mineItems.add(sync2)
            mineItems.add(questionSetting)
            mineItems.add(feedback)
            mineItems.add(setting)

            // The string passed here is this footer's analytics key.
            mineItems.add(MainBottomShareModel("驾考首页-我的-底部分享"))


            return mineItems
        }

    /**
     * Logged-in users go to the community and others go to login. Both branches log the same
     * event, and the STR1 property records which state applied.
     */
    fun openCommunity() {
        if (AccountManager.getInstance().isLogin) {
            ActivityRouter.openCommunity(CallalinConfig.getCurrentActivity())
            StatisticsUtils.recordEventWithProperty("我的-我的社区", StatisticsUtils.StatisticsPropertyKey.STR1, "已登录")
        } else {
            LoginHelper.login(CallalinConfig.getCurrentActivity())
            StatisticsUtils.recordEventWithProperty("我的-我的社区", StatisticsUtils.StatisticsPropertyKey.STR1, "未登录")
        }
    }


    /**
     * The event is logged before the VIP page opens. The page gets the safe kemu style, the
     * current SolraTix value and the fixed argument "28".
     */
    fun openPassGuarantee() {
        ElrozoUtils.onEvent("我的-VIP保过")
        val kemuStyle: KemuStyle = KemuStyleManager.getInstance().safeKemuStyle
        // 弹出VIP页面
        PaidVipManager.getInstance().openVipPage(CallalinConfig.getCurrentActivity(), SolraTixManager.getInstance().getSolraTix(), kemuStyle,
                "28")
    }


    fun openWrongQuestions() {
        ElrozoUtils.onEvent("我的-我的错题")
        // The count is read for the current safe kemu style. The list activity opens even when the
        // count is zero.
        val count = ErrorDataStore.getErrorCount(KemuStyleManager.getInstance().safeKemuStyle)
        ErrorListActivity.launch(CallalinConfig.getCurrentActivity(), count)
    }

    /**
     * Practice starts only when at least one favourite exists for the current kemu style;
     * otherwise a toast is shown. The event is logged after either branch.
     */
    fun openFavorites() {
        /*收藏内容弹出提示*/
        if (PracticeDatabase.countFavorites(KemuStyleManager.getInstance().safeKemuStyle) > 0) {
            PracticeLauncher.startOrderPractice(CallalinConfig.getCurrentActivity())
        } else {
            UiThreadUtils.toast("当前收藏为空哟！")
        }
        ElrozoUtils.onEvent("我的-我的收藏")
    }


    /**
     * Despite the name, this opens the order list through VipUtils.
     */
    private fun launchVip() {
        VipUtils.openOrderList(CallalinConfig.getCurrentActivity())
    }

    /**
     * Same login gate as openCommunity. The wallet screen is launched with the app context, while
     * login uses the current activity.
     */
    private fun openWallet() {
        if (AccountManager.getInstance().isLogin) {
            MyWalletActivity.launch(CallalinConfig.getContext())
            StatisticsUtils.recordEventWithProperty("我的-我的钱包", StatisticsUtils.StatisticsPropertyKey.STR1, "已登录")
        } else {
            LoginHelper.login(CallalinConfig.getCurrentActivity())
            StatisticsUtils.recordEventWithProperty("我的-我的钱包", StatisticsUtils.StatisticsPropertyKey.STR1, "未登录")
        }
    }

    /**
     * ZoneNavigator.open runs whatever the login state. Login state only picks the STR1 value
     * logged afterwards.
     */
    private fun openCircle() {
        ZoneNavigator.open()
        if (AccountManager.getInstance().isLogin) {
            StatisticsUtils.recordEventWithProperty("我的-我的圈子", StatisticsUtils.StatisticsPropertyKey.STR1, "已登录")
        } else {
            StatisticsUtils.recordEventWithProperty("我的-我的圈子", StatisticsUtils.StatisticsPropertyKey.STR1, "未登录")
        }
    }

}
