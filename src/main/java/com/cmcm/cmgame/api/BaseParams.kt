/*
 * Holds one Gson JsonObject that subclasses fill and return from buildParams.
 */
package com.cmcm.cmgame.api

import com.google.gson.JsonObject

/**
 * Additional parameter model.
 */
open class BaseParams {

    val params = JsonObject()

    open fun buildParams(): JsonObject = params
}
