/*
 * Builds a set of integer arrays once, when the companion object is first loaded. Each array turns
 * the ordinal of a CornerLampType, FogLampType, ButtonType or SwitchType constant into a small
 * case number. Every array is sized to the full constant count of its enum, so any constant that
 * the init block does not write reads as 0. A caller indexes an array with a constant's ordinal
 * and branches on the number it gets back. Nothing in this class changes the arrays after the init
 * block.
 */
package app.telvivik

import com.zenranix.elrozo.android.light_voice.simulation.ButtonType
import com.zenranix.elrozo.android.light_voice.simulation.CornerLampType
import com.zenranix.elrozo.android.light_voice.simulation.FogLampType
import com.zenranix.elrozo.android.light_voice.simulation.SwitchType

/**
 * Lookup tables from lamp enum ordinals to switch case numbers, one table per switch.
 * Entries left at 0 fall through to the default branch.
 */
class LampSwitchMaps {
    companion object {
        /**
         * This is the only table created at its declaration, so it exists before the init block
         * writes into it. CornerLampType.DEFAULT is not written here and keeps 0.
         */
        @JvmField val cornerLampTypeMap = IntArray(CornerLampType.values().size)
        /**
         * This val and the ones below have no initializer. Kotlin requires each to be assigned
         * exactly once in the init block before the companion finishes loading.
         */
        @JvmField val fogLampTypeMap: IntArray
        @JvmField val fogLampTypeMap1: IntArray
        @JvmField val buttonTypeMap: IntArray
        @JvmField val fogLampTypeMap2: IntArray
        @JvmField val fogLampTypeMap3: IntArray
        @JvmField val buttonTypeMap1: IntArray
        @JvmField val buttonTypeMap2: IntArray
        @JvmField val buttonTypeMap3: IntArray
        @JvmField val fogLampTypeMap4: IntArray
        @JvmField val buttonTypeMap4: IntArray
        @JvmField val buttonTypeMap5: IntArray
        @JvmField val fogLampTypeMap5: IntArray
        @JvmField val fogLampTypeMap6: IntArray
        @JvmField val buttonTypeMap6: IntArray
        @JvmField val cornerLampTypeMap1: IntArray
        @JvmField val switchTypeMap: IntArray
        @JvmField val switchTypeMap1: IntArray
        @JvmField val fogLampTypeMap7: IntArray
        @JvmField val buttonTypeMap7: IntArray
        @JvmField val cornerLampTypeMap2: IntArray
        @JvmField val cornerLampTypeMap3: IntArray

        /**
         * Sizes and indexes both come from the enums at load time. Adding or reordering constants
         * keeps every index in range, and any new constant maps to 0 until a line here assigns it.
         */
        init {
            cornerLampTypeMap[CornerLampType.RIGHT_LIGHT.ordinal] = 1
            cornerLampTypeMap[CornerLampType.LEFT_LIGHT.ordinal] = 2
            // Each array is allocated right before its own entries are written. Moving a write
            // above its allocation would not compile for these vals.
            fogLampTypeMap = IntArray(FogLampType.values().size)
            fogLampTypeMap[FogLampType.FRONT_LIGHT.ordinal] = 1
            fogLampTypeMap[FogLampType.BEHIND_LIGHT.ordinal] = 2
            fogLampTypeMap1 = IntArray(FogLampType.values().size)
            fogLampTypeMap1[FogLampType.FRONT_LIGHT.ordinal] = 1
            fogLampTypeMap1[FogLampType.BEHIND_LIGHT.ordinal] = 2
            buttonTypeMap = IntArray(ButtonType.values().size)
            buttonTypeMap[ButtonType.LOW_LIGHT.ordinal] = 1
            buttonTypeMap[ButtonType.FRAME_LIGHT.ordinal] = 2
            fogLampTypeMap2 = IntArray(FogLampType.values().size)
            // Unlike fogLampTypeMap, this table also gives DEFAULT a number. FogLampType.DEFAULT
            // reads 1 here, while in fogLampTypeMap it reads 0.
            fogLampTypeMap2[FogLampType.DEFAULT.ordinal] = 1
            fogLampTypeMap2[FogLampType.FRONT_LIGHT.ordinal] = 2
            fogLampTypeMap2[FogLampType.BEHIND_LIGHT.ordinal] = 3
            fogLampTypeMap3 = IntArray(FogLampType.values().size)
            fogLampTypeMap3[FogLampType.DEFAULT.ordinal] = 1
            fogLampTypeMap3[FogLampType.FRONT_LIGHT.ordinal] = 2
            fogLampTypeMap3[FogLampType.BEHIND_LIGHT.ordinal] = 3
            buttonTypeMap1 = IntArray(ButtonType.values().size)
            buttonTypeMap1[ButtonType.DEFAULT.ordinal] = 1
            buttonTypeMap1[ButtonType.FRAME_LIGHT.ordinal] = 2
            buttonTypeMap2 = IntArray(ButtonType.values().size)
            buttonTypeMap2[ButtonType.DEFAULT.ordinal] = 1
            buttonTypeMap2[ButtonType.FRAME_LIGHT.ordinal] = 2
            buttonTypeMap2[ButtonType.LOW_LIGHT.ordinal] = 3
            buttonTypeMap3 = IntArray(ButtonType.values().size)
            buttonTypeMap3[ButtonType.DEFAULT.ordinal] = 1
            buttonTypeMap3[ButtonType.FRAME_LIGHT.ordinal] = 2
            buttonTypeMap3[ButtonType.LOW_LIGHT.ordinal] = 3
            fogLampTypeMap4 = IntArray(FogLampType.values().size)
            // The numbering here is the reverse of fogLampTypeMap. BEHIND_LIGHT reads 1 here but 2
            // there, so each table must be paired with its own branches.
            fogLampTypeMap4[FogLampType.BEHIND_LIGHT.ordinal] = 1
            fogLampTypeMap4[FogLampType.FRONT_LIGHT.ordinal] = 2
            buttonTypeMap4 = IntArray(ButtonType.values().size)
            buttonTypeMap4[ButtonType.DEFAULT.ordinal] = 1
            buttonTypeMap4[ButtonType.FRAME_LIGHT.ordinal] = 2
            buttonTypeMap4[ButtonType.LOW_LIGHT.ordinal] = 3
            buttonTypeMap5 = IntArray(ButtonType.values().size)
            buttonTypeMap5[ButtonType.DEFAULT.ordinal] = 1
            buttonTypeMap5[ButtonType.FRAME_LIGHT.ordinal] = 2
            buttonTypeMap5[ButtonType.LOW_LIGHT.ordinal] = 3
            // Only DEFAULT and FRONT_LIGHT are numbered here. BEHIND_LIGHT keeps 0 in this table.
            fogLampTypeMap5 = IntArray(FogLampType.values().size)
            fogLampTypeMap5[FogLampType.DEFAULT.ordinal] = 1
            fogLampTypeMap5[FogLampType.FRONT_LIGHT.ordinal] = 2
            fogLampTypeMap6 = IntArray(FogLampType.values().size)
            fogLampTypeMap6[FogLampType.DEFAULT.ordinal] = 1
            fogLampTypeMap6[FogLampType.BEHIND_LIGHT.ordinal] = 2
            fogLampTypeMap6[FogLampType.FRONT_LIGHT.ordinal] = 3
            buttonTypeMap6 = IntArray(ButtonType.values().size)
            buttonTypeMap6[ButtonType.DEFAULT.ordinal] = 1
            buttonTypeMap6[ButtonType.LOW_LIGHT.ordinal] = 2
            buttonTypeMap6[ButtonType.FRAME_LIGHT.ordinal] = 3
            cornerLampTypeMap1 = IntArray(CornerLampType.values().size)
            cornerLampTypeMap1[CornerLampType.RIGHT_LIGHT.ordinal] = 1
            cornerLampTypeMap1[CornerLampType.LEFT_LIGHT.ordinal] = 2
            // For example, switchTypeMap[SwitchType.FLASH_LIGHT.ordinal] yields 3, and any
            // SwitchType constant not listed yields 0.
            switchTypeMap = IntArray(SwitchType.values().size)
            switchTypeMap[SwitchType.DEFAULT.ordinal] = 1
            switchTypeMap[SwitchType.HIGH_BEAM.ordinal] = 2
            switchTypeMap[SwitchType.FLASH_LIGHT.ordinal] = 3
            switchTypeMap1 = IntArray(SwitchType.values().size)
            switchTypeMap1[SwitchType.DEFAULT.ordinal] = 1
            switchTypeMap1[SwitchType.HIGH_BEAM.ordinal] = 2
            switchTypeMap1[SwitchType.FLASH_LIGHT.ordinal] = 3
            fogLampTypeMap7 = IntArray(FogLampType.values().size)
            fogLampTypeMap7[FogLampType.BEHIND_LIGHT.ordinal] = 1
            fogLampTypeMap7[FogLampType.FRONT_LIGHT.ordinal] = 2
            buttonTypeMap7 = IntArray(ButtonType.values().size)
            // This table numbers LOW_LIGHT alone, so DEFAULT and FRAME_LIGHT both read 0 here.
            buttonTypeMap7[ButtonType.LOW_LIGHT.ordinal] = 1
            cornerLampTypeMap2 = IntArray(CornerLampType.values().size)
            // LEFT_LIGHT gets 1 here, the opposite of cornerLampTypeMap, where RIGHT_LIGHT gets 1.
            cornerLampTypeMap2[CornerLampType.LEFT_LIGHT.ordinal] = 1
            cornerLampTypeMap2[CornerLampType.RIGHT_LIGHT.ordinal] = 2
            cornerLampTypeMap3 = IntArray(CornerLampType.values().size)
            // This is the only corner-lamp table that numbers DEFAULT, giving the values 1, 2 and
            // 3 for DEFAULT, LEFT_LIGHT and RIGHT_LIGHT.
            cornerLampTypeMap3[CornerLampType.DEFAULT.ordinal] = 1
            cornerLampTypeMap3[CornerLampType.LEFT_LIGHT.ordinal] = 2
            cornerLampTypeMap3[CornerLampType.RIGHT_LIGHT.ordinal] = 3
        }
    }
}
