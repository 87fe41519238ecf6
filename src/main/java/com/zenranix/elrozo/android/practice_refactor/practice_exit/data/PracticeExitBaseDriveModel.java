/*
 * Exit-screen item model that carries a list of BaseDriveDetailModel entries. getItemType returns
 * the base-drive type constant from PracticeExitItemBaseModel's companion, which marks this item
 * as the base-drive kind.
 */
package com.zenranix.elrozo.android.practice_refactor.practice_exit.data;

import com.zenranix.elrozo.android.base_drive.model.BaseDriveDetailModel;

import java.util.List;

public class PracticeExitBaseDriveModel extends PracticeExitItemBaseModel {

    private List<BaseDriveDetailModel> baseDriveLists;

    public List<BaseDriveDetailModel> getBaseDriveLists() {
        return baseDriveLists;
    }

    public void setBaseDriveLists(List<BaseDriveDetailModel> baseDriveLists) {
        this.baseDriveLists = baseDriveLists;
    }

    @Override
    public int getItemType() {

        return PracticeExitItemBaseModel.Companion.getBaseDriveType();
    }
}
