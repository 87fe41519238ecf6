package com.zenranix.elrozo.android.main.data;

import java.util.List;

/**
 * Bottom bar theme from an ad's extra JSON: one icon set and one text for each of the five tabs,
 * an optional background image and the selected and normal tab text colours.
 */
public class MainBottomConfigData {
    private List<TabIcon> tabIcon;
    private List<String> tabText;
    private String tabBackground;
    private String selectedTextColor;
    private String normalTextColor;

    public List<TabIcon> getTabIcon() {
        return tabIcon;
    }

    public void setTabIcon(List<TabIcon> tabIcon) {
        this.tabIcon = tabIcon;
    }

    public List<String> getTabText() {
        return tabText;
    }

    public void setTabText(List<String> tabText) {
        this.tabText = tabText;
    }

    public String getTabBackground() {
        return tabBackground;
    }

    public void setTabBackground(String tabBackground) {
        this.tabBackground = tabBackground;
    }

    public String getSelectedTextColor() {
        return selectedTextColor;
    }

    public void setSelectedTextColor(String selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public String getNormalTextColor() {
        return normalTextColor;
    }

    public void setNormalTextColor(String normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    public static class TabIcon {
        private String normal;
        private String selected;
        private String label;

        public String getNormal() {
            return normal;
        }

        public void setNormal(String normal) {
            this.normal = normal;
        }

        public String getSelected() {
            return selected;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
