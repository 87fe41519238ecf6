package com.solvino.qichebaojia.lib.app.reputation;

import com.solvino.qichebaojia.lib.model.entity.ReputationEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A tab of the reviews: which of a review's properties it shows. "综合" shows what owners like most
 * and least; each other tab shows one property.
 */
public class ReputationCategory {
    /** The properties every review tells, each with a text and a score. */
    public static final List<String> PROPERTIES = Collections.unmodifiableList(Arrays.asList(
            "最满意", "最不满意", "空间", "动力", "操控", "油耗", "舒适性", "外观", "内饰", "性价比"));

    public static final List<ReputationCategory> CATEGORIES;

    static {
        List<ReputationCategory> categories = new ArrayList<>();
        categories.add(new ReputationCategory("综合", PROPERTIES.subList(0, 2)));
        for (String property : PROPERTIES.subList(2, PROPERTIES.size())) {
            categories.add(new ReputationCategory(property, Collections.singletonList(property)));
        }
        CATEGORIES = Collections.unmodifiableList(categories);
    }

    private final String tabName;
    private final List<String> displayedProperties;

    private ReputationCategory(String tabName, List<String> displayedProperties) {
        this.tabName = tabName;
        this.displayedProperties = displayedProperties;
    }

    public String getTabName() {
        return tabName;
    }

    public List<String> getDisplayedProperties() {
        return displayedProperties;
    }

    public static String getProperty(ReputationEntity reputation, String property) {
        if (reputation == null || reputation.getPropertyMap() == null) {
            return "";
        }
        String value = reputation.getPropertyMap().get(property);
        return value == null ? "" : value;
    }

    public static double getPropertyScore(ReputationEntity reputation, String property) {
        if (reputation == null || reputation.getPropertyScoreMap() == null) {
            return 0;
        }
        Double score = reputation.getPropertyScoreMap().get(property);
        return score == null ? 0 : score;
    }
}
