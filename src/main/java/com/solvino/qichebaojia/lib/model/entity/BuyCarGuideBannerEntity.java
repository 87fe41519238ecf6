package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class BuyCarGuideBannerEntity implements Serializable {

}
