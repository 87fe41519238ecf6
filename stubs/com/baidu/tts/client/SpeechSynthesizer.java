// Stand-in for the Baidu TTS SDK's SpeechSynthesizer: no engine and no sound here. Each speak()
// reports to the listener, on the main thread, that the utterance starts, then that it ends after
// the time speaking its text would take (SPEAKING_MS_PER_CHAR a character). stop() drops the
// utterance under way; pause() holds its end until resume().
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_AUDIO_ENCODE = "aue";
    public static final String PARAM_AUDIO_RATE = "rate";
    public static final String AUDIO_ENCODE_PCM = "4";
    public static final String AUDIO_BITRATE_PCM = "0";
    /** The time taken to speak one character. */
    public static final long SPEAKING_MS_PER_CHAR = 150;

    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SpeechSynthesizerListener listener;
    private int utterance;
    private Runnable finish;
    private long finishAt;
    private long pausedLeft = -1;

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public int setParam(String key, String value) {
        return 0;
    }

    public int initTts(TtsMode mode) {
        return 0;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int speak(String text) {
        stop();
        final String id = String.valueOf(utterance++);
        final long duration = (text == null ? 0 : text.length()) * SPEAKING_MS_PER_CHAR;
        finish = () -> {
            finish = null;
            if (listener != null) {
                listener.onSpeechFinish(id);
            }
        };
        handler.post(() -> {
            if (listener != null) {
                listener.onSpeechStart(id);
            }
            finishAt = SystemClock.uptimeMillis() + duration;
            handler.postAtTime(finish, finishAt);
        });
        return 0;
    }

    public int stop() {
        handler.removeCallbacksAndMessages(null);
        finish = null;
        pausedLeft = -1;
        return 0;
    }

    public int pause() {
        if (finish != null && pausedLeft < 0) {
            handler.removeCallbacks(finish);
            pausedLeft = Math.max(0, finishAt - SystemClock.uptimeMillis());
        }
        return 0;
    }

    public int resume() {
        if (finish != null && pausedLeft >= 0) {
            finishAt = SystemClock.uptimeMillis() + pausedLeft;
            pausedLeft = -1;
            handler.postAtTime(finish, finishAt);
        }
        return 0;
    }

    public void release() {
        stop();
        listener = null;
    }
}
