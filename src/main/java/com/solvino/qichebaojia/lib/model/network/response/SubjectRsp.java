package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.SubjectEntranceEntity;

import java.io.Serializable;
import java.util.List;

public class SubjectRsp implements Serializable {
    public List<SubjectEntranceEntity> imageArea;
    public List<SubjectEntranceEntity> textArea;
}
