package com.solvino.qichebaojia.lib.app.dna;

import com.solvino.qichebaojia.lib.model.entity.DnaVideo;
import com.solvino.qichebaojia.lib.model.network.request.DnaVideoRequester;
import com.solvino.qichebaojia.lib.model.network.response.SimpleMcbdRequestCallback;

/**
 * 预取购车DNA视频配置，结果留在请求缓存里
 */
public class DnaVideoDownloader {
    public void getDnaConfig() {
        new DnaVideoRequester().request(new SimpleMcbdRequestCallback<DnaVideo>());
    }
}
