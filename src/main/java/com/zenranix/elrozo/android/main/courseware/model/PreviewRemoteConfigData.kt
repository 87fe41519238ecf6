/*
 * Serializable preview settings, holding a time and a count as nullable strings.
 */
package com.zenranix.elrozo.android.main.courseware.model

import java.io.Serializable

data class PreviewRemoteConfigData(
        var time: String? = null,
        var count: String? = null
) : Serializable
