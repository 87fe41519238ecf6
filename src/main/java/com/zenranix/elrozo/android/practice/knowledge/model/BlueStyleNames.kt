/*
 * Groups three blue style names as compile-time constants, inlined wherever used.
 */
package com.zenranix.elrozo.android.practice.knowledge.model

object BlueStyleNames {
    const val GIF_BLUE = "gif_blue"

    const val IMAGE_BLUE = "image_blue"

    const val TEXT_BLUE = "text_blue"
}
