package app.buycar.util;

import cn.callalin.android.core.utils.LogUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Naive Java Bean(compatible) properties copier.
 * And it's only supporting copy between same name properties, while property type is also
 * compatible.
 * <p>
 * It's similar to Spring framework's BeanUtils.copyProperties.
 * </p>
 * <p>
 * When copy POJO properties, you should take care of the exceptions.
 * Because there are lots of reflection-based operations, such as
 * Class.getMethods, Class.getMethod, Method.invoke, ...
 * </p>
 * <p>
 * The source object should own JavaBean-compatible getter method;
 * meanwhile, the target object should own JavaBean-compatible setter method.
 * </p>
 */
public class BeanPropertyCopier {

    /**
     * Copy properties of 'source' bean to 'target' bean
     *
     * @param source the source bean object
     * @param target the target bean object
     */
    public static void copyProperties(Object source, Object target) {
        if (source == null || target == null) {
            return;
        }
        // For each setter on the target, find the matching getter on the source
        // and pass the getter's value to the setter.
        Method[] methods = target.getClass().getMethods();

        if (methods == null) {
            return;
        }

        // Every public method of the target is tried. A failure on one property is logged and
        // skipped, so the copy can be partial.
        for (int i = 0; i < methods.length; i++) {

            try {
                Method setterMethod = methods[i];
                String getterName = getterNameForSetter(setterMethod);

                if (getterName == null) {
                    continue;
                }

                // Throws NoSuchMethodException when the source has no matching getter; the catch
                // below skips that property.
                Method getterMethod = source.getClass().getMethod(getterName);

                if (isExcludedModifier(getterMethod.getModifiers())) {
                    continue;
                }
                if (getterMethod.getParameterTypes().length != 0) {
                    continue;
                }
                Class<?> retType = getterMethod.getReturnType();
                if (retType == null || retType == void.class || retType == Void.class) {
                    continue;
                }
                Object retVal = getterMethod.invoke(source);
                // A type mismatch, or null into a primitive parameter, throws here and that
                // property is skipped.
                setterMethod.invoke(target, retVal);
            } catch (Exception e) {
                LogUtils.debugThrowable("optimus", e);
            }
        }
    }

    /**
     * Return the getter name of setter method
     */
    private static String getterNameForSetter(Method setterMethod) {
        if (isExcludedModifier(setterMethod.getModifiers())) {
            return null;
        }

        String methodName = setterMethod.getName();

        // A bare "set" is rejected so the derived property name is never empty. Example:
        // setPrice(int) -> getPrice.
        if (!methodName.startsWith("set") || methodName.equals("set")) {
            return null;
        }

        Class<?>[] paramTypes = setterMethod.getParameterTypes();
        if (paramTypes.length != 1) {
            return null;
        }

        // Only boolean maps to an "is" getter, so setVip(boolean) looks for isVip and
        // setVip(Boolean) for getVip.
        return paramTypes[0] == boolean.class ?
                "is" + setterMethod.getName().substring(3) :
                "get" + setterMethod.getName().substring(3);
    }

    /**
     * Applied to both setters and getters. Final methods are excluded as well as non-public,
     * static and abstract ones.
     */
    private static boolean isExcludedModifier(int mod) {
        return !Modifier.isPublic(mod)
                || Modifier.isStatic(mod)
                || Modifier.isAbstract(mod)
                || Modifier.isFinal(mod);
    }
}
