/*
 * Looks up a class by name, returning null instead of throwing when loading or initializing fails.
 */
package id.symerel.pub.util;

public class ClassUtils {

    public static Class<?> loadClass(String className) {
        Class<?> clazz = null;

        try {
            clazz = Class.forName(className);
        } catch (Throwable ignored) {
        }

        return clazz;
    }

}
