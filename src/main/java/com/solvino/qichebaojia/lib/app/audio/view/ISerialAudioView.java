package com.solvino.qichebaojia.lib.app.audio.view;

import com.solvino.qichebaojia.lib.app.base.IBasePagingView;
import com.solvino.qichebaojia.lib.model.entity.Audio;

import java.util.List;

public interface ISerialAudioView extends IBasePagingView {
    void onGetAudioList(List<Audio> audioList);

    void onGetAudioListError(int errorCode, String msg);

    void onGetAudioListNetError(String msg);

    void onGetMoreAudioList(List<Audio> list);

    void onGetMoreAudioListError(int errorCode, String msg);

    void onGetMoreAudioListNetError(String msg);
}
