/*
 * Voice types, each carrying its string identifier in type.
 */
package com.zenranix.elrozo.android.light_voice.simulation

enum class VoiceType private constructor(val type: String) {
    KE3("kemu3"),
    KE3_LIGHT("kemu3_light"),
    KE3_LIGHT_SINGLE_ORDER("kemu3_light_single_order")
}
