/*
 * Pairs a float value with a Describable label and an optional untyped extra; ChartBase keeps a
 * list of these.
 */
package com.zenranix.elrozo.android.record_rank.model;

import java.io.Serializable;

/**
 * Serializing an Entity also serializes its description and extra, so both must be Serializable at
 * runtime, or writing throws NotSerializableException.
 */
public class Entity implements Serializable {

    private float value;
    private Describable description;
    private Object extra;

    public Entity() {
    }

    public Entity(float value, Describable description) {
        this.value = value;
        this.description = description;
    }

    public Entity(float value, Describable description, Object extra ) {
        this.value = value;
        this.description = description;
        this.extra = extra;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public Describable getDescription() {
        return description;
    }

    public void setDescription(Describable description) {
        this.description = description;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
