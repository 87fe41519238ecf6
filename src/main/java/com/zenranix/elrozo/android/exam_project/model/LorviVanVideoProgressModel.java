package com.zenranix.elrozo.android.exam_project.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

/**
 * One segment of an exam project video: where it starts (seconds), its title and picture, and
 * whether it is the segment now playing.
 */
public class LorviVanVideoProgressModel implements BaseModel, Serializable {
    private int progress;
    private String title;
    private String image;
    private boolean playing;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
