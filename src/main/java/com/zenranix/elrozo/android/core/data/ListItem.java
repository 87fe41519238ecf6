/*
 * Wraps one row of a sectioned school list. Each typed constructor stores a single payload (a
 * section header, one school or a group of schools) with its position, and sets type to the
 * matching constant. A reader switches on getType and then calls only the getter for that kind;
 * the other two payloads stay null.
 */
package com.zenranix.elrozo.android.core.data;

public class ListItem {

    public static int TYPE_SECTION = 0;
    public static int TYPE_SCHOOL = 1;
    public final static int TYPE_LIST = 2;

    private int position;

    private SectionData section;
    private SchoolData school;
    private SchoolDataList schoolList;

    private int type;//0为section，1为school,2为schoolList

    public ListItem(SectionData section, int position) {
        this.type = TYPE_SECTION;
        this.section = section;
        this.position = position;
    }

    public ListItem(SchoolData school, int position) {
        this.type = TYPE_SCHOOL;
        this.school = school;
        this.position = position;
    }

    public ListItem(SchoolDataList schoolList, int position) {
        this.type = TYPE_LIST;
        this.schoolList = schoolList;
        this.position = position;
    }

    /**
     * Leaves every payload null and position at 0, so the row carries only its type until the
     * setters fill it in.
     */
    public ListItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Changes only the tag. The getters never check it, so a caller that retypes a row must also
     * set the matching payload.
     */
    public void setType(int type) {
        this.type = type;
    }

    public SchoolData getSchool() {
        return school;
    }

    public void setSchool(SchoolData school) {
        this.school = school;
    }

    public SectionData getSection() {
        return section;
    }

    public void setSection(SectionData section) {
        this.section = section;
    }

    public SchoolDataList getSchoolList() {
        return schoolList;
    }

    public ListItem setSchoolList(SchoolDataList schoolList) {
        this.schoolList = schoolList;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
