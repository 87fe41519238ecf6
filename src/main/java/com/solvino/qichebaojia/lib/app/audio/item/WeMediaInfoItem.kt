/*
 * Wraps one non-null WeMedia so the info row can bind it.
 */
package com.solvino.qichebaojia.lib.app.audio.item

import com.solvino.qichebaojia.lib.model.entity.WeMedia

class WeMediaInfoItem(
    val weMedia: WeMedia)
