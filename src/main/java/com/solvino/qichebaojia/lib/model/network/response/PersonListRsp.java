package com.solvino.qichebaojia.lib.model.network.response;

import java.io.Serializable;

public class PersonListRsp implements Serializable {

}
