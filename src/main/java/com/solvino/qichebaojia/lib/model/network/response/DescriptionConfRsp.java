package com.solvino.qichebaojia.lib.model.network.response;

import java.io.Serializable;
import java.util.List;

public class DescriptionConfRsp implements Serializable {
    public List<String> searchDescList;
}
