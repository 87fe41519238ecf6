/*
 * Fixed set of vehicle and licence categories. Each holds an app key, a database key, a display
 * name, licence classes, a normal-licence flag and a database type. Two lookups map a string back
 * to a constant, one by app key and one by database key, and both fall back to XIAO_CHE.
 */
package cn.callalin.android.synchronization.style;

/** 驾考车型种类 */
public enum SolraTix {

    XIAO_CHE("xiaoche","car", "小车","C1/C2/C3",true, "xiaoche"),
    HUO_CHE("huoche","truck", "货车","A2/B2",true,"others"),
    KE_CHE("keche","bus", "客车","A1/A3/B1",true,"others"),
    MOTO("moto","moto", "摩托车","D/E/F",true, "others"),

    KE_YUN("keyun","keyun", "客运","", false, "others"),
    HUO_YUN("huoyun","huoyun", "货运","",false, "others"),
    WEI_XIAN("weixian","weixian", "危险品","", false, "others"),
    JIAO_LIAN("jiaolian","jiaolian", "教练员","",false, "others"),
    TAXI("chuzu","chuzu", "出租车","",false, "others"),
    WANG_YUE_CHE("wangyue","wangyue", "网约车","",false, "others");

    //小车:car
    //摩托车:moto

    String solraTix;
    /**
     * Only the first four entries have normalLicense true and a non-empty licenseType; the rest
     * use an empty string.
     */
    String styleName;
    String licenseType;
    boolean normalLicense;
    /**
     * Only XIAO_CHE has dbType "xiaoche". Every other entry shares "others", so dbType cannot tell
     * those entries apart.
     */
    String dbType;
    String dbSolraTix;

    /**
     * The arguments are not in field order: dbSolraTix is second and styleName third. Keep this
     * order when adding entries.
     */
    SolraTix(String solraTix,String dbSolraTix, String styleName, String licenseType, boolean normalLicense, String dbType) {
        this.solraTix = solraTix;
        this.dbSolraTix = dbSolraTix;
        this.styleName = styleName;
        this.licenseType = licenseType;
        this.normalLicense = normalLicense;
        this.dbType = dbType;
    }

    public String getSolraTix() {
        return solraTix;
    }
    public String getDBSolraTix() {
        return dbSolraTix;
    }

    public String getStyleName() {
        return styleName;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public boolean isNormalLicense() {
        return normalLicense;
    }

    public String getDbType() {
        return dbType;
    }

    /**
     * Scans the app keys in declaration order. Null or unmatched input returns XIAO_CHE, so a
     * caller cannot tell a miss from a real "xiaoche".
     */
    public static SolraTix parseSolraTix(String solraTix){

        for (SolraTix item : SolraTix.values()){
            if(item.getSolraTix().equals(solraTix)){
                return item;
            }
        }

        return XIAO_CHE;
    }

    /**
     * Matches dbSolraTix instead. For example, "car" gives XIAO_CHE, while parseSolraTix needs
     * "xiaoche". Unmatched input also falls back to XIAO_CHE.
     */
    public static SolraTix parseDbSolraTix(String solraTix){

        for (SolraTix item : SolraTix.values()){
            if(item.getDBSolraTix().equals(solraTix)){
                return item;
            }
        }

        return XIAO_CHE;
    }

}
