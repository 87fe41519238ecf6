/*
 * Runs a light-code quiz in which each question is read aloud by text-to-speech and the expected
 * light order is reported after a pause. There are two modes: practice, which uses the list from
 * the bound model, and exam, which uses one of six sets loaded from a bundled JSON asset. Pressing
 * start speaks the current question, and onSpeechStart fills in the question and answer text.
 * onSpeechFinish schedules a RefreshTask five seconds later, which sends the current item's order
 * to the AnswerListener. currentIndex, started, isExam and task are shared by every handler, and
 * resetViews is the one place that stops speech, cancels the pending task and clears them.
 */
package app.telvivik

import android.graphics.Color
import android.support.v4.app.FragmentActivity
import android.text.Html
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import app.brinora.adapter.LightSimulationAdapter
import app.brinora.dialog.LightContentDialog
import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.alibaba.fastjson.JSON
import com.baidu.tts.client.SpeechError
import com.zenranix.elrozo.android.light_voice.TtsManager
import com.zenranix.elrozo.android.light_voice.simulation.CarType
import com.zenranix.elrozo.android.light_voice.simulation.LightSimulationManager
import com.zenranix.elrozo.android.light_voice.simulation.model.TelviVikModel
import com.zenranix.elrozo.android.light_voice.simulation.model.BeltaNixAnswerModel
import com.zenranix.elrozo.android.light_voice.simulation.model.BeltaNixModel
import com.zenranix.elrozo.android.light_voice.simulation.view.ElrozoLightSimulationTextView
import jiakaokeyi.app.good.R
import java.util.Timer
import java.util.TimerTask
import navigation.UrlRouter
import speech.SpeechEventListener

class LightSimulationPresenter2 (view: ElrozoLightSimulationTextView) : BasePresenter<ElrozoLightSimulationTextView, BeltaNixModel>(view),AdapterView.OnItemClickListener {

    /**
     * Picked once in bindModel and only used to choose between alsAnswer and answer.
     */
    private var carType:CarType? = null
    /**
     * Toggled by the answer title button and re-applied by showCurrentQuestion whenever a new
     * question starts speaking.
     */
    private var answerShown = false
    /**
     * Set by the start button and cleared by resetViews; several buttons behave differently while
     * it is true.
     */
    private var started = false
    private var isExam = false
    /**
     * Position in answerList in exam mode, or in list in practice mode.
     */
    private var currentIndex = 0
    /**
     * Position in examItems that is currently marked as chosen, so onItemClick can unmark it.
     */
    private var examIndex = 0
    private var examAdapter: LightSimulationAdapter? = null
    private var listener:AnswerListener? = null
    /**
     * Latest scheduled RefreshTask, kept so that a new question, a reset or onDestroy can cancel
     * the pending answer report.
     */
    private var task:TimerTask? = null
    //list是传过来的，answerList是真题模拟中的list
    private var list:MutableList<BeltaNixAnswerModel>? = ArrayList()
    /**
     * All exam sets from the asset, indexed by the same position as the six entries in examItems.
     */
    private var examList:MutableList<BeltaNixModel>? = ArrayList()
    private var answerList: MutableList<BeltaNixAnswerModel>?=ArrayList()
    private var examItems:MutableList<TelviVikModel>? = ArrayList()

    private var timer= Timer()

    /**
     * Handles TTS callbacks, which decide when the question text appears and when the answer order
     * is reported.
     */
    private val speechListener = object : SpeechEventListener() {

        override fun onSpeechFinish(utteranceId: String?) {

            // Delays the answer order by 5000 ms after speech ends; the order is reported for the
            // currentIndex at the moment the timer fires.
            task = RefreshTask()
            timer.schedule(task, 5000L)
        }

        override fun onSpeechStart(utteranceString: String?) {
            listener?.onStart()
            // Shows the question only once audio begins, so text and speech stay in step.
            showCurrentQuestion()
        }

        override fun onError(
                s: String?,
                error: SpeechError?
        ) {
            super.onError(s, error)
            LogUtils.d(
                    "LightSimulationVoicePresenter",
                    "百度语音合成出错," + error?.description)
            UiThreadUtils.toast("语音获取失败，请检查网络连接")
            // A synthesis failure returns the screen to its idle state with the start button
            // visible.
            resetViews()
        }
    }

    override fun bind(model: BeltaNixModel?) {
        bindModel(model)
    }

    /**
     * Wires every button, loads the exam sets and starts the TTS engine; the speech listener is
     * set right after initEngine.
     */
    fun bindModel(model:BeltaNixModel?) {
        list = model?.examList
        // Any car type string other than the ALISHE description falls back to SKD.
        carType = if (LightSimulationManager.getCarType() == CarType.ALISHE.desc) CarType.ALISHE else CarType.SKD
        try {
            // If reading or parsing the asset fails, the error is only logged and examList keeps
            // its empty default.
            examList = ApiResponse(JSON.parseObject(CloseUtils.readAssetText("light_simulation_list.json"))).getDataArray(BeltaNixModel::class.java)
        } catch (e: Exception) {
            LogUtils.e("zz", e.toString())
        }
        //返回
        view.topBack.setOnClickListener(CloseClickListener)
        //rlView不断点击，隐藏ListView
        view.rlView.setOnTouchListener(object :View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                view.listView.visibility = View.GONE
                // Returning false leaves the touch unconsumed, so it still reaches other handlers.
                return false
            }
        })
        //模拟考试
        view.examView.setOnClickListener(object :View.OnClickListener {
            override fun onClick(v: View?) {
                // While an exam is running, this button only reopens the set list so a different
                // set can be chosen.
                if (started && isExam) {
                    view.listView.visibility = View.VISIBLE
                } else{
                    applyStyle(view.examView,Color.parseColor("#00A0F4"),R.drawable.bg_gradient_black_transparent,R.drawable.jk_moniqi_ic_mnksblue)
                    applyStyle(view.lightTextView,Color.parseColor("#ffffff"),R.drawable.transparent,R.drawable.jk_moniqi_ic_dglxwhite)
                    isExam = true
                    // Entering exam mode hides start and shows the list, so start returns only
                    // once onItemClick picks a set.
                    resetViews(View.GONE,View.VISIBLE)
                }
            }

        })
        //显示答案
        view.answerTitleView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (answerShown) {
                    this@LightSimulationPresenter2.view?.answerView?.visibility = View.GONE
                    applyStyle(this@LightSimulationPresenter2.view.answerTitleView,Color.parseColor("#ffffff"),R.drawable.transparent,R.drawable.jk_moniqi_ic_xsdawhite)
                } else {
                    this@LightSimulationPresenter2.view?.answerView?.visibility = View.VISIBLE
                    applyStyle(this@LightSimulationPresenter2.view.answerTitleView,Color.parseColor("#00A0F4"),R.drawable.transparent,R.drawable.jk_moniqi_ic_xsdablue)
                }
                answerShown = !answerShown
            }
        })
        //大灯代号练习
        view.lightTextView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Ignored during a running practice session; otherwise it switches back to
                // practice and restores the exam button label.
                if (!started||isExam) {
                    applyStyle(view.lightTextView,Color.parseColor("#00A0F4"),R.drawable.transparent,R.drawable.jk_moniqi_ic_dglxblue)
                    applyStyle(view.examView,Color.parseColor("#ffffff"),R.drawable.transparent,R.drawable.jk_moniqi_ic_mnkswhite)
                    isExam = false
                    this@LightSimulationPresenter2.view.examView.text = "模拟考试"
                    resetViews()
                }
            }

        })
        //开始练习按钮
        view.startView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                started = true  //此状态用于其他按钮的显示
                v?.visibility = View.GONE
                // In exam mode an empty set or a finished set stops here and resets the screen; in
                // practice mode an out-of-range index is wrapped to 0 first.
                if (validateIndex()) {
                    if (isExam) {
                        // The manual next button is only for practice, because exam questions
                        // advance through playNextQuestion.
                        this@LightSimulationPresenter2.view.practiceNextView.visibility=View.GONE
                        val speak = answerList?.get(currentIndex)?.question
                        TtsManager.speak(speak)
                    } else {
                        this@LightSimulationPresenter2.view.practiceNextView.visibility=View.VISIBLE
                        val speak = list?.get(currentIndex)?.question
                        TtsManager.speak(speak)
                    }

                }
            }

        })
        //下一题
        view.practiceNextView.setOnClickListener(object :View.OnClickListener {
            override fun onClick(v: View?) {
                // Cancels the pending answer report for the old question before moving on.
                task?.cancel()
                TtsManager.stop()
                currentIndex += 1
                if (list?.isEmpty() != true) {
                    // On wrap-around nothing is spoken; for example, with 3 items and index 2, a
                    // click sets index 0 and stays silent until the next click.
                    if (currentIndex >= list!!.size) {
                        currentIndex = 0
                    } else {
                        val speak = list?.get(currentIndex)?.question
                        TtsManager.speak(speak)
                    }
                }
            }
        })
        //考规
        view.introductionView.setOnClickListener(IntroClickListener(model))
        TtsManager.initEngine(view.context)
        TtsManager.setSynthesizerListener(true, speechListener)
        //整个考试列表,添加LightExamModel
        for (i in 1..6) {
            examItems?.add(TelviVikModel("模拟考试0$i"))
        }
        examAdapter =  LightSimulationAdapter()
        examAdapter?.setData(examItems)
        view.listView.adapter = examAdapter
        view.listView.onItemClickListener = this
        //反馈
        view.feedbackView.setOnClickListener(FeedbackClickListener)
        view.listView.visibility = View.GONE
        view?.answerView?.visibility = View.GONE
    }

    /**
     * 单击模拟考试
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Resets before swapping sets, so no speech or timer from the old set can report against
        // the new one.
        this@LightSimulationPresenter2.view.listView.visibility = View.GONE
        resetViews()
        examItems?.get(examIndex)?.isChoose = false
        examIndex = position
        examItems?.get(position)?.isChoose = true
        // Switches the exam questions to the set at the same position in examList.
        answerList = examList?.get(position)?.examList
        this@LightSimulationPresenter2.view.examView.text = examItems?.get(position)?.title
        examAdapter?.notifyDataSetChanged()
    }

    /**
     * Shows the answer area and a colored correct or wrong label for the user's operation.
     */
    fun showAnswerResult(correct: Boolean) {
        this@LightSimulationPresenter2.view?.answerView?.visibility = View.VISIBLE
        this@LightSimulationPresenter2.view?.answerTitleTypeView?.visibility = View.VISIBLE
        if (correct) {
            this@LightSimulationPresenter2.view?.answerTitleTypeView?.also { it.text= Html.fromHtml("<font color=\"#ffffff\">您的操作: </font><font color=\"#45c018\">正确</font>") }
        } else {
            this@LightSimulationPresenter2.view?.answerTitleTypeView?.also { it.text = Html.fromHtml("<font color=\"#ffffff\">您的操作: </font><font color=\"#ff5b36\">错误</font>") }
        }
    }

    /**
     * Runs on the Timer thread, so the work is posted to the UI thread before it reads state or
     * calls the listener.
     */
    inner class RefreshTask : TimerTask() {

        override fun run() {
            UiThreadUtils.post (object : Runnable {
                override fun run() {
                    if (isExam) {
                        // Reports from answerList in exam mode and from list in practice mode.
                        sendAnswerOrder(answerList)
                    } else {
                        sendAnswerOrder(list)
                    }
                }
            })
        }
    }

    private fun sendAnswerOrder (list: MutableList<BeltaNixAnswerModel>?) {
        // Only reports while a session is running, so a reset that lands before the post runs
        // sends nothing.
        if (started && list?.isEmpty() != true) {
            if (currentIndex < list!!.size) {
                listener?.also { it.onAnswerOrder(list[currentIndex].order) }
            }
        }
    }

    private fun applyStyle (view: TextView, textColor:Int, backgroundResId:Int, drawableResId:Int) {
        view.setTextColor(textColor)
        view.setBackgroundResource(backgroundResId)
        // Zeros leave the top, right and bottom drawables empty, so only a left icon is shown.
        view.setCompoundDrawablesWithIntrinsicBounds(drawableResId,0,0,0)
    }

    /**
     * Returns whether the question at currentIndex can be spoken; some failing cases also reset
     * the screen.
     */
    private fun validateIndex ():Boolean {
        var valid = true
        if (isExam) {
            if (answerList != null&& answerList!!.isEmpty()) {
                resetViews(View.GONE)
                valid = false
            } else if (currentIndex >= answerList!!.size) {
                resetViews(View.GONE)
                // Runs after resetViews, because resetViews clears questionView and would
                // otherwise erase this message.
                showPassedMessage()
                valid = false
            }
        } else {
            // An empty practice list is invalid, but an index past the end is not; it is moved
            // back to 0 so the first question is replayed.
            if (list != null && list!!.isEmpty()) {
                valid = false
            }
            if (currentIndex >= list!!.size) {
                currentIndex = 0
            }
        }
        return valid
    }

    private fun showPassedMessage() {
        this@LightSimulationPresenter2.view?.questionView?.text = "恭喜您，已经通过考试!"
    }

    private fun showCurrentQuestion () {
        if (answerShown) {
            this@LightSimulationPresenter2.view?.answerView?.visibility = View.VISIBLE
        } else {
            this@LightSimulationPresenter2.view?.answerView?.visibility = View.GONE
        }
        if (isExam) {
            // Both the answer text and the question come from the same list and index that was
            // just spoken.
            this@LightSimulationPresenter2.view?.answerView?.setText( if (carType == CarType.ALISHE) this@LightSimulationPresenter2.answerList?.get(currentIndex)?.alsAnswer.toString()
            else this@LightSimulationPresenter2.answerList?.get(currentIndex)?.answer.toString() )
            this@LightSimulationPresenter2.view?.questionView?.setText(answerList?.get(currentIndex)?.question)
        } else {
            this@LightSimulationPresenter2.view?.answerView?.setText( if (carType == CarType.ALISHE) this@LightSimulationPresenter2.list?.get(currentIndex)?.alsAnswer.toString()
            else this@LightSimulationPresenter2.list?.get(currentIndex)?.answer.toString() )
            this@LightSimulationPresenter2.view?.questionView?.setText(list?.get(currentIndex)?.question)

        }
        // Hides the previous correct or wrong label until showAnswerResult is called for the new
        // question.
        this@LightSimulationPresenter2.view?.answerTitleTypeView?.visibility = View.GONE
    }

    /**
     * Called with no arguments, this returns to idle with start visible and the set list hidden;
     * in every case it sets index 0 and started false.
     */
    private fun resetViews(startViewVisible : Int = View.VISIBLE,listViewVisible : Int = View.GONE) {
        TtsManager.stop()
        task?.cancel()
        currentIndex = 0
        started = false
        this@LightSimulationPresenter2.view?.answerView?.text = ""
        this@LightSimulationPresenter2.view?.questionView?.text = ""
        this@LightSimulationPresenter2.view?.startView?.visibility = startViewVisible
        // INVISIBLE keeps the space for the next button while it is hidden.
        this@LightSimulationPresenter2.view?.practiceNextView?.visibility = View.INVISIBLE
        this@LightSimulationPresenter2.view?.answerTitleTypeView?.visibility = View.GONE
        this@LightSimulationPresenter2.view?.listView?.visibility = listViewVisible
    }

    fun onPause() {
        TtsManager.stop()
        // A running exam is abandoned on pause and again on resume, while practice only has its
        // speech stopped.
        restartIfExam()
    }

    fun onDestroy()  {
        task?.cancel()
        // A cancelled java.util.Timer cannot schedule again, so this presenter cannot start new
        // sessions after onDestroy.
        timer.cancel()
        TtsManager.release()
    }

    fun onResume() {
        restartIfExam()
    }

    private fun restartIfExam() {
        if (this.started && this.isExam) {
            resetViews()
        }
    }

    /**
     * Advances to the next exam question; this is intended to be called after an answer is
     * handled, and does nothing outside a running exam.
     */
    fun playNextQuestion() {
        if (!started || !isExam) {
            return
        }
        if (isExam) {
            currentIndex += 1
            // Stepping past the last question ends the exam with the passed message instead of
            // speaking.
            if (validateIndex()) {
                val speak = answerList?.get(currentIndex)?.question
                TtsManager.speak(speak)
            }
        }
    }

    interface AnswerListener {

        /**
         * Receives the expected order of the current question once the post-speech delay has
         * passed.
         */
        fun onAnswerOrder (order:String?)
        /**
         * Called when speech for a question begins.
         */
        fun onStart()
    }


    fun setListener(listener: AnswerListener) {
        this.listener = listener
    }

    private object FeedbackClickListener : View.OnClickListener {
        override fun onClick(view: View?) {              //反馈意见
            // Opens the feedback page through the router, with a fixed category parameter.
            UrlRouter.navigate("http://feedback.example/send-feedback?category=yijianfankui")
        }
    }

    private object CloseClickListener : View.OnClickListener{
        override fun onClick(v: View?) {
            // Finishes whichever activity the config reports as current, if there is one.
            CallalinConfig.getCurrentActivity()?.also { it.finish() }
        }
    }

    private class IntroClickListener(private val model:BeltaNixModel?) : View.OnClickListener {
        override fun onClick(view: View?) {
            val activity = CallalinConfig.getCurrentActivity()
            // The dialog needs supportFragmentManager, so it is shown only for a FragmentActivity
            // that is not finishing.
            if (activity != null && !activity.isFinishing && activity is FragmentActivity) {
                LightContentDialog.newInstance(activity, activity.supportFragmentManager ,model?.bg)
            }
        }
    }

}
