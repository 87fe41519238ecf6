package com.solvino.qichebaojia.lib.entrancepage;

import android.text.TextUtils;

import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;

/**
 * An entrance page: the page (first) or the spot on it (second) that an order or a visit came
 * from. The constants are keyed by their names.
 */
public class EntrancePage extends EntrancePageBase {
    public enum Type {
        FIRST, SECOND
    }

    public enum First {
        CXIY_CK,
        CXIY_JZCX,
        CXKY_PPLB,
        CXKY_RMCX,
        CXKY_RMPP,
        CXKY_TJXC,
        CXKY_XCBQ,
        CXKY_XCTJ,
        JXY_CK,
        JXY_JXPP,
        JXY_LLJL,
        JXY_SLC,
        JXY_SS,
        MCSY_CK,
        MCSY_DNATC,
        MCSY_DNAZDTC,
        MCSY_ESC,
        MCSY_XC,
        PHB_JJB,
        PHB_RQB,
        PHB_XLB,
        SY_CK,
        SY_DNATC,
        SY_SS,
        WY_LLLS,
        WY_TX,
        WY_WDSC,
        WY_WDTZ,
        XCY_APP,
        XCY_ATJ,
        XCY_SS,
        XCY_WBGC,
        ZDHY_SQ,
        ZDHY_ZX;

        public final EntrancePage entrancePage;

        First() {
            entrancePage = new EntrancePage(name(), name());
        }
    }

    public enum Second {
        BNXCY,
        CCCDBY,
        CPDBY,
        CXICPY,
        CXINGYHY,
        CXIYHY,
        CXIY_BOTTOM,
        CXIY_CXLB,
        CXIY_TOP,
        CZJG,
        GCJSY,
        KBXQY,
        PPZY,
        WBGCF,
        XJY;

        public final EntrancePage entrancePage;

        Second() {
            entrancePage = new EntrancePage(name(), name());
        }

        public static Second parseById(String id) {
            for (Second second : values()) {
                if (second.entrancePage.getId().equals(id)) {
                    return second;
                }
            }
            return null;
        }

        public static Second parseByPageName(String pageName) {
            for (Second second : values()) {
                if (second.entrancePage.getName().equals(pageName)) {
                    return second;
                }
            }
            return null;
        }
    }

    public enum Protocol {
        TO_BNKJ,
        TO_DNA,
        TO_FJKC,
        TO_FKB,
        TO_GCGN,
        TO_GCJS,
        TO_GCJS_JG,
        TO_GXTJ,
        TO_GXXC,
        TO_JJLB,
        TO_JJXQ,
        TO_JXSXQ,
        TO_MCYH,
        TO_PZSC,
        TO_QCRW,
        TO_QJKC,
        TO_QJXC,
        TO_RXPH,
        TO_SSXC,
        TO_SUV,
        TO_TJXC,
        TO_TJXC_JG,
        TO_XNY;

        public final EntrancePage entrancePage;

        Protocol() {
            entrancePage = new EntrancePage(name(), name());
        }
    }

    private final Type type;
    private final String pageId;

    private EntrancePage(String id, String name) {
        this(null, null, id, name);
    }

    private EntrancePage(Type type, String pageId, String id, String name) {
        super(id, name);
        this.type = type;
        this.pageId = pageId;
    }

    /**
     * An entrance page reported by the server for a point on a page: its id is the point, its name
     * the title shown there.
     */
    public static EntrancePage from(Type type, UserBehaviorStatProviderA provider, String parentId,
                                    String parentName, String point, String name) {
        String id = TextUtils.isEmpty(point)
                ? (type == Type.SECOND ? ENTRANCE_PAGE_2_UNKNOWN_CODE : ENTRANCE_PAGE_1_UNKNOWN_CODE)
                : point;
        return new EntrancePage(type, provider == null ? parentId : provider.getPageId(), id,
                TextUtils.isEmpty(name) ? parentName : name);
    }

    public String getSectionName() {
        return getName();
    }

    public Type getType() {
        return type;
    }

    public String getPageId() {
        return pageId;
    }
}
