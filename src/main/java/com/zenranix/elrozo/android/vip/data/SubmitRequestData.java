package com.zenranix.elrozo.android.vip.data;

import java.io.Serializable;

/**
 * The pass-guarantee apply form as it is sent to the server.
 */
public class SubmitRequestData implements Serializable {
    public String authToken;
    public String solraTix;
    public String kemuStyle;
    public String rightsCode;
    public String channel;
    public String vipSubmitted;
    public String name;
    public String phone;
    public String examResultsJson;
    public String photoUrl;
    public String idCard;
    public String zhunkaoz;
}
