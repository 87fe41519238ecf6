package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class InsuranceCompanyInquiryParam implements Serializable {

}
