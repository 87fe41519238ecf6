/*
 * Shows practice text as a numbered list in a full-width dialog and reads the rows aloud one after
 * another through SpeechManager. The arguments from createInstance pick the mode. In mode 2 the
 * rows come from one model's contentList, either the clicked one or a random pick. Other modes
 * build a shuffled list of up to five entries, placed between a fixed first entry and a fixed last
 * entry. initViews reads the arguments, prepareModels fills currentModel or randomList,
 * refreshAdapterData turns that into adapter rows, and startPlaying speaks the first row.
 * PlaybackListener then moves playingIndex forward on each finished utterance, while the lifecycle
 * overrides pause, resume or stop speech and DetailCallback is left to close the dialog.
 */
package com.zenranix.elrozo.android.light_voice.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.coach.model.BeltaNixDetailModel
import cn.callalin.android.mars.student.refactor.common.voice.SpeechManager
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.light_voice.adapter.BeltaNixDetailAdapter
import com.zenranix.elrozo.android.light_voice.model.ElrozoCoachVoiceModel
import com.zenranix.elrozo.android.utils.ElrozoUtils
import java.util.Random
import speech.SpeechEventListener

/**
 * playingIndex, isPlaying and each row's own isPlaying flag together hold the playback state, and
 * the play button, startPlaying, selectModel and PlaybackListener each update them.
 */
class BeltaNixDetailDialog : SafeDialogFragment() {

    /**
     * 2 is the mock exam mode that shows one model's content, and values other than 2 follow the
     * random-list branches; only 1 gets the fixed random-practice title.
     */
    private var randomType = 1
    private var listView: ListView? = null
    private val adapter = BeltaNixDetailAdapter()
    private var tvTitle: TextView? = null
    /**
     * Index into the adapter rows of the row being spoken; it is -1 when idle and is left at one
     * past the last row after the final row ends.
     */
    private var playingIndex = -1
    private var ivHide: ImageView? = null
    /**
     * Built by buildRandomList and read by refreshAdapterData in modes other than 2.
     */
    private var randomList: ArrayList<ElrozoCoachVoiceModel>? = null
    /**
     * Model whose contentList supplies the rows in mode 2.
     */
    private var currentModel: ElrozoCoachVoiceModel? = null

    /**
     * Full source list from the arguments; moveToAdjacentModel, pickRandomModel and
     * buildRandomList all read it.
     */
    private var list: ArrayList<ElrozoCoachVoiceModel>? = null
    /**
     * Model the dialog was opened for; in mode 2 the previous and next buttons move it through
     * list.
     */
    private var clickModel: ElrozoCoachVoiceModel? = null
    private var ivPlay: ImageView? = null
    private var ivRandom: ImageView? = null
    private var ivDown: ImageView? = null

    /**
     * Set only by createInstance and not put in the arguments, so an instance rebuilt from its
     * arguments alone has no callback, and closing then does nothing.
     */
    private var callback: DetailCallback? = null
    /**
     * True from startPlaying until playback stops or the last row ends; the back key and the hide
     * button pass it to the callback.
     */
    private var isPlaying: Boolean = false
    /**
     * Set in onStop and cleared in onResume; while it is set, a finished utterance ends the chain
     * instead of speaking the next row.
     */
    private var isStop: Boolean = false

    /**
     * 关闭详情的回调
     */
    interface DetailCallback {

        fun onDetailClosed(isPlaying: Boolean)
    }


    /**
     * Builds the dialog at full screen width; initViews runs here, so playback starts as soon as
     * the dialog is created.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.elrozo__dialog)
        val layout = View.inflate(context, R.layout.dialog_elrozo_light_voice_detaiil, null)
        val window = dialog.window
        val params = window!!.attributes
        params.windowAnimations = R.style.dialogAnim
        initViews(layout)
        dialog.setContentView(layout, ViewGroup.LayoutParams(CloseUtils.getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT))

        // The back key is consumed and only reported to the callback with the current isPlaying,
        // so the dialog never closes itself on back and the caller decides.
        dialog.setOnKeyListener { dialogInterface, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                callback?.onDetailClosed(isPlaying)
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        return dialog
    }

    /**
     * Binds views, reads the arguments and wires the buttons; refreshAdapterData must run before
     * startPlaying, which reads the rows it sets.
     */
    private fun initViews(layout: View) {

        ivDown = layout.findViewById(R.id.iv_down)
        ivRandom = layout.findViewById(R.id.tv_random)
        ivPlay = layout.findViewById(R.id.tv_play)
        listView = layout.findViewById(R.id.listView)
        ivHide = layout.findViewById(R.id.iv_hide)
        tvTitle = layout.findViewById(R.id.tv_title)
        listView!!.adapter = adapter

        val args = arguments
        if (args != null) {
            // getInt gives 0 when the key is missing, which takes the non-2 branches but not the
            // random-practice title.
            randomType = args.getInt(ARG_RANDOM_TYPE)
            val clickModel1 = args.getSerializable(ARG_CLICK_MODEL)

            if (clickModel1 != null) {
                clickModel = clickModel1 as ElrozoCoachVoiceModel
            }

            val voiceList = args.getSerializable(ARG_LIST)
            if (voiceList != null) {
                list = voiceList as ArrayList<ElrozoCoachVoiceModel>
            }

            // Mode 1 always builds a random list; any other mode shows the clicked model's title,
            // and mode 2 also uses that model as the row source.
            if (randomType == 1) {
                tvTitle!!.text = "随机练习"
                prepareModels(true)
            } else {
                tvTitle!!.text = clickModel?.title
                prepareModels(false)
            }
        }
        // Hide reports the live isPlaying, whereas close below always reports false.
        ivHide!!.setOnClickListener {
            if (randomType == 2) {
                ElrozoUtils.onEvent("科三-模拟考试-文字详情页-点击收起")
            } else {
                ElrozoUtils.onEvent("科三-灯光练习-文字详情页-点击收起")
            }
            callback?.onDetailClosed(isPlaying)
        }


        layout.findViewById<View>(R.id.iv_close).setOnClickListener {
            if (randomType == 2) {
                ElrozoUtils.onEvent("科三-模拟考试-文字详情页-点击关闭")
            } else {
                ElrozoUtils.onEvent("科三-灯光练习-文字详情页-点击关闭")
            }
            callback?.onDetailClosed(false)
        }

        // Toggles playback: when idle it restarts from the first row, not from where it stopped;
        // when playing it stops speech and clears the marked row.
        ivPlay!!.setOnClickListener {
            if (randomType == 2) {
                ElrozoUtils.onEvent("科三-模拟考试-文字详情页-暂停按钮")
            } else {
                ElrozoUtils.onEvent("科三-灯光练习-文字详情页-暂停按钮")
            }
            if (!isPlaying) {
                listView!!.smoothScrollToPosition(0)
                startPlaying()
            } else {
                // isPlaying is cleared first and playingIndex goes to -1 below, so a finish
                // callback that arrives after stopSpeaking finds no row to advance from.
                isPlaying = false
                SpeechManager.stopSpeaking()
                val lists = adapter.data
                if (lists != null && lists.isNotEmpty() && playingIndex >= 0 && playingIndex < lists.size) {
                    lists[playingIndex].isPlaying = false
                    adapter.notifyDataSetChanged()
                    playingIndex = -1
                }
                ivPlay!!.setImageResource(R.drawable.elrozo_ic_yuying_play)
            }
        }

        // In mode 2 this steps to the previous model, wrapping around; in other modes clickModel
        // is left as it is and selectModel only rebuilds a fresh random list.
        ivRandom!!.setOnClickListener {

            if (randomType == 2) {
                ElrozoUtils.onEvent("科三-模拟考试-文字详情页-前后切换按钮")
                moveToAdjacentModel(-1)
            } else {
                ElrozoUtils.onEvent("科三-灯光练习-文字详情页-前后切换按钮")
            }
            selectModel(clickModel)
        }

        // Same as the previous button but one step forward, wrapping from the last model to the
        // first.
        ivDown!!.setOnClickListener {

            if (randomType == 2) {
                ElrozoUtils.onEvent("科三-模拟考试-文字详情页-前后切换按钮")
                moveToAdjacentModel(1)
            } else {
                ElrozoUtils.onEvent("科三-灯光练习-文字详情页-前后切换按钮")
            }
            selectModel(clickModel)
        }


        // The first rows are built and spoken right away, before the dialog is shown.
        refreshAdapterData()
        startPlaying()
    }

    /**
     * Finds clickModel in list by title and replaces it with the model at the given offset from
     * it, wrapping at both ends. With four items and clickModel at index 0, offset -1 gives -1 and
     * selects index 3; at index 3, offset 1 gives 4 and selects index 0. The first title match
     * wins, and nothing changes if the title is empty, the list is empty or no title matches.
     */
    private fun moveToAdjacentModel(offset: Int) {
        if (StringUtils.isNotEmpty(clickModel?.title) && CollectionUtils.isNotEmpty(list)) {
            val size = list!!.size
            for (i in 0..(size - 1)) {
                val title = clickModel?.title
                if (title == list!![i].title) {
                    val index = i + offset
                    if (index < list!!.size) {
                        if (index < 0) {
                            clickModel = list!![list!!.size - 1]
                        } else {
                            clickModel = list!![index]
                        }
                        return
                    }
                    //当点击最后一个项，点击“下一个”时，应该会回到第一项，因此当index超过数组长度时，返回第一项即为正常
                    clickModel = list!![0]
                    return
                }
            }
        }
    }

    /**
     * Switches to another set of rows and restarts playback from the first row; a null model means
     * a random pick in mode 2 or a rebuilt random list otherwise.
     */
    fun selectModel(clickModel: ElrozoCoachVoiceModel? = null) {
        SpeechManager.stopSpeaking()
        /**
         * 此处应加判断，当科三模拟考试时，才可在dialog初始时显示条目
         * 否则条目名称由外部传递值
         */
        if (randomType == 2) {
            // A null argument blanks the title here, and pickRandomModel then sets it to the title
            // of the model it picks.
            tvTitle!!.text = clickModel?.title
        }
        listView!!.smoothScrollToPosition(0)
        if (clickModel != null) {
            this.clickModel = clickModel
            // In modes other than 2 both branches rebuild the random list, because prepareModels
            // does not read the flag there.
            prepareModels(false)
        } else {
            prepareModels(true)
        }
        refreshAdapterData()
        // startPlaying sets this to 0 again when there are rows; with no rows it stays -1.
        playingIndex = -1
        ivPlay!!.setImageResource(R.drawable.elrozo_ic_yuying_play)
        isPlaying = false
        startPlaying()
    }

    /**
     * Speaks the first row with a fresh PlaybackListener over the current rows and marks that row;
     * isPlaying and the stop icon are set even when there are no rows.
     */
    private fun startPlaying() {
        val lists = adapter.data
        if (lists != null && lists.isNotEmpty()) {
            playingIndex = 0
            SpeechManager.speak(lists[playingIndex].content, PlaybackListener(lists), false)
            lists[playingIndex].isPlaying = true
            adapter.notifyDataSetChanged()
        }
        isPlaying = true
        ivPlay!!.setImageResource(R.drawable.elrozo_ic_yuying_stop)
    }

    /**
     * Chains playback: each finished utterance clears the flag on the row at playingIndex and
     * speaks the next row with this same listener. It reads the row list it was created with, not
     * the adapter's current data.
     */
    inner class PlaybackListener(private val list: List<BeltaNixDetailModel>) : SpeechEventListener() {

        override fun onSpeechFinish(utteranceId: String?) {
            // The utterance id meaning lost focus resets playback to idle without moving on.
            if ("失去焦点" == utteranceId) {
                if (playingIndex >= 0 && playingIndex < list.size) {
                    list[playingIndex].isPlaying = false
                }
                playingIndex = -1
                ivPlay!!.setImageResource(R.drawable.elrozo_ic_yuying_play)
                isPlaying = false
                adapter.notifyDataSetChanged()
                return
            }
            // An index of -1, as left by the play button's stop, or one past the end makes this
            // callback do nothing.
            if (playingIndex < list.size && playingIndex >= 0) {
                list[playingIndex].isPlaying = false
                // Set by onStop, so a stopped dialog does not keep reading rows in the background.
                if (isStop) {
                    playingIndex = -1
                    ivPlay!!.setImageResource(R.drawable.elrozo_ic_yuying_play)
                    isPlaying = false
                } else {
                    playingIndex = playingIndex + 1
                    if (playingIndex < list.size) {
                        SpeechManager.speak(list[playingIndex].content, this, false)
                        listView!!.smoothScrollToPosition(playingIndex)
                        list[playingIndex].isPlaying = true
                    } else {
                        callback?.onDetailClosed(false)
                        ivPlay!!.setImageResource(R.drawable.elrozo_ic_yuying_play)
                        isPlaying = false
                        SpeechManager.abandonAudioFocus()
                    }
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Fills the source for refreshAdapterData: currentModel in mode 2 and randomList otherwise. In
     * mode 2, a true noganButton or a null clickModel gives a random model.
     */
    private fun prepareModels(noganButton: Boolean = false) {
        if( randomType == 2){
            if (!noganButton && clickModel != null) {
                currentModel = clickModel;
            }else{
                currentModel = pickRandomModel();
            }
        }else{
            randomList = buildRandomList()
        }
    }

    /**
     * Turns the current source into numbered BeltaNixDetailModel rows; outside mode 2 the rows are
     * numbered 1 to n in randomList order. The adapter is replaced only when at least one row was
     * built, so an empty source leaves the previous rows on screen.
     */
    private fun refreshAdapterData() {
        val details = ArrayList<BeltaNixDetailModel>()
        if (randomType == 2) {
            val contentList = currentModel?.contentList
            if (contentList != null && contentList.isNotEmpty()) {
                var index = 1
                // index counts only the rows that are made, so row numbers stay consecutive when
                // pattern-3 entries are skipped.
                for (i in 0..(contentList.size - 1)) {
                    val model = contentList[i]
                    if (model.pattern != 3) {
                        // A pattern-3 entry is glued onto the end of the entry before it and never
                        // gets a row of its own. The merged text goes to the row only, so the source
                        // model is left as it was. For [A(1), B(3), C(2)] this gives rows "AB"
                        // numbered 1 and "C" numbered 2.
                        var content = model.content
                        if (i + 1 < contentList.size && contentList[i + 1].pattern == 3) {
                            content = content + contentList[i+1].content
                        }

                        val destModel = BeltaNixDetailModel()
                        destModel.content = content
                        destModel.images = model.images
                        destModel.solution = model.solution
                        destModel.explanation = model.explanation
                        destModel.index = index
                        ++index
                        destModel.pattern = model.pattern
                        details.add(destModel)
                    }
                }
            }
        } else {
            if (!randomList.isNullOrEmpty()) {
                for (i in 0..(randomList!!.size - 1)) {
                    val model = randomList!!.get(i)
                    val destModel = BeltaNixDetailModel()
                    destModel.content = model.content
                    destModel.images = model.images
                    destModel.solution = model.solution
                    destModel.explanation = model.explanation
                    destModel.index = i + 1
                    destModel.pattern = model.pattern
                    details.add(destModel)
                }
            }
        }
        if (details.isNotEmpty()) {
            // Rows with pattern 3 are kept out of the adapter.
            adapter.data = details.filter {
                it.pattern != 3
            }
        }
    }

    /**
     * 拿出随机条目
     */
    private fun pickRandomModel(): ElrozoCoachVoiceModel? {
        // Draws one entry from list uniformly at random and shows its title as a side effect;
        // returns null in mode 1 or when list is null or empty.
        if (randomType != 1) {
            if (list != null && list!!.isNotEmpty()) {
                val size = list!!.size
                val i = Random().nextInt(size)
                tvTitle!!.text = list!![i].title
                return list!![i]
            }
        }
        return null
    }

    /**
     * 构造随机List
     */
    private fun buildRandomList(): ArrayList<ElrozoCoachVoiceModel>? {
        // Works on a copy, so list itself keeps its order and contents. Entries with pattern 1, 2
        // or 3 are taken out of the pool, and only the last one of each pattern is kept. Up to
        // five of the remaining entries are then drawn without repeats. Returns null in mode 2 or
        // when list is null or empty.
        if (randomType != 2) {
            if (list != null) {
                val tempList = ArrayList<ElrozoCoachVoiceModel>()
                tempList.addAll(list!!)
                if (tempList.isNotEmpty()) {
                    val resultList = ArrayList<ElrozoCoachVoiceModel>()
                    var model1: ElrozoCoachVoiceModel? = null
                    var model2: ElrozoCoachVoiceModel? = null
                    var model3: ElrozoCoachVoiceModel? = null
                    val iterator = tempList.iterator()
                    while (iterator.hasNext()) {
                        val _model = iterator.next()
                        when (_model.pattern) {
                            1 -> {
                                iterator.remove()
                                model1 = _model
                            }
                            2 -> {
                                iterator.remove()
                                model2 = _model
                            }
                            3 -> {
                                iterator.remove()
                                model3 = _model
                            }
                        }
                    }
                    if (tempList.isNotEmpty()) {
                        // A smaller pool ends the loop early, so the result holds zero to five
                        // drawn entries plus up to two fixed ones.
                        val sum = 5
                        val random = Random()
                        var i = 0
                        while (i < sum) {
                            if (tempList.size == 0) {
                                break
                            }
                            val index = random.nextInt(tempList.size)
                            val _model = tempList[index]
                            resultList.add(_model)
                            // From the second draw on, each drawn entry gets the pattern-3 text in
                            // front of its own.
                            if (i > 0 && model3 != null) {
                                // The prefixed text goes to a new model in its place, so the shared
                                // model picked again in a later build is prefixed only once.
                                resultList[resultList.size - 1] = ElrozoCoachVoiceModel().apply {
                                    content = model3.content + _model.content
                                    images = _model.images
                                    solution = _model.solution
                                    explanation = _model.explanation
                                    pattern = _model.pattern
                                }
                            }
                            // Removing the drawn entry stops later draws from repeating it.
                            tempList.removeAt(index)
                            ++i
                        }
                    }
                    // With a pool A, B, C and one entry each of patterns 1, 2 and 3, the result is
                    // P1, X, P3+Y, P3+Z, P2, where X, Y and Z are A, B and C in random order.
                    if (model1 != null) {
                        resultList.add(0, model1)
                    }
                    if (model2 != null) {
                        resultList.add(model2)
                    }
                    return resultList
                }
            }
        }
        return null
    }

    override fun onPause() {
        super.onPause()
        // Speech pauses with the fragment and picks up again in onResume.
        SpeechManager.pause()
    }

    override fun onResume() {
        super.onResume()
        // Clears the stop flag so a chain started after this advances again.
        isStop = false
        SpeechManager.resume()
    }

    override fun onStop() {
        super.onStop()
        // isStop is set before speech stops, so a finish callback caused by the stop ends the
        // chain rather than advancing.
        isStop = true
        SpeechManager.stop()
    }

    companion object {

        const val ARG_LIST = "list"
        const val ARG_CLICK_MODEL = "clickModel"
        const val ARG_RANDOM_TYPE = "randomType"

        /**
         * Packs the list, mode and clicked model into the arguments that initViews reads back; the
         * callback goes straight into the field.
         */
        @JvmStatic
        fun createInstance(randomType : Int, list: ArrayList<ElrozoCoachVoiceModel>?, callback: DetailCallback?, clickModel: ElrozoCoachVoiceModel?= null): BeltaNixDetailDialog {

            val args = Bundle()
            args.putSerializable(ARG_LIST, list)
            args.putInt(ARG_RANDOM_TYPE, randomType)
            args.putSerializable(ARG_CLICK_MODEL, clickModel)
            val dialog = BeltaNixDetailDialog()
            dialog.setArguments(args)
            dialog.callback = callback
            return dialog
        }
    }
}
