/*
 * Serializable record of a practice level with its right and error counts.
 */
package com.zenranix.elrozo.android.paid_vip.data

import java.io.Serializable

data class KnowledgePracticeResult(val level: Int, val right: Int, val error: Int) : Serializable
