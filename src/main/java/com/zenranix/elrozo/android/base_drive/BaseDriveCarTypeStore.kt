/*
 * Keeps a car type string in a named preference file and returns an empty string when none is
 * stored.
 */
package com.zenranix.elrozo.android.base_drive

import cn.callalin.android.core.utils.PreferenceUtils2
import prefs.SolraTixManager
import prefs.KemuStyleManager

private const val SHARE_NAME = "__share_name_base_drive__"

object BaseDriveCarTypeStore {
    @JvmStatic
    fun getCarType(): String = PreferenceUtils2.getString(SHARE_NAME, carTypeKey, "")

    @JvmStatic
    fun setCarType(carType: String) {
        PreferenceUtils2.putString(SHARE_NAME, carTypeKey, carType)
    }
}

/**
 * The key is recomputed on each access, so each solraTix and kemuStyle pair reads and writes its
 * own entry.
 */
private val carTypeKey: String
    get() {
        val solraTix = SolraTixManager.getInstance().solraTix.solraTix
        val kemuStyle = KemuStyleManager.getInstance().kemuStyle.kemuStyle
        return "baseDriveCarType" + solraTix + kemuStyle
    }
