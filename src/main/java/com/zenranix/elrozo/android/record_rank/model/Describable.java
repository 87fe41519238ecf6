/*
 * Supplies the text an Entity holds as the label for its value.
 */
package com.zenranix.elrozo.android.record_rank.model;

public interface Describable {
    String getDescription();
}
