// Stand-in for the Baidu TTS SDK's SpeechSynthesizer: the online engine can't be reached here, so
// each speak() reports an error to the listener on the main thread.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_AUDIO_ENCODE = "aue";
    public static final String PARAM_AUDIO_RATE = "rate";
    public static final String AUDIO_ENCODE_PCM = "4";
    public static final String AUDIO_BITRATE_PCM = "0";
    /** The code reported when the engine can't synthesize. */
    public static final int ERROR_ENGINE_UNAVAILABLE = -1;

    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SpeechSynthesizerListener listener;
    private int utterance;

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
        final String id = String.valueOf(utterance++);
        handler.post(() -> {
            if (listener != null) {
                SpeechError error = new SpeechError();
                error.code = ERROR_ENGINE_UNAVAILABLE;
                error.description = "speech engine not available";
                listener.onError(id, error);
            }
        });
        return 0;
    }

    public int stop() {
        handler.removeCallbacksAndMessages(null);
        return 0;
    }

    public int pause() {
        return 0;
    }

    public int resume() {
        return 0;
    }

    public void release() {
        stop();
        listener = null;
    }
}
