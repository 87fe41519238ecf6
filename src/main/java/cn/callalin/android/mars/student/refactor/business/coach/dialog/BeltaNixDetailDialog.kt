/*
 * Shows a dialog that reads a set of coach voice items aloud one after another and highlights the
 * row being spoken. In single mode the rows come from one CoachVoiceModel's contentList. In group
 * mode they come from a random pick of up to five items, framed by the pattern 1 and pattern 2
 * models. selectModels chooses the source, prepareDetailList turns it into BeltaNixDetailModel
 * rows for the adapter, and playFirstItem starts speech whose PlaybackListener moves currentIndex
 * down the rows. The click handlers and the listener share isPlaying, currentIndex and each row's
 * isPlaying flag, and the lifecycle hooks pause, resume or stop speech.
 */
package cn.callalin.android.mars.student.refactor.business.coach.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import app.booking.StatLogger
import cn.callalin.android.framework.video.lib.base.BaseDialogFragment2
import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.mars.student.refactor.business.coach.adapter.BeltaNixDetailAdapter
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachVoiceModel
import cn.callalin.android.mars.student.refactor.business.coach.model.BeltaNixDetailModel
import cn.callalin.android.mars.student.refactor.common.voice.SpeechManager
import speech.SpeechEventListener

import jiakaokeyi.app.good.R

import java.util.ArrayList
import java.util.Random

/**
 * Reads its mode, source list and tapped model from arguments, so it is meant to be built through
 * newInstance.
 */
class BeltaNixDetailDialog : BaseDialogFragment2() {
    private var clickModel: CoachVoiceModel? = null
    /**
     * The model whose contentList becomes the rows in single mode: clickModel on first open, a
     * random pick from list after that.
     */
    private var randomModel: CoachVoiceModel? = null
    private var randomType = 2 //2，随机换一道，其他为随机换一组
    private var list: ArrayList<CoachVoiceModel>? = null
    /**
     * The ordered group built by pickRandomList in group mode; it stays null in single mode.
     */
    private var randomList: ArrayList<CoachVoiceModel>? = null
    private val adapter = BeltaNixDetailAdapter()
    /**
     * True from playFirstItem until playback ends or is stopped; it decides what the play button
     * does.
     */
    private var isPlaying = false
    /**
     * Set by onStop and cleared by onResume, so the listener stops advancing while the dialog is
     * not visible.
     */
    private var isStop = false
    /**
     * Position of the row being spoken, or -1 when none is; every use of it is bounds checked
     * against the row list.
     */
    private var currentIndex = -1

    private lateinit var tvRandom: TextView
    private lateinit var tvPlay: TextView
    private lateinit var listView: ListView
    private lateinit var ivClose: ImageView
    private lateinit var bg: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflateUtils.inflate<View>(context, R.layout.dialog_light_voice_detaiil)
        tvRandom = view.findViewById(R.id.tv_random) as TextView
        tvPlay = view.findViewById(R.id.tv_play) as TextView
        listView = view.findViewById(R.id.listView) as ListView
        ivClose = view.findViewById(R.id.iv_close) as ImageView
        bg = view.findViewById(R.id.bg) as View

        listView.adapter = adapter
        arguments?.let {
            // Bundle.getInt gives 0 for a missing key, and since only 2 selects single mode, 0
            // behaves as group mode.
            randomType = it.getInt(RANDOM_TYPE_KEY)
            clickModel = it.getSerializable(CLICK_MODEL_KEY) as CoachVoiceModel?
            list = it.getSerializable(LIST_KEY) as ArrayList<CoachVoiceModel>?
            list?.let {
                // Runs only when a list arrived; without one, randomModel and randomList stay null
                // and prepareDetailList sets no rows.
                selectModels(false)
            }
        }

        ivClose.setOnClickListener {
            dismiss()
        }
        bg.setOnClickListener {
            dismiss()
        }

        // Toggles playback: when idle it scrolls to the top and plays from row 0, when playing it
        // stops speech and clears the highlight on the current row.
        tvPlay.setOnClickListener {
            if (!isPlaying) {
                listView.smoothScrollToPosition(0)
                playFirstItem()
            } else {
                StatLogger.logDefaultEvent("教学语音-停止-科三灯光详情弹窗")
                isPlaying = false
                SpeechManager.stopSpeaking()
                val data = adapter.data
                // The bounds check covers currentIndex being -1 after playback already ended, so
                // nothing is indexed out of range.
                if (data != null && !data.isEmpty() && currentIndex >= 0 && currentIndex < data.size) {
                    data[currentIndex].isPlaying = false
                    adapter.notifyDataSetChanged()
                    currentIndex = -1
                }
                tvPlay.setText("播放")
            }
        }

        // Passing true to selectModels makes single mode ignore clickModel and pick at random.
        // Play state is reset before playFirstItem restarts from row 0.
        tvRandom.setOnClickListener {
            SpeechManager.stopSpeaking()
            listView.smoothScrollToPosition(0)

            selectModels(true)
            prepareDetailList()
            currentIndex = -1
            tvPlay.setText("播放")
            isPlaying = false
            StatLogger.logDefaultEvent("教学语音-随机换一组-科三灯光详情弹窗")
            playFirstItem()
        }

        // Builds the first rows and starts reading at once, so the dialog begins speaking as soon
        // as it opens.
        prepareDetailList()
        playFirstItem()
        return view
    }


    /**
     * Speaks row 0 and hands the listener the same row list, and the listener then chains through
     * the rest. The button and isPlaying switch to the playing state even when there are no rows.
     */
    private fun playFirstItem() {
        val data = adapter.data
        if (data != null && !data.isEmpty()) {
            currentIndex = 0
            SpeechManager.speak(data.get(currentIndex).content, PlaybackListener(data), false)
            data[currentIndex].isPlaying = true
            adapter.notifyDataSetChanged()
        }
        StatLogger.logDefaultEvent("教学语音-播放-科三灯光详情弹窗")
        isPlaying = true
        tvPlay.setText("停止")
    }


    /**
     * In single mode it sets randomModel and in group mode randomList; prepareDetailList reads
     * whichever one the mode uses.
     */
    private fun selectModels(isRandomClick: Boolean) {
        if (randomType == 2) {
            if (!isRandomClick && null != clickModel) {
                randomModel = clickModel
            } else {
                randomModel = pickRandomModel()
            }
        } else {
            randomList = pickRandomList()
        }
    }

    /**
     * Copies the chosen source into fresh BeltaNixDetailModel rows with indexes starting at 1, so
     * the adapter's isPlaying flags never touch the CoachVoiceModel objects.
     */
    private fun prepareDetailList() {
        val resultList = ArrayList<BeltaNixDetailModel>()

        if (randomType == 2) {
            randomModel?.let {
                it.contentList?.let {
                    if (it.isNotEmpty()) {
                        val size = it.size - 1
                        var index = 1
                        for (i in 0..size) {
                            val detailModel = it[i]
                            if (detailModel.pattern == 3) {
                                continue
                            }
                            // A pattern 3 entry is never a row of its own. Its text is appended to
                            // the entry just before it, so contents "A", "B"(3), "C" give rows
                            // "AB" and "C" with indexes 1 and 2. The merged text goes to the row
                            // only, so the model held in list is left as it was.
                            var content = detailModel.content
                            if (i + 1 < it.size && it[i + 1].pattern == 3) {
                                content = content + it[i + 1].content
                            }
                            val model = BeltaNixDetailModel()
                            model.content = content
                            model.images = detailModel.images
                            model.solution = detailModel.solution
                            model.explanation = detailModel.explanation
                            // index only counts rows actually added, so numbering skips the merged
                            // pattern 3 entries without gaps.
                            model.index = index
                            model.pattern = detailModel.pattern // 1，2，3
                            resultList.add(model)
                            index++
                        }
                    }
                }

            }
        } else {
            randomList?.let {
                if (it.isNotEmpty()) {
                    val size = it.size - 1
                    for (i in 0..size) {
                        val detailModel = it[i]
                        val model = BeltaNixDetailModel()
                        model.content = detailModel.content
                        model.images = detailModel.images
                        model.solution = detailModel.solution
                        model.explanation = detailModel.explanation
                        // In group mode the index is the position in randomList, so with
                        // randomList A, X, IY, E the rows are numbered 1 to 4.
                        model.index = i + 1
                        model.pattern = detailModel.pattern // 1，2，3
                        resultList.add(model)
                    }
                }
            }

        }

        // Pattern 3 rows are filtered out once more before display. When no rows result, setData
        // is not called and the adapter keeps what it showed before.
        if (!resultList.isEmpty()) {
            val dataList = ArrayList<BeltaNixDetailModel>()
            for (item in resultList) {
                if (item.pattern != 3) {
                    dataList.add(item)
                }
            }
            adapter.setData(dataList)
        }
    }


    /**
     * Picks one model from list with equal chance, or returns null when the mode is 1 or the list
     * is null or empty.
     */
    private fun pickRandomModel(): CoachVoiceModel? {
        if (randomType != 1) {
            if (this.list != null && !this.list!!.isEmpty()) {
                val count = this.list!!.size
                return this.list!!.get(Random().nextInt(count))
            }
        }
        return null
    }

    /**
     * Builds a group: the pattern 1 model first, then up to five random picks, then the pattern 2
     * model. For example, with A(1), E(2), I(3), X and Y the result is A, X, IY, E (or A, Y, IX,
     * E).
     */
    private fun pickRandomList(): ArrayList<CoachVoiceModel>? {
        if (randomType == 2) {
            return null
        }
        val models = this.list
        if (models == null) return null
        // Works on a copy, so removing the special models and the picks leaves this.list whole for
        // the next shuffle.
        val list = ArrayList(models)
        if (list.isEmpty()) {
            return null
        }
        val result = ArrayList<CoachVoiceModel>()
        var introModel: CoachVoiceModel? = null
        var endModel: CoachVoiceModel? = null
        var allModel: CoachVoiceModel? = null

        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val model = iterator.next()
            // Each special pattern keeps only the last model seen with it. Any other pattern value
            // stays in the pool for the random picks.
            when (model.pattern) {
                1 -> {
                    iterator.remove()
                    allModel = model
                }
                2 -> {
                    iterator.remove()
                    endModel = model
                }
                3 -> {
                    iterator.remove()
                    introModel = model
                }

            }
        }

        if (list.isNotEmpty()) {
            val random = Random()
            var i = 0
            // Picks without replacement, because each chosen position is removed, so a pool of
            // three gives three items and a pool of ten gives five.
            while (i < 5 && list.size != 0) {
                val index = random.nextInt(list.size)
                val model = list[index]
                result.add(model)
                // Every pick after the first gets the intro (pattern 3) text prefixed. With intro
                // "I" and picks X, Y, Z, the rows read X, IY, IZ. The prefixed text goes to a new
                // model in the pick's place, so a shared model picked again is prefixed only once.
                if (i > 0 && null != introModel) {
                    result[result.size - 1] = CoachVoiceModel().apply {
                        content = introModel.content + model.content
                        images = model.images
                        solution = model.solution
                        explanation = model.explanation
                        pattern = model.pattern
                    }
                }
                list.removeAt(index)
                i++
            }
        }

        // The pattern 1 model is put in front after the picks, so it never counts toward the five.
        if (null != allModel) {
            result.add(0, allModel)
        }

        if (null != endModel) {
            result.add(endModel)
        }

        return result
    }


    override fun onPause() {
        super.onPause()
        SpeechManager.pause()
    }

    override fun onResume() {
        super.onResume()
        isStop = false
        SpeechManager.resume()
    }

    /**
     * Besides stopping speech, setting isStop makes a later onSpeechFinish reset the state instead
     * of speaking the next row.
     */
    override fun onStop() {
        super.onStop()
        isStop = true
        SpeechManager.stop()
    }


    /**
     * Holds the row list that playback started with, so after a shuffle an older listener still
     * indexes its own list while sharing currentIndex with the dialog.
     */
    inner class PlaybackListener(private val list: List<BeltaNixDetailModel>) : SpeechEventListener() {
        override fun onSpeechFinish(utteranceId: String?) {
            // This utteranceId ends playback on the spot: it clears the highlight and resets the
            // button without moving on to the next row.
            if ("失去焦点" == utteranceId) {
                if (currentIndex >= 0 && currentIndex < list.size) {
                    list[currentIndex].isPlaying = false
                }
                currentIndex = -1
                tvPlay.setText("播放")
                isPlaying = false
                adapter.notifyDataSetChanged()
                return
            }

            if (currentIndex < list.size && currentIndex >= 0) {
                list[currentIndex].isPlaying = false
                // Once stopped, the finished row is unhighlighted and the state is reset rather
                // than advancing.
                if (isStop) {
                    currentIndex = -1
                    tvPlay.setText("播放")
                    isPlaying = false
                } else {
                    // Moves on and speaks the next row, passing this same listener so the chain
                    // continues. After the last row it resets the button and gives up audio focus.
                    if (++currentIndex < list.size) {
                        SpeechManager.speak(list.get(currentIndex).content, this, false)
                        listView.smoothScrollToPosition(currentIndex)
                        list[currentIndex].isPlaying = true
                    } else {
                        tvPlay.setText("播放")
                        isPlaying = false
                        SpeechManager.abandonAudioFocus()
                    }
                }
                adapter.notifyDataSetChanged()
            }

        }
    }


    companion object {
        const val RANDOM_TYPE_KEY = "randomType" //1，随机一组  2，随机换一道
        const val CLICK_MODEL_KEY = "clickModel"
        const val LIST_KEY = "list"

        /**
         * Packs the mode, the source list and the optional tapped model into arguments. With model
         * left null, single mode picks a random model on open.
         */
        @JvmStatic
        fun newInstance(randomType: Int,
                        list: ArrayList<CoachVoiceModel>?,
                        model: CoachVoiceModel? = null): BeltaNixDetailDialog {
            val answerDialog = BeltaNixDetailDialog()
            val args = Bundle()
            args.putSerializable(LIST_KEY, list)
            args.putInt(RANDOM_TYPE_KEY, randomType)
            args.putSerializable(CLICK_MODEL_KEY, model)
            answerDialog.arguments = args
            return answerDialog
        }
    }

    override fun getStatName(): String = "科三灯光详情弹窗"
}
