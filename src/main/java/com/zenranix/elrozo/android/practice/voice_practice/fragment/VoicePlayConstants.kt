/*
 * String constants for a play-question key and a play-index-changed action.
 */
package com.zenranix.elrozo.android.practice.voice_practice.fragment

object VoicePlayConstants {

    const val KEY_PLAY_QUESTION = "__kay_play_question__"
    const val ACTION_PLAY_INDEX_CHANGED = "action_play_index_changed"
}
