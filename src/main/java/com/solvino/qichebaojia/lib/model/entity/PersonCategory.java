package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class PersonCategory implements Serializable {

}
