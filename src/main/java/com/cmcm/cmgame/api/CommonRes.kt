/*
 * Gson model of the common response header. Every field has a default, so a field missing from the
 * JSON keeps it, and ret stays -100.
 */
package com.cmcm.cmgame.api

import com.google.gson.annotations.SerializedName

data class CommonRes(
        @SerializedName("ret")
        val ret: Int = -100,
        @SerializedName("msg")
        val msg: String = "",
        @SerializedName("request_id")
        private val requestId: String = "",
        @SerializedName("retry_ms")
        private val retryMs: String = "",
        @SerializedName("echo_token")
        private val echoToken: String = ""
)
