/*
 * Runs a car-light simulation screen. It wires the view's emergency, high, low, left and right
 * controls to handlers that swap image files on the view and play sounds: short cues through one
 * MediaPlayer and a looping hazard sound through a second. Hazard and turn clicks schedule a
 * BlinkTask on one shared Timer every 400 ms, which calls the subclass's onBlinkTick. The light
 * and warn state fields and an appended code sequence are combined by buildStatusString. bind must
 * run before any click so that the view and model are set, and onDestroy cancels the Timer, after
 * which it can schedule nothing.
 */
package app.telvivik

import android.media.MediaPlayer
import android.view.View

import cn.callalin.android.core.utils.ResourceUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import com.zenranix.elrozo.android.light_voice.simulation.ButtonType
import com.zenranix.elrozo.android.light_voice.simulation.CornerLampType
import com.zenranix.elrozo.android.light_voice.simulation.FogLampType
import com.zenranix.elrozo.android.light_voice.simulation.LightSimulationManager
import com.zenranix.elrozo.android.light_voice.simulation.SwitchType
import com.zenranix.elrozo.android.light_voice.simulation.WarnType
import com.zenranix.elrozo.android.light_voice.simulation.model.LightSimulationBaseModel
import com.zenranix.elrozo.android.light_voice.simulation.view.ElrozoLightSimulationBaseView

import java.io.File
import java.util.Timer
import java.util.TimerTask

import jiakaokeyi.app.good.R

/**
 * The view is cast to MvpView for the base class, and bindBaseModel casts the base's view back to
 * ElrozoLightSimulationBaseView, so the view passed in must be both types.
 */
abstract class LightSimulationControlPresenter<V : ElrozoLightSimulationBaseView, M : LightSimulationBaseModel>(view: V) : BasePresenter<MvpView, BaseModel>(view as MvpView), View.OnClickListener {
    private var simulationView: ElrozoLightSimulationBaseView? = null
    private var model: LightSimulationBaseModel? = null
    /**
     * onClick flips this only after calling the warn handler, so those handlers still see the
     * previous value.
     */
    var warnOn = false
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Looping tick sound shared by the hazard and turn signals.
     */
    var warnPlayer: MediaPlayer? = null // 危急报警灯声音
    var paused = false
    /**
     * Holds the one current BlinkTask; each starter cancels it before scheduling a replacement.
     */
    private var task: TimerTask? = null
    var switchType = SwitchType.DEFAULT
    var cornerLampType = CornerLampType.DEFAULT
    var buttonType = ButtonType.DEFAULT
    var fogLampType = FogLampType.DEFAULT
    /**
     * java.util.Timer runs its tasks on its own background thread, so onBlinkTick does not run on
     * the main thread.
     */
    private val timer = Timer()
    val buttonRawResId = R.raw.light_button
    private val warnRawResId = R.raw.light_warn
    private val warnOffRawResId = R.raw.light_warn_off
    private val warnOnRawResId = R.raw.light_warn_on
    val switchAndFogOffRawResId = R.raw.light_switch_and_fog_off
    val switchAndFogOnRawResId = R.raw.light_switch_and_fog_on
    // 检测项代码
    var operationSequence = StringBuilder(SwitchType.DEFAULT.type)
    /**
     * Read once, when the presenter is created.
     */
    var filePath: String = LightSimulationManager.filePath

    override fun bind(model: BaseModel?) {
        bindBaseModel(model as LightSimulationBaseModel?)
    }

    /**
     * The view and model are stored before listeners and initView, because every handler reads
     * them.
     */
    open fun bindBaseModel(model: LightSimulationBaseModel?) {
        simulationView = view as ElrozoLightSimulationBaseView
        this.model = model
        simulationView?.buttonEmergencyView?.setOnClickListener(this)
        simulationView?.lightHigh?.setOnClickListener(this)
        simulationView?.lightLow?.setOnClickListener(this)
        simulationView?.lightRight?.setOnClickListener(this)
        simulationView?.lightLeft?.setOnClickListener(this)
        initView()
    }

    open fun initView() {
        simulationView?.apply {
            bgDefaultView?.loadImageFile(resolveFile(filePath, model?.bg_default), -1)
            lightDefaultView?.loadImageFile(resolveFile(filePath, model?.switch), -1)
            dashboardDefaultView?.loadImageFile(resolveFile(filePath, model?.meter), -1)
            buttonEmergencyView?.loadImageFile(resolveFile(filePath, model?.warn_off), -1)
            bgFrameView?.loadImageFile(resolveFile(filePath, model?.frame), -1)
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            simulationView?.buttonEmergencyView -> {
                // The branch is chosen on the current flag, and the flag is flipped afterwards.
                if (warnOn) closeWarnLight()
                else turnOnWarnLight()
                warnOn = !warnOn
            }
            simulationView?.lightHigh -> {
                operationSequence.append(SwitchType.HIGH_BEAM.type)
                turnOnHighBeam()
            }
            simulationView?.lightLow -> {
                // Low beam appends the same DEFAULT code that the sequence starts with.
                operationSequence.append(SwitchType.DEFAULT.type)
                turnOnLowBeam()
            }
            simulationView?.lightLeft -> {
                operationSequence.append(CornerLampType.LEFT_LIGHT.type)
                turnOnLeftLight()
            }
            simulationView?.lightRight -> {
                operationSequence.append(CornerLampType.RIGHT_LIGHT.type)
                turnOnRightLight()
            }
        }
    }

    /**
     * The first blink comes 400 ms after this call and repeats every 400 ms, while the looping
     * sound plays until it is paused or replaced.
     */
    open fun turnOnWarnLight() {
        playVoice(warnOnRawResId)
        task?.cancel()
        task = BlinkTask()
        timer.schedule(task, 400, 400)
        playWarnSound()
        simulationView?.buttonEmergencyView?.loadImageFile(resolveFile(filePath, model?.warn_on), -1)
    }

    /**
     * When warn is false, the spoken off cue is skipped. Blinking and sound stop only when no turn
     * lamp is recorded, but the button and meter images are always reset.
     */
    open fun closeWarnLight(warn: Boolean = true) {
        if (warn) playVoice(warnOffRawResId)
        // 转向灯仍打开时不停止闪烁和报警声音
        if (cornerLampType == CornerLampType.DEFAULT) {
            task?.cancel()
            warnPlayer?.pause()
        }

        simulationView?.buttonEmergencyView?.loadImageFile(resolveFile(filePath, model?.warn_off), -1)
        simulationView?.dashboardDefaultView?.loadImageFile(resolveFile(filePath, model?.meter), -1)
    }

    /**
     * Works the same as the hazard start but records LEFT_LIGHT. A running hazard blink is
     * replaced by a new task, not added to.
     */
    open fun turnOnLeftLight() {
        playVoice(switchAndFogOnRawResId)
        task?.cancel()
        task = BlinkTask()
        timer.schedule(task, 400, 400)
        playWarnSound()
        cornerLampType = CornerLampType.LEFT_LIGHT
    }

    /**
     * Same steps as the left lamp in a different order. The cue and the warn sound use separate
     * players, so both are heard.
     */
    open fun turnOnRightLight() {
        task?.cancel()
        playWarnSound()
        task = BlinkTask()
        timer.schedule(task, 400, 400)
        playVoice(switchAndFogOnRawResId)
        cornerLampType = CornerLampType.RIGHT_LIGHT
    }

    /**
     * Blinking keeps running if the hazard is on. Resetting cornerLampType here lets a later
     * closeWarnLight stop it.
     */
    open fun turnOnLowBeam() {
        //点按当前位置对应远近光开关按钮一次
        if (!warnOn) {
            task?.cancel()
            warnPlayer?.pause()
        }
        simulationView?.dashboardDefaultView?.loadImageFile(resolveFile(filePath, model?.meter), -1)
        playVoice(switchAndFogOffRawResId)
        switchType = SwitchType.DEFAULT
        cornerLampType = CornerLampType.DEFAULT
        simulationView?.lightDefaultView?.loadImageFile(resolveFile(filePath, model?.switch), -1)
    }

    /**
     * Only the cue and the state change; no image is swapped.
     */
    open fun turnOnHighBeam() {
        playVoice(switchAndFogOnRawResId)
        switchType = SwitchType.HIGH_BEAM
    }

    open fun turnOnFlashLight() {
        playVoice(switchAndFogOnRawResId)
        switchType = SwitchType.FLASH_LIGHT
    }

    open fun turnOffSwitchAndFog() {
        playVoice(switchAndFogOffRawResId)
        switchType = SwitchType.DEFAULT
    }

    /**
     * Each cue stops and releases the previous player first, so a new cue cuts off one still
     * playing. Any failure is logged and otherwise ignored.
     */
    fun playVoice(rawResId: Int) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer?.stop()
                mediaPlayer?.release()
                mediaPlayer = null
            }
            mediaPlayer = MediaPlayer()
            val afd = ResourceUtils.getResources().openRawResourceFd(rawResId)
            mediaPlayer?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length) // 以raw音频资源作为数据源
            mediaPlayer?.prepare()
            mediaPlayer?.start()
            afd.close()
        } catch (e: Exception) {
            LogUtils.e("LightSimulationControlPresenter", "voice play error" + e.message)
        }
    }

    private fun playWarnSound() {
        try {
            if (warnPlayer != null) {
                warnPlayer?.stop()
                warnPlayer?.release()
                warnPlayer = null
            }
            warnPlayer = MediaPlayer()
            val afd = ResourceUtils.getResources().openRawResourceFd(warnRawResId)
            warnPlayer?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length) // 以raw音频资源作为数据源
            warnPlayer?.prepare()
            warnPlayer?.start()
            // Looping is set after start; the sound repeats until pause, stop or the next call
            // releases the player.
            warnPlayer?.isLooping = true
            afd.close()
        } catch (e: Exception) {
            LogUtils.e("LightSimulationControlPresenter", "voice play error" + e.message)
        }
    }

    /**
     * Example: with "C1G" the result is button + fog + the whole click sequence + warn. With a
     * license without "G", or null, it is button + fog + switch + warn + corner lamp.
     */
    fun buildStatusString(openLicense: String?): String {
        val warnType = if (warnOn) WarnType.WARN_ON else WarnType.WARN_OFF
        return if (openLicense?.contains("G") == true) {// 含"G"时按操作顺序拼接远近光和转向灯
            buttonType.type + fogLampType.type + operationSequence + warnType.type
        } else {
            buttonType.type + fogLampType.type + switchType.type + warnType.type + cornerLampType.type
        }
    }

    /**
     * An inner class, so each tick reaches this presenter's onBlinkTick.
     */
    inner class BlinkTask : TimerTask() {
        override fun run() {
            onBlinkTick()
        }
    }

    abstract fun onBlinkTick()

    fun clearOperationSequence() {
        // Empties the sequence completely, unlike its initial value, which holds the DEFAULT code.
        operationSequence.delete(0, operationSequence.length)
    }

    /**
     * warnOn is cleared before closeWarnLight(false), so no spoken off cue plays. A recorded turn
     * lamp still keeps the blink task scheduled.
     */
    fun onPause() {
        mediaPlayer?.pause()
        warnPlayer?.pause()
        warnOn = false
        paused = false
        closeWarnLight(false)
    }

    /**
     * After timer.cancel() any later schedule call, for example from a click, throws
     * IllegalStateException.
     */
    fun onDestroy() {
        task?.cancel()
        task = null
        timer.cancel()
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        warnPlayer?.stop()
        warnPlayer?.release()
        warnPlayer = null
    }

    fun hideLightDefaultView() {
        simulationView?.lightDefaultView?.visibility = View.GONE
    }

    fun showLightDefaultView() {
        simulationView?.lightDefaultView?.visibility = View.VISIBLE
    }

    /**
     * When either argument is empty, the result falls back to the presenter's own filePath
     * directory, whatever path was passed.
     */
    fun resolveFile(filePath: String? = this.filePath, fileName: String?): File {
        return if (StringUtils.isEmpty(filePath) || StringUtils.isEmpty(fileName)) {
            File(this.filePath)
        } else File(filePath, fileName)
    }

}
