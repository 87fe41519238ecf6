package com.solvino.qichebaojia.lib.model.network.response;

import cn.callalin.android.framework.video.lib.common.model.entity.Video;

import com.solvino.qichebaojia.lib.model.entity.EntranceEntity;

import java.io.Serializable;
import java.util.List;

public class NabenRsp implements Serializable {
    private List<EntranceEntity> entranceList;
    private List<VideoModel> videoEntranceList;

    public List<EntranceEntity> getEntranceList() {
        return entranceList;
    }

    public void setEntranceList(List<EntranceEntity> entranceList) {
        this.entranceList = entranceList;
    }

    public List<VideoModel> getVideoEntranceList() {
        return videoEntranceList;
    }

    public void setVideoEntranceList(List<VideoModel> videoEntranceList) {
        this.videoEntranceList = videoEntranceList;
    }

    public static class VideoModel implements Serializable {
        private Video video;
        private String actionUrl;

        public Video getVideo() {
            return video;
        }

        public void setVideo(Video video) {
            this.video = video;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }
    }
}
