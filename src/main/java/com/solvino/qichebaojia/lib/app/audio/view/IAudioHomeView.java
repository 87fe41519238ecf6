package com.solvino.qichebaojia.lib.app.audio.view;

import com.solvino.qichebaojia.lib.app.base.IBasePagingView;
import com.solvino.qichebaojia.lib.model.entity.Audio;
import com.solvino.qichebaojia.lib.model.entity.WeMedia;

import java.util.List;

public interface IAudioHomeView extends IBasePagingView {
    void onGetWeMediaList(List<WeMedia> list);

    void onGetRecommendAudioList(List<Audio> list);

    void onGetAudioList(List<Audio> list);

    void onGetAudioListError(int errorCode, String message);

    void onGetAudioListNetError(String message);

    void onGetMoreAudioList(List<Audio> list);

    void onGetMoreAudioListError(int errorCode, String message);

    void onGetMoreAudioListNetError(String message);
}
