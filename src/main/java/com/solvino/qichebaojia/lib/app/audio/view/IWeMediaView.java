package com.solvino.qichebaojia.lib.app.audio.view;

import com.solvino.qichebaojia.lib.app.base.IBasePagingView;
import com.solvino.qichebaojia.lib.model.entity.Audio;
import com.solvino.qichebaojia.lib.model.entity.WeMedia;

import java.util.List;

public interface IWeMediaView extends IBasePagingView {
    void onGetWeMediaInfo(WeMedia weMedia);

    void onGetWeMediaInfoError(int errorCode, String msg);

    void onGetWeMediaInfoNetError(String msg);

    void onGetAudioList(List<Audio> audioList);

    void onGetAudioListError(int errorCode, String msg);

    void onGetAudioListNetError(String msg);

    void onGetMoreAudioList(List<Audio> list);

    void onGetMoreAudioListError(int errorCode, String msg);

    void onGetMoreAudioListNetError(String msg);
}
