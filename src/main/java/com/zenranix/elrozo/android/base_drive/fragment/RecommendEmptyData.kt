/*
 * Provides one stateless placeholder row reporting the RECOMMEND_EMPTY type, which
 * BaseDriveLeftTabFragment adds when there are no recommendations.
 */
package com.zenranix.elrozo.android.base_drive.fragment

import com.zenranix.elrozo.android.base_drive.model.BaseDriveBaseModel

internal object RecommendEmptyData : BaseDriveBaseModel {
    override fun getBaseDriveType(): BaseDriveBaseModel.BaseDriveType {
        return BaseDriveBaseModel.BaseDriveType.RECOMMEND_EMPTY
    }
}
