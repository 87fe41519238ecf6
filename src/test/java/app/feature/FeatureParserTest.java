package app.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

import cn.callalin.android.jupiter.model.FeatureDefinition;
import cn.callalin.android.jupiter.model.FeatureList;
import cn.callalin.android.jupiter.model.FeatureModel;
import cn.callalin.android.jupiter.verify.type.FeatureValueType;

public class FeatureParserTest {

    private static FeatureModel feature(String name, int valueType, int multi, String options) {
        FeatureModel model = new FeatureModel();
        model.setFeatureName(name);
        model.setValueType(valueType);
        model.setMultiValue(multi);
        model.setValueOptions(options);
        return model;
    }

    @Test
    public void serverFeaturesBecomeTypedDefinitions() {
        FeatureList list = new FeatureList();
        list.setData(Arrays.asList(
                feature("license", 0, 0, null),
                feature("license", 1, 1, null),
                feature("gearbox", 3, 2, "manual,auto,"),
                feature("future", 9, 0, null)));

        Map<String, FeatureDefinition> features = FeatureParser.parseFeatures(list);
        assertEquals(3, features.size());
        assertEquals(FeatureValueType.INTEGER, features.get("license").getValueType());
        assertTrue(features.get("license").isMultiValue());
        assertFalse(features.get("gearbox").isMultiValue());
        assertEquals(FeatureValueType.ERROR, features.get("future").getValueType());

        FeatureValueType gearbox = features.get("gearbox").getValueType();
        assertEquals(FeatureValueType.STATIC_STRING, gearbox);
        assertTrue(gearbox.verify("gearbox", "auto"));
        assertFalse(gearbox.verify("gearbox", ""));
        assertFalse(gearbox.verify("gearbox", "cvt"));
    }

    @Test
    public void missingOrEmptyListGivesNoFeatures() {
        assertTrue(FeatureParser.parseFeatures(null).isEmpty());
        assertTrue(FeatureParser.parseFeatures(new FeatureList()).isEmpty());
    }
}
