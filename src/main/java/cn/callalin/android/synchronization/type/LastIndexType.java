/*
 * Names practice modes, each mapped to a fixed string key returned by getType. No lookup maps a
 * key back to its constant.
 */
package cn.callalin.android.synchronization.type;

public enum LastIndexType {

    CHAPTER("chapter"),
    SEQUENCE("sequence"),
    QIANG_HUA("qianghua"),
    KNOWLEDGE("knowledge"),
    VIP_NANTI("vip_nanti"),
    VIP_YICUO("vip_yicuo"),
    VIP_KNOWLEDGE("vip_knowledge"),
    MY_ERROR("myerror"),
    MY_FAVOR("myfavor"),
    ZHENG_YI("zheng_yi"),
    DIFFICULT("nanti_gongke"),
    DIFFICULT_QUICK_PRACTICE("nanti_quick_practice"),
    NEW_POLICY_NEWLY_PRACTICE("new_policy_newly_practice"),
    EXTENSION_PRACTICE("extension_practice"),
    KEMU_23_PRACTICE("kemu_23_practice"),
    ;


    private String type;

    /**
     * Keys are stored exactly as given, so renaming one changes the string every caller receives.
     */
    private LastIndexType(String type){
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
