/*
 * Wraps the "resp_common" object, and respCommon is null when that field is absent.
 */
package com.cmcm.cmgame.api

import com.google.gson.annotations.SerializedName

data class ResponseCommonData(
    @SerializedName("resp_common")
    val respCommon: CommonRes? = null
)
