/*
 * View type codes for the voice list: chapter is 0, question 1 and footer 2. Each value must stay
 * distinct.
 */
package com.zenranix.elrozo.android.practice.voice_practice.model

object VoiceItemTypes {

    const val ITEM_TYPE_CHAPTER = 0
    const val ITEM_TYPE_QUESTION = 1
    const val ITEM_TYPE_FOOTER = 2
}
