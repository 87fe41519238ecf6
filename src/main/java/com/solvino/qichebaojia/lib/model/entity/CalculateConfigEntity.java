package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

public class CalculateConfigEntity implements Serializable {
    private List<CalculateConfigContent> itemList;

    public List<CalculateConfigContent> getItemList() {
        return itemList;
    }

    public void setItemList(List<CalculateConfigContent> itemList) {
        this.itemList = itemList;
    }

    public static class CalculateConfigContent implements Serializable {
        private String key;
        private String name;
        private double value;
        private List<ItemOrRange> itemsOrRanges;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public List<ItemOrRange> getItemsOrRanges() {
            return itemsOrRanges;
        }

        public void setItemsOrRanges(List<ItemOrRange> itemsOrRanges) {
            this.itemsOrRanges = itemsOrRanges;
        }
    }

    public static class ItemOrRange implements Serializable {
        private String name;
        private double value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }
}
