/*
 * The two verbs RequestBuilder switches on when building the OkHttp request.
 */
package com.cmcm.cmgame.api

enum class HttpMethod constructor() {
    GET,
    POST,
}
