/*
 * Wraps a list of BaseDriveDetailModel entries as one list item whose ElroZoItemType is fixed at
 * BASE_DRIVE.
 */
package com.zenranix.elrozo.android.main.model;

import com.zenranix.elrozo.android.base_drive.model.BaseDriveDetailModel;

import java.util.List;

public class MainBaseDriveModel implements BaseElroZoModel {

    /**
     * Null until setBaseDriveLists runs; the caller's list is stored as given, not copied.
     */
    private List<BaseDriveDetailModel> baseDriveLists;

    public List<BaseDriveDetailModel> getBaseDriveLists() {
        return baseDriveLists;
    }

    public void setBaseDriveLists(List<BaseDriveDetailModel> baseDriveLists) {
        this.baseDriveLists = baseDriveLists;
    }

    /**
     * Always BASE_DRIVE. setElroZoType is empty, so the type cannot be changed.
     */
    @Override
    public ElroZoItemType getElroZoType() {
        return ElroZoItemType.BASE_DRIVE;
    }

    @Override
    public void setElroZoType(ElroZoItemType type) {

    }
}
