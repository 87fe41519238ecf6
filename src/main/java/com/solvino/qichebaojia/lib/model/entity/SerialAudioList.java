package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

public class SerialAudioList implements Serializable {
    private AudioSerialGroup.AudioSerial serialAudioSummary;
    private List<Audio> audioList;

    public AudioSerialGroup.AudioSerial getSerialAudioSummary() {
        return serialAudioSummary;
    }

    public void setSerialAudioSummary(AudioSerialGroup.AudioSerial serialAudioSummary) {
        this.serialAudioSummary = serialAudioSummary;
    }

    public List<Audio> getAudioList() {
        return audioList;
    }

    public void setAudioList(List<Audio> audioList) {
        this.audioList = audioList;
    }
}
