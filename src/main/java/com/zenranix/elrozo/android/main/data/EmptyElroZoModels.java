/*
 * Supplies the tail appended to each home list built in this package; the tail is currently a
 * fresh, empty, mutable list whatever source is passed.
 */
package com.zenranix.elrozo.android.main.data;

import com.zenranix.elrozo.android.main.model.BaseElroZoModel;

import mirinex.MiriNexSource;

import java.util.ArrayList;
import java.util.List;

public class EmptyElroZoModels {
    private EmptyElroZoModels() {
    }

    /**
     * The source argument is not read; callers pass their page bundles, so those bundle types must
     * be MiriNexSource values for the calls to compile.
     */
    static List<BaseElroZoModel> createEmptyList(MiriNexSource sourcePageModule) {
        return new ArrayList<>();
    }
}
