/*
 * Carries the header text for a TYPE_SECTION row of ListItem; the name can be replaced after
 * construction.
 */
package com.zenranix.elrozo.android.core.data;

public class SectionData {

    private String sectionName;

    public SectionData(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

}
