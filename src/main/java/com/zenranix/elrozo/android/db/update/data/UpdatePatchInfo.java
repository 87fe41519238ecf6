/*
 * Carries the description of one database patch: where to download it, MD5 values for the local
 * database before patching, the database after patching and the patch file itself, the patch size,
 * the from/to version numbers and a remark. It is a plain bean with a getter and setter per field
 * and no validation, so every field may be null or zero until set. Serializable lets the whole
 * object, all eight fields, pass through Java serialization.
 */
package com.zenranix.elrozo.android.db.update.data;

import java.io.Serializable;

public class UpdatePatchInfo implements Serializable {

    /**
     * 下载地址
     */
    private String patchUrl;

    /**
     * 当前本地版本的MD5
     */
    private String fromMd5;

    /**
     * 合成结束之后数据库版本的MD5
     */
    private String toMd5;

    /**
     * 补丁包的MD5
     */
    private String patchMd5;

    /**
     * 补丁包大小
     */
    private long patchSize;

    /**
     * Version number the database should reach once the patch is applied; pairs with toMd5.
     */
    private long toVersion;

    /**
     * Version number the patch expects to start from; pairs with fromMd5.
     */
    private long fromVersion;

    /**
     * 补丁包说明信息
     */
    private String remark;

    public String getPatchUrl() {
        return patchUrl;
    }

    public void setPatchUrl(String patchUrl) {
        this.patchUrl = patchUrl;
    }

    public String getFromMd5() {
        return fromMd5;
    }

    public void setFromMd5(String fromMd5) {
        this.fromMd5 = fromMd5;
    }

    public String getToMd5() {
        return toMd5;
    }

    public void setToMd5(String toMd5) {
        this.toMd5 = toMd5;
    }

    public String getPatchMd5() {
        return patchMd5;
    }

    public void setPatchMd5(String patchMd5) {
        this.patchMd5 = patchMd5;
    }

    public long getPatchSize() {
        return patchSize;
    }

    public void setPatchSize(long patchSize) {
        this.patchSize = patchSize;
    }

    public long getToVersion() {
        return toVersion;
    }

    public void setToVersion(long toVersion) {
        this.toVersion = toVersion;
    }

    public long getFromVersion() {
        return fromVersion;
    }

    public void setFromVersion(long fromVersion) {
        this.fromVersion = fromVersion;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
