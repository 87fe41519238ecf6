/*
 * Shows the outcome of a PK exam between the player and an opponent, whose records are read as
 * PkerInfo from the fragment arguments or from saved state. onViewCreated loads the two records
 * and fills the result views. On a first creation it also reports the outcome through TopPkApi and
 * posts a points event for a win. isPlayerWinner is the single rule for win or loss, and the
 * views, the report, the event and the share payload all use it, so they agree. The replay button
 * starts a new PK against the same opponent, and the share buttons send a payload that names the
 * winner and the loser.
 */
package app.exam.ui

import android.os.Bundle
import android.support.percent.PercentRelativeLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.synchronization.style.KemuStyle
import com.alibaba.fastjson.JSON
import com.zenranix.elrozo.android.core.ElrozoBaseFragment
import com.zenranix.elrozo.android.core.ElrozoUtils
import com.zenranix.elrozo.android.exam.data.PkerInfo
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher
import com.zenranix.elrozo.android.system.MyApplication
import com.zenranix.elrozo.android.utils.JifenUtils
import com.zenranix.elrozo.android.utils.TimeFormatUtils
import api.exam.TopPkApi
import app.location.CityLocationManager
import prefs.SolraTixManager
import prefs.KemuStyleManager
import area.AreaDBUtils
import java.util.Date
import java.util.HashMap

class PkResultFragment : ElrozoBaseFragment(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return jiakaokeyi.app.good.R.layout.pk_exam_new_result
    }

    override fun getStatName(): String {
        return "PK考试结果页"
    }

    /**
     * The player's record, drawn on the left with the "my" views; bePkerInfo is the opponent,
     * drawn on the right with the "other" views. Both stay null when the bundle lacks them, and
     * each reader falls back to a default.
     */
    private var pkerInfo: PkerInfo? = null
    private var bePkerInfo: PkerInfo? = null
    /**
     * Read only from the bundle and never written by onSaveInstanceState, so it is false after a
     * restore. That does no harm, because the report and the event run only on first creation.
     */
    private var fromMessageCenter: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // State must load before bindViews and the report, since both read the two records. A
        // fresh fragment reads its arguments, and a recreated one reads its saved bundle.
        loadState(if (savedInstanceState == null) arguments else savedInstanceState)
        bindViews()
        // A result opened from the message center, or restored from saved state, was already
        // reported, so it is neither uploaded nor tracked again.
        if (savedInstanceState == null) {
            uploadResult()
            trackWinResult()
        }
    }

    private fun trackWinResult() {
        // Posts a points event only for a live win. KEMU_4 gets its own event code, while KEMU_1
        // and every other style share one code.
        if (!fromMessageCenter && isPlayerWinner()) {
            val kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle()
            JifenUtils.postEvent(if (kemuStyle === KemuStyle.KEMU_1)
                "jkxckmyphbpk"
            else if (kemuStyle === KemuStyle.KEMU_4)
                "jkxckmsphbpk"
            else
                "jkxckmyphbpk")
        }
    }

    private fun uploadResult() {
        if (!fromMessageCenter) {
            // The win or loss choice is made inside the Runnable, and the report carries the
            // current ticket style and kemu along with both records. The work goes to
            // CallalinConfig.execute instead of running directly in the lifecycle callback.
            CallalinConfig.execute(Runnable {
                val topPkApi = TopPkApi()
                if (isPlayerWinner()) {
                    topPkApi.reportSuccess(SolraTixManager.getInstance().solraTix, KemuStyleManager.getInstance().getSafeKemuStyle(), pkerInfo, bePkerInfo)
                } else {
                    topPkApi.reportFailure(SolraTixManager.getInstance().solraTix, KemuStyleManager.getInstance().getSafeKemuStyle(), pkerInfo, bePkerInfo)
                }
            })
        }
    }

    private fun isPlayerWinner(): Boolean {
        // On equal scores the faster player wins
        return if (pkerInfo?.score == bePkerInfo?.score) {
            val myElapsed = pkerInfo?.elapsed ?: 0L
            val otherElapsed = bePkerInfo?.elapsed ?: 0L
            myElapsed < otherElapsed
        } else {
            val myScore = pkerInfo?.score ?: 0
            val otherScore = bePkerInfo?.score ?: 0
            myScore > otherScore
        }
    }

    override fun onBack() {
        // Behaves the same as btn_back and closes the whole activity, not just this fragment.
        activity?.finish()
    }

    private fun bindViews() {
        findViewById(jiakaokeyi.app.good.R.id.btn_back).setOnClickListener { activity?.finish() }
        val kemuTextView = findViewById(jiakaokeyi.app.good.R.id.pk_kemu) as TextView
        val againButton = findViewById(jiakaokeyi.app.good.R.id.pk_replay_button)
        val shareButton = findViewById(jiakaokeyi.app.good.R.id.pk_share_button)
        val nameLeft = findViewById(jiakaokeyi.app.good.R.id.pk_name_left) as TextView
        val nameRight = findViewById(jiakaokeyi.app.good.R.id.pk_name_right) as TextView
        val headLeft = findViewById(jiakaokeyi.app.good.R.id.pk_head_left) as CallalinCircleImageView
        val headRight = findViewById(jiakaokeyi.app.good.R.id.pk_head_right) as CallalinCircleImageView
        val headLeftView = findViewById(jiakaokeyi.app.good.R.id.pk_head_left_win)
        val headRightView = findViewById(jiakaokeyi.app.good.R.id.pk_head_right_win)
        val winColorImage = findViewById(jiakaokeyi.app.good.R.id.pk_win_color) as ImageView
        val topImage = findViewById(jiakaokeyi.app.good.R.id.pk_top) as ImageView
        val myScore = findViewById(jiakaokeyi.app.good.R.id.pk_my_score) as TextView
        val otherScore = findViewById(jiakaokeyi.app.good.R.id.pk_other_score) as TextView
        val myScoreImage = findViewById(jiakaokeyi.app.good.R.id.pk_exam_result_my_score_image) as ImageView
        val otherScoreImage = findViewById(jiakaokeyi.app.good.R.id.pk_exam_result_others_score_image) as ImageView
        val myTime = findViewById(jiakaokeyi.app.good.R.id.pk_my_time) as TextView
        val otherTime = findViewById(jiakaokeyi.app.good.R.id.pk_other_time) as TextView
        val myTimeImage = findViewById(jiakaokeyi.app.good.R.id.pk_exam_result_my_time) as ImageView
        val otherTimeImage = findViewById(jiakaokeyi.app.good.R.id.pk_exam_result_others_time) as ImageView
        val xuanyaoButton = findViewById(jiakaokeyi.app.good.R.id.pk_xuanyao_button)
        val failLayoutView = findViewById(jiakaokeyi.app.good.R.id.pk_fail_layout)
        val bottomDes = findViewById(jiakaokeyi.app.good.R.id.pk_bottom_desc) as TextView
        val bottomDesFail = findViewById(jiakaokeyi.app.good.R.id.pk_fail_text) as TextView
        headLeft.displayImage(pkerInfo?.avatar, 0)
        headRight.displayImage(bePkerInfo?.avatar, 0)
        // Both nicknames are cut by ElrozoUtils.ellipsize with a limit of 4.
        nameLeft.text = ElrozoUtils.ellipsize(pkerInfo?.nickname, 4)
        nameRight.text = ElrozoUtils.ellipsize(bePkerInfo?.nickname, 4)
        val solraTixName = SolraTixManager.getInstance().solraTix.styleName
        val kemuName = KemuStyleManager.getInstance().getSafeKemuStyle().kemuName
        // The title is the ticket style name followed directly by the kemu name, with no
        // separator.
        kemuTextView.text = solraTixName + kemuName
        myScore.text = pkerInfo?.score.toString()
        otherScore.text = bePkerInfo?.score.toString()
        // For the bar widths a missing score counts as 1, unlike isPlayerWinner, which uses 0.
        applyWidthRatio(myScoreImage, otherScoreImage, pkerInfo?.score ?: 1, bePkerInfo?.score ?: 1)
        val mySeconds = pkerInfo?.elapsed ?: 1L
        val otherSeconds = bePkerInfo?.elapsed ?: 1L
        // Epoch milliseconds are formatted and then the unit characters are swapped for marks. For
        // example, 125 s gives Date(125000), then "02分05秒", then "02'05''". Only minutes and
        // seconds are shown, so 3700 s reads "01'40''".
        myTime.text = DateUtils.format(Date(1000 * mySeconds), "mm分ss秒").replace("分", "'").replace("秒", "''")
        otherTime.text = DateUtils.format(Date(1000 * otherSeconds), "mm分ss秒").replace("分", "'").replace("秒", "''")
        // The time bars use the same split as the score bars, with the elapsed seconds narrowed to
        // Int.
        applyWidthRatio(myTimeImage, otherTimeImage, mySeconds.toInt(), otherSeconds.toInt())
        // Both branches set the same views to opposite states, so every view gets a definite
        // visibility whatever the layout default is.
        if (isPlayerWinner()) {
            topImage.setImageResource(jiakaokeyi.app.good.R.drawable.elrozo_pic_pk_pkcg)
            winColorImage.setImageResource(jiakaokeyi.app.good.R.drawable.elrozo_pic_pk_pkzt)
            headLeftView.visibility = View.VISIBLE
            xuanyaoButton.visibility = View.VISIBLE
            headRightView.visibility = View.GONE
            failLayoutView.visibility = View.GONE
            bottomDesFail.visibility = View.GONE
            bottomDes.text = "此刻不炫耀，更待何时？"
        } else {
            topImage.setImageResource(jiakaokeyi.app.good.R.drawable.elrozo_pic_pk_pksb)
            winColorImage.setImageResource(jiakaokeyi.app.good.R.drawable.elrozo_pic_pk_pkzt_sb)
            headLeftView.visibility = View.GONE
            xuanyaoButton.visibility = View.GONE
            headRightView.visibility = View.VISIBLE
            failLayoutView.visibility = View.VISIBLE
            bottomDesFail.visibility = View.VISIBLE
            bottomDesFail.text = "您没有获得金币，明天再战！"
            bottomDes.text = "虽败犹荣，喊上好友一起来PK"
        }
        // The show-off, replay and share buttons all go to onClick.
        xuanyaoButton.setOnClickListener(this)
        againButton.setOnClickListener(this)
        shareButton.setOnClickListener(this)
    }

    private fun applyWidthRatio(myImageView: View, otherImageView: View, firstNum: Int, secondNum: Int) {
        // For example, 90 and 10 give 0.9 and 0.1. 100 and 0 give 1.0, which is clamped to 0.9 so
        // the losing bar stays 0.1 wide. 0 and 0 skip the division and give 0.5 each.
        var ratio = if (firstNum + secondNum == 0) 0.5f else firstNum.toFloat() / (firstNum + secondNum)
        ratio = Math.min(0.9f, Math.max(ratio, 0.1f))
        val otherRatio = 1 - ratio
        // The cast requires both views to sit in a PercentRelativeLayout. The params are assigned
        // back so that each view takes up the changed percent.
        val params1 = myImageView.layoutParams as PercentRelativeLayout.LayoutParams
        params1.percentLayoutInfo.widthPercent = ratio
        myImageView.layoutParams = params1
        val params2 = otherImageView.layoutParams as PercentRelativeLayout.LayoutParams
        params2.percentLayoutInfo.widthPercent = otherRatio
        otherImageView.layoutParams = params2
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the two records are kept; the message-center flag is not.
        outState.putParcelable("extra_pker_info", pkerInfo)
        outState.putParcelable("extra_be_pker_info", bePkerInfo)
    }

    fun loadState(bundle: Bundle?) {
        pkerInfo = bundle?.getParcelable("extra_pker_info")
        bePkerInfo = bundle?.getParcelable("extra_be_pker_info")
        // A null bundle leaves both records null and the flag false.
        fromMessageCenter = bundle?.getBoolean("extra_from_message_center", false) ?: false
    }

    override fun onClick(v: View?) {
        when {
            // The show-off button is visible only on a win, but it shares the same way as the
            // share button.
            v?.id == jiakaokeyi.app.good.R.id.pk_xuanyao_button -> share()
            v?.id == jiakaokeyi.app.good.R.id.pk_share_button -> share()
            v?.id == jiakaokeyi.app.good.R.id.pk_replay_button -> {
                // Starts a new PK against the same opponent using this fragment's activity, then
                // finishes that activity, then reports the PK start through TopPkApi via
                // CallalinConfig.execute.
                PracticeLauncher.startPkExam(activity, bePkerInfo)
                activity?.finish()
                CallalinConfig.execute(Runnable {
                    val api = TopPkApi()
                    api.startPk(SolraTixManager.getInstance().solraTix, KemuStyleManager.getInstance().getSafeKemuStyle(), bePkerInfo)
                })
            }
        }
    }

    fun share() {
        // The share id and the event name are both chosen from the same outcome.
        val winner = isPlayerWinner()
        val shareEvent = if (winner) "pk成功" else "pk失败"
        val params = ShareManager.Params(if (winner) "jiakaobaodian-PK-win" else "jiakaobaodian-PK-fail")
        params.setExtraParameterObject(buildShareParams())
        params.setShareEvent(shareEvent)
        // No callback is passed, so the share result is not observed here.
        ShareManager.getInstance().shareWithCallback(params, null)
    }

    private fun buildShareParams(): Map<String, String> {
        val result = HashMap<String, String>()

        val appModule = MyApplication.getInstance().getAppModule()
        // The time comes from the player's elapsed seconds, or 1 when that is missing.
        val time = TimeFormatUtils.formatTime(pkerInfo?.elapsed?.toInt() ?: 1)
        val schoolName = appModule.schoolName
        val cityName = CityLocationManager.getInstance().getCityName()
        // The province is the parent area of the current city code, looked up through AreaDBUtils.
        val provinceName = AreaDBUtils.getParentArea(CityLocationManager.getInstance().getCityCode()).areaName
        val nickName = AccountManager.getInstance().currentUser.nickname
        val winner: PkerInfo?
        val loser: PkerInfo?
        if (isPlayerWinner()) {
            winner = pkerInfo
            loser = bePkerInfo
        } else {
            winner = bePkerInfo
            loser = pkerInfo
        }

        result.put("cityName", cityName)
        result.put("nickName", nickName)
        result.put("provinceName", provinceName)
        result.put("schoolName", schoolName)
        result.put("time", time)
        // Both records are serialized to JSON strings with fastjson, because the payload map holds
        // only strings.
        result.put("winner", JSON.toJSONString(winner))
        result.put("loser", JSON.toJSONString(loser))

        // The carType and examType values come from the same managers that build the on-screen
        // title.
        result.put("carType", SolraTixManager.getInstance().solraTix.styleName)
        result.put("examType", KemuStyleManager.getInstance().getSafeKemuStyle().kemuName)

        return result
    }
}
