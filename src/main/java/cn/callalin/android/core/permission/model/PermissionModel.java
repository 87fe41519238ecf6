package cn.callalin.android.core.permission.model;

import java.io.Serializable;

/**
 * One permission's answer: granted or not, and whether the system would still show its request.
 */
public class PermissionModel implements Serializable {
    private final String name;
    private final boolean granted;
    private final boolean shouldShowRequest;

    public PermissionModel(String name, boolean granted, boolean shouldShowRequest) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequest = shouldShowRequest;
    }

    public String getName() {
        return name;
    }

    public boolean getGranted() {
        return granted;
    }

    public boolean getShouldShowRequest() {
        return shouldShowRequest;
    }
}
