/*
 * Holds the list reference it is given, without copying, so a group of schools can travel as one
 * TYPE_LIST payload in ListItem.
 */
package com.zenranix.elrozo.android.core.data;

import java.util.List;

public class SchoolDataList {

    private List<SchoolData> schoolList;

    public SchoolDataList(List<SchoolData> schoolList) {
        this.schoolList = schoolList;
    }

    public List<SchoolData> getSchoolList() {
        return schoolList;
    }

    public SchoolDataList setSchoolList(List<SchoolData> schoolList) {
        this.schoolList = schoolList;
        return this;
    }

}
