/*
 * Reads a system property by name, returning null when the lookup or the call fails.
 */
package id.symerel.pub.util;

import android.annotation.SuppressLint;

import java.lang.reflect.Method;

public class SystemPropertyUtils {

    // Reads a value from the hidden android.os.SystemProperties API via reflection
    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String propName) {
        String value = null;

        try {
            Class propertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = propertiesClass.getDeclaredMethod("get", String.class);
            // get is static, so the receiver passed to invoke is ignored; any Throwable leaves
            // value null.
            value = (String) getMethod.invoke(propertiesClass, propName);
        } catch (Throwable e) {

        }

        return value;
    }
}
