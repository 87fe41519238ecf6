/*
 * Content-free row model with item type 2, used as a closing spacer.
 */
package com.zenranix.elrozo.android.practice.specific_practice.service

import com.zenranix.elrozo.android.practice.specific_practice.model.BaseSpecificModel

class SpecificSpacerModelB : BaseSpecificModel {
    override fun getItemType(): Int {
        return 2
    }
}
