// Stand-in for the Baidu TTS SDK's SpeechError.
package com.baidu.tts.client;

public class SpeechError {
    public int code;
    public String description;
}
