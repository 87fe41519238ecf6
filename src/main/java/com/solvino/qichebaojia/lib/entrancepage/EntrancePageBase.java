/*
 * Parcelable pair of an id and a display name for an entrance page. Instances come from the from
 * factory, from fromToEntrancePage2, or from unparcelling. The two UNKNOWN constants are shared
 * fallback instances built when the class loads.
 */
package com.solvino.qichebaojia.lib.entrancepage;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.core.utils.StringUtils;

public class EntrancePageBase implements Parcelable {
    public static final String ENTRANCE_PAGE_1_UNKNOWN_CODE = "000000000";
    public static final String ENTRANCE_PAGE_2_UNKNOWN_CODE = "0000000";
    public static final EntrancePageBase ENTRANCE_PAGE_1_UNKNOWN = EntrancePageBase.from(ENTRANCE_PAGE_1_UNKNOWN_CODE, "未知");
    public static final EntrancePageBase ENTRANCE_PAGE_2_UNKNOWN = EntrancePageBase.from(ENTRANCE_PAGE_2_UNKNOWN_CODE, "未知");

    private String id;
    private String name;

    public EntrancePageBase() {
    }

    protected EntrancePageBase(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static EntrancePageBase from(String id, String name) {
        EntrancePageBase entrancePage = new EntrancePageBase();
        entrancePage.id = id;
        entrancePage.name = name;
        return entrancePage;
    }

    /**
     * An empty name returns the shared ENTRANCE_PAGE_2_UNKNOWN instance and discards the object
     * created above. Otherwise the name becomes the id and the display name is set to fixed
     * placeholder text.
     */
    public static EntrancePageBase fromToEntrancePage2(String name) {
        EntrancePageBase entrancePage = new EntrancePageBase();
        if (StringUtils.isEmpty(name)) {
            entrancePage = EntrancePageBase.ENTRANCE_PAGE_2_UNKNOWN;
        } else {
            entrancePage.id = name;
            entrancePage.name = "本地不知道名称以线上为准";
        }
        return entrancePage;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeToParcel and the Parcel constructor must write and read id then name in the same
        // order; changing one without the other swaps or corrupts the fields.
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    protected EntrancePageBase(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    /**
     * Android requires this public static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<EntrancePageBase> CREATOR = new Creator<EntrancePageBase>() {
        @Override
        public EntrancePageBase createFromParcel(Parcel source) {
            return new EntrancePageBase(source);
        }

        @Override
        public EntrancePageBase[] newArray(int size) {
            return new EntrancePageBase[size];
        }
    };
}
