package com.solvino.qichebaojia.lib.app.audio.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.AudioSerialGroup;
import com.solvino.qichebaojia.lib.model.entity.SerialAudioList;

import java.util.List;

public interface ISerialAudioHomeView extends IBaseView {
    void onGetGroupList(List<AudioSerialGroup> itemList);

    void onGetGroupListError();

    void onGetGroupListNetError();

    void onGetGuessLike(List<SerialAudioList> itemList);

    void onGetGuessLikeError(int errorCode, String msg);

    void onGetGuessLikeNetError(String msg);
}
