package com.zenranix.elrozo.android.core.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable school record. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order with the same types. Otherwise every later field is read from the wrong bytes.
 */
public class SchoolData implements Parcelable {
    public static final Creator<SchoolData> CREATOR = new Creator<SchoolData>() {
        /**
         * Create a new instance of the Parcelable class, instantiating it
         * from the given Parcel whose data had previously been written by
         * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
         *
         * @param source The Parcel to read the object's data from.
         * @return Returns a new instance of the Parcelable class.
         */
        @Override
        public SchoolData createFromParcel(Parcel source) {
            return new SchoolData(source);
        }

        /**
         * Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         * @return Returns an array of the Parcelable class, with every entry
         * initialized to null.
         */
        @Override
        public SchoolData[] newArray(int size) {
            return new SchoolData[size];
        }
    };

    public String provinceName;
    public String cityName;
    public String cityCode;
    public String schoolName;
    public String schoolCode;
    public long schoolId;

    public int weight;

    /**
     * Sentinel ids, each paired with a string code of the same number: -1 unregistered, 0 custom,
     * -2 added. Keep each id and its code in step when setting one of them.
     */
    public static final long UNREGISTERED_SCHOOL_ID = -1;
    public static final String UNREGISTERED_SCHOOL_CODE = "-1";

    public static final long CUSTOM_SCHOOL_ID = 0;
    public static final String CUSTOM_SCHOOL_CODE = "0";

    public static final long ADDED_SCHOOL_ID = -2;
    public static final String ADDED_SCHOOL_CODE = "-2";

    public SchoolData() {
    }

    /**
     * A school known only by name is marked unregistered with an empty code. Weight -1 matches the
     * full constructor, while the no-arg constructor leaves weight at 0.
     */
    public SchoolData(String schoolName) {
        this.schoolName = schoolName;
        this.schoolId = UNREGISTERED_SCHOOL_ID;
        this.schoolCode = "";
        this.weight = -1;
    }

    public SchoolData(String provinceName, String cityName, String cityCode, String schoolName, String schoolCode, long schoolId) {
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.schoolName = schoolName;
        this.schoolCode = schoolCode;
        this.schoolId = schoolId;
        this.weight = -1;
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by the Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link Parcelable#PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is mirrored field by field in SchoolData(Parcel). writeString also accepts
        // null, so unset names survive the round trip as null.
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(cityCode);
        dest.writeString(schoolName);
        dest.writeString(schoolCode);
        dest.writeLong(schoolId);
        dest.writeInt(weight);
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must be added to both at the
     * same position.
     */
    protected SchoolData(Parcel in) {
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.cityCode = in.readString();
        this.schoolName = in.readString();
        this.schoolCode = in.readString();
        this.schoolId = in.readLong();
        this.weight = in.readInt();
    }

}
