package com.solvino.qichebaojia.lib.model.network.response;

import java.io.Serializable;
import java.util.List;

public class HighlightConfigurationRsp implements Serializable {
    public List standardList;
    public List optionList;
    public List recommendList;
}
