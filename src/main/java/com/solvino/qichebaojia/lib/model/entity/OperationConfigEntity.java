package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class OperationConfigEntity implements Serializable {

}
