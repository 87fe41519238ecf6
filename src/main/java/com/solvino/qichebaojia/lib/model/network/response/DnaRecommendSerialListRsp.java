package com.solvino.qichebaojia.lib.model.network.response;

import java.io.Serializable;

public class DnaRecommendSerialListRsp implements Serializable {

}
