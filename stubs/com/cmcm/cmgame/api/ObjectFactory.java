// Stand-in for the game SDK's ObjectFactory: a new instance of a class through its no-argument constructor.
package com.cmcm.cmgame.api;

public final class ObjectFactory {
    private ObjectFactory() {
    }

    public static <T> T createInstance(Class<T> clazz) {
        try {
            return clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(clazz.getName(), e);
        }
    }
}
