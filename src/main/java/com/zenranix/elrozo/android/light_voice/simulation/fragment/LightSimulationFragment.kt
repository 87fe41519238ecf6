/*
 * Runs the light simulator. Picking a car type in the download dialog triggers fetchLightInfo,
 * which asks LightSimulationApi whether resources are current. If an update is needed or
 * config.json is missing, downloadResources fetches the files and reports progress in that dialog.
 * loadVoiceData then uses initModel to build the car-specific model, view and presenter, binds the
 * bundled question list to LightSimulationPresenter2, shows a one-time guide and wires
 * setListener. Each spoken answer is compared with the status string of the lights, plays a right
 * or wrong sound, and on a match moves on after one second.
 */
package com.zenranix.elrozo.android.light_voice.simulation.fragment

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import app.telvivik.AilishaLightPresenter
import app.telvivik.LightSimulationPresenter
import app.telvivik.LightSimulationPresenter2
import app.brinora.api.LightSimulationApi
import app.brinora.dialog.LightGuideDialog
import app.brinora.dialog.LightSimulationAilisheDialog
import app.brinora.dialog.LightSimulationDownloadDialog
import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.UiThreadUtils
import com.alibaba.fastjson.JSON
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoBaseFragment
import com.zenranix.elrozo.android.light_voice.simulation.CarType
import com.zenranix.elrozo.android.light_voice.simulation.LightSimulationManager
import com.zenranix.elrozo.android.light_voice.simulation.model.LightSimulationAilisheModel
import com.zenranix.elrozo.android.light_voice.simulation.model.LightSimulationBaseModel
import com.zenranix.elrozo.android.light_voice.simulation.model.LightSimulationInfoModel
import com.zenranix.elrozo.android.light_voice.simulation.model.LightSimulationModel
import com.zenranix.elrozo.android.light_voice.simulation.model.BeltaNixAnswerModel
import com.zenranix.elrozo.android.light_voice.simulation.model.BeltaNixModel
import com.zenranix.elrozo.android.light_voice.simulation.view.ElrozoLightSimulationAlisheView
import com.zenranix.elrozo.android.light_voice.simulation.view.ElrozoLightSimulationTextView
import com.zenranix.elrozo.android.light_voice.simulation.view.ElrozoLightSimulationView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import download.callback.DownloadProgressCallback
import java.io.File

class LightSimulationFragment : ElrozoBaseFragment() {

    /**
     * Only the view for the chosen car type is inflated from its ViewStub, so the other one stays
     * null.
     */
    private var lightView: ElrozoLightSimulationView? = null
    private var ailisheView: ElrozoLightSimulationAlisheView? = null
    private var voiceView: ElrozoLightSimulationTextView? = null

    /**
     * Like the views, only one of lightHelper and ailisheHelper is ever set, and the null-safe
     * calls elsewhere rely on this.
     */
    private var lightHelper: LightSimulationPresenter? = null
    private var ailisheHelper: AilishaLightPresenter? = null
    private var voicePresenter: LightSimulationPresenter2? = null

    private var loadingDialog: LightSimulationDownloadDialog? = null

    /**
     * This holds a LightSimulationModel for SKD or a LightSimulationAilisheModel for ALISHE, and
     * showGuide casts it back by car type.
     */
    private var model: LightSimulationBaseModel? = null

    /**
     * The player created in onViewCreated is stopped and replaced on every playAnswerSound call.
     */
    private var mediaPlayer: MediaPlayer? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_light_simulation
    }

    override fun getStatName(): String {
        return "灯光模拟器"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast is nullable here, but loadVoiceData later dereferences voiceView with !!, so
        // the layout must contain R.id.voice_view.
        voiceView = view.findViewById<View>(R.id.voice_view) as ElrozoLightSimulationTextView?
        loadingDialog = LightSimulationDownloadDialog.show(context, fragmentManager,
            object : LightSimulationDownloadDialog.CarTypeListener {
                // This callback is the only path that starts loading.
                override fun onCarTypeSelected(carType: CarType) {
                    if (ElrozoUtils.hasNavigationBar(activity)) {
                        ElrozoUtils.hideSystemUi(activity)
                    }
                    ElrozoUtils.onEvent("灯光模拟器页-车型-" + carType.type)
                    // The type is saved before fetching because onAnswerOrder later reads it back
                    // through getCarType to choose a presenter.
                    LightSimulationManager.saveCarType(carType)
                    fetchLightInfo(carType)
                }
            })
        mediaPlayer = MediaPlayer()
    }

    private fun fetchLightInfo(carType: CarType) {
        // Only the network call runs inside CallalinConfig.execute. The config check and the
        // download start are posted to the UI thread.
        CallalinConfig.execute {
            // The supported version and this car type's saved version let the server decide
            // whether needUpdate is true.
            val infoModel = LightSimulationApi().fetchInfo(
                LightSimulationManager.getSupportVersion(),
                LightSimulationManager.getSavedVersion(carType),
                carType
            )
            // A null result is treated as having no network, so the user gets a toast and the
            // screen closes.
            if (infoModel == null) {
                UiThreadUtils.toast("暂无网络，请稍后重试")
                activity?.finish()
            } else {
                UiThreadUtils.post {
                    val file = File(LightSimulationManager.filePath + "/config.json")
                    // needUpdate is nullable, so null counts as no update. A missing config.json
                    // forces a download even when the server reports no update is needed.
                    if (infoModel.needUpdate == true || !file.exists()) {
                        downloadResources(infoModel, carType)
                    } else {
                        loadVoiceData(carType)
                    }
                }
            }
        }
    }

    private fun downloadResources(info: LightSimulationInfoModel, carType: CarType) {
        LightSimulationManager.startDownload(info, object : DownloadProgressCallback {
            // loadVoiceData runs only after a successful download, so it always finds config.json
            // in place.
            override fun onSuccess() {
                loadVoiceData(carType)
            }

            override fun onFail() {
                UiThreadUtils.toast("下载失败，请退出重试")
                activity?.finish()
            }

            // The raw byte counts go to the dialog, which turns them into its progress display.
            override fun onProgress(currentLength: Long, totalLength: Long) {
                loadingDialog?.updateProgress(currentLength, totalLength)
            }
        }, carType)
    }

    private fun loadVoiceData(carType: CarType) {
        // initModel returns true when parsing gave null and the activity is already finishing. Any
        // exception from reading or parsing config.json lands in the catch and is reported as a
        // download failure.
        try {
            if (!initModel(
                    carType,
                    ElrozoUtils.readFileToString(File(LightSimulationManager.filePath + "/config.json"))
                )) {
                voicePresenter = LightSimulationPresenter2(
                    voiceView!!
                    )
                // The questions come from the bundled asset rather than the downloaded config, and
                // only tips_image is taken from the model.
                val data = CloseUtils.readAssetText("light_simulation.json")
                val answers =
                    ApiResponse(JSON.parseObject(data)).getDataArray<BeltaNixAnswerModel>(
                        BeltaNixAnswerModel::class.java
                    )
                // A null or empty question list leaves nothing to practise, so the screen closes.
                if (CollectionUtils.isEmpty(answers)) {
                    activity?.finish()
                } else {
                    voicePresenter
                        ?.bindModel(BeltaNixModel(answers, model?.tips_image))
                    // The dialog stays up through choosing, downloading and parsing, and closes
                    // only once the data is bound.
                    loadingDialog?.dismiss()

                    showGuide(carType)
                    // The listener is attached after bindModel, once the voice presenter has its
                    // questions.
                    setListener()
                }
            }
        } catch (e: Exception) {
            UiThreadUtils.toast("下载失败，请退出重试")
            activity?.finish()
            LogUtils.error("zz", e.toString())
        }

    }

    private fun showGuide(carType: CarType) {
        when (carType) {
            // Each car type has its own flag key, so each guide is tracked separately. The lights
            // are hidden while the dialog is open and restored in its close callback.
            CarType.SKD -> if (ElrozoUtils.readFlagOnce("LightSimulationFragment_Guide", true)) {
                lightHelper?.hideLightDefaultView()
                LightGuideDialog.newInstance(
                    context,
                    fragmentManager,
                    model as LightSimulationModel
                ) {
                    if (ElrozoUtils.hasNavigationBar(activity)) {
                        ElrozoUtils.hideSystemUi(activity)
                    }
                    lightHelper?.showLightDefaultView()
                }
            }

            CarType.ALISHE -> if (ElrozoUtils.readFlagOnce(
                    "LightSimulationFragment_Ailishe_Guide",
                    true
                )
            ) {
                ailisheHelper?.hideLights()
                LightSimulationAilisheDialog.show(
                    context,
                    fragmentManager,
                    model as LightSimulationAilisheModel
                ) {
                    if (ElrozoUtils.hasNavigationBar(activity)) {
                        ElrozoUtils.hideSystemUi(activity)
                    }
                    ailisheHelper?.showLights()
                }
            }
        }
    }


    /**
     * initModel returns true meaning "stop" because the model is null and the activity is
     * finishing, and false once the view and presenter are bound. A ViewStub inflates only once,
     * so a second call for the same view would fail at this lookup or at inflate.
     */
    private fun initModel(carType: CarType, data: String): Boolean {
        when (carType) {
            CarType.SKD -> {
                model = JSON.parseObject<LightSimulationModel>(data,
                    LightSimulationModel::class.java)
                if (model == null) {
                    activity?.finish()
                    return true
                }
                val viewStub = findViewById(R.id.light_view) as ViewStub
                lightView = viewStub.inflate() as ElrozoLightSimulationView?

                lightHelper = LightSimulationPresenter(
                    lightView!!
                   )
                lightHelper?.bindLightModel(model as LightSimulationModel)
            }

            CarType.ALISHE -> {
                model = JSON.parseObject<LightSimulationAilisheModel>(data,
                    LightSimulationAilisheModel::class.java)
                if (model == null) {
                    activity?.finish()
                    return true
                }
                ailisheView =
                    (findViewById(R.id.light_ailishe_view) as ViewStub).inflate() as ElrozoLightSimulationAlisheView

                ailisheHelper = AilishaLightPresenter(
                    ailisheView!!
                    )
                ailisheHelper?.bindAilisheModel(model as LightSimulationAilisheModel)
            }
        }

        return false
    }

    private fun setListener() {
        voicePresenter?.setListener(object : LightSimulationPresenter2.AnswerListener {
            override fun onStart() {
                lightHelper?.clearOperationSequence()
                ailisheHelper?.clearOperationSequence()
            }

            override fun onAnswerOrder(s: String?) {
                // Any stored type other than SKD's desc falls through to the Ailishe presenter.
                val light = if (LightSimulationManager.getCarType() == CarType.SKD.desc) {
                    lightHelper?.buildStatusString(s)
                } else {
                    ailisheHelper?.buildStatusString(s)
                }
                LogUtils.error("zz", "lightType=$light")
                LogUtils.error("zz", "answer=$s")
                // The check is exact string equality between the lights' status string and the
                // spoken answer s.
                voicePresenter?.showAnswerResult(light == s)
                // 播放答案结果声音
                playAnswerSound(light == s)
                if (light == s) {
                    // The 1000 ms delay leaves time for the result and sound. A wrong answer stays
                    // on the same question.
                    UiThreadUtils.postDelayed({ voicePresenter?.playNextQuestion() }, 1000)
                }
            }
        })
    }

    /**
     * 播放练习结果音效
     * @param isCorrect 是否答对
     */
    private fun playAnswerSound(isCorrect: Boolean) {
        val soundResId = if (isCorrect) {
            R.raw.practice_right
        } else {
            R.raw.practice_error
        }

        try {
            // 如果mediaPlayer已存在，先停止并释放
            if (mediaPlayer != null) {
                mediaPlayer?.stop()
                mediaPlayer?.release()
                mediaPlayer = null
            }

            // A new player is created for each sound because a released player cannot be reused.
            // prepare runs synchronously, which is fine for short raw clips.
            mediaPlayer = MediaPlayer()
            val afd = resources.openRawResourceFd(soundResId)
            mediaPlayer?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            mediaPlayer?.prepare()
            mediaPlayer?.start()
            afd.close()
        } catch (e: Exception) {
            LogUtils.error("LightSimulationFragment", "voice play error" + e.message)
        }
    }

    override fun onPause() {
        super.onPause()

        lightHelper?.onPause()
        ailisheHelper?.onPause()
        voicePresenter?.onPause()

        // Pausing stops a sound that is still playing, and onResume does not restart it.
        mediaPlayer?.pause()
    }

    override fun onResume() {
        // System UI is hidden again on every resume, since coming back to the screen can bring the
        // navigation bar back.
        if (ElrozoUtils.hasNavigationBar(activity)) {
            ElrozoUtils.hideSystemUi(activity)
        }
        super.onResume()
        voicePresenter?.onResume()
    }

    override fun onDestroy() {
        // The download dialog is dismissed before the fragment goes away.
        loadingDialog?.dismiss()
        super.onDestroy()

        mediaPlayer?.stop()
        mediaPlayer?.release()
        // Clearing the field after release makes sure the released player is never touched again.
        mediaPlayer = null

        lightHelper?.onDestroy()
        voicePresenter?.onDestroy()
        ailisheHelper?.onDestroy()
    }
}
