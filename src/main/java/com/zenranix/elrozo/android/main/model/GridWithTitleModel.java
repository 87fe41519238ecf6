/*
 * Holds a titled grid section: a label, a generic list of items of type D, a VideoType, an
 * ElroZoItemType set by the caller, an optional ButtonIcon list, a SolraTix style and a total
 * count.
 */
package com.zenranix.elrozo.android.main.model;

import icon.ButtonIcon;
import cn.callalin.android.synchronization.style.SolraTix;

import com.zenranix.elrozo.android.utils.SubjectUtils.VideoType;

import java.util.List;

public class GridWithTitleModel<D> implements BaseElroZoModel {
    private String label;
    private List<D> dataList;
    private VideoType videoType;
    private ElroZoItemType type;

    private List<ButtonIcon> iconList;

    /**
     * Starts as XIAO_CHE, so a grid built without setSolraTix still has a non-null style.
     */
    private SolraTix solraTix = SolraTix.XIAO_CHE;

    /**
     * Stored separately from dataList; nothing keeps it equal to dataList.size(), so it can report
     * a total larger than the items held.
     */
    private int totalSize;

    /**
     * Leaves label, dataList and videoType null until their setters run.
     */
    public GridWithTitleModel() {
    }

    public GridWithTitleModel(VideoType videoType, String label, List<D> dataList) {
        this.videoType = videoType;
        this.label = label;
        this.dataList = dataList;
    }

    public List<ButtonIcon> getIconList() {
        return iconList;
    }

    /**
     * Returns this typed as the raw GridWithTitleModel, so a chained call loses the D type
     * argument.
     */
    public GridWithTitleModel setIconList(List<ButtonIcon> iconList) {
        this.iconList = iconList;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<D> getDataList() {
        return dataList;
    }

    public void setDataList(List<D> dataList) {
        this.dataList = dataList;
    }

    public VideoType getVideoType() {
        return videoType;
    }

    public void setVideoType(VideoType videoType) {
        this.videoType = videoType;
    }

    @Override
    public ElroZoItemType getElroZoType() {
        return type;
    }

    @Override
    public void setElroZoType(ElroZoItemType type) {
        this.type = type;
    }

    public SolraTix getSolraTix() {
        return solraTix;
    }

    public void setSolraTix(SolraTix solraTix) {
        this.solraTix = solraTix;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
