package base.android.common.util;

import java.lang.reflect.Method;

public class ReflectUtil {

    /** A new object of the class through its no-arg constructor; null on any failure. */
    public static Object newInstance(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /** The declared method, made accessible. */
    public static Method getMethod(Class<?> cls, String name, Class<?>[] parameterTypes) throws NoSuchMethodException {
        Method method = cls.getDeclaredMethod(name, parameterTypes);
        method.setAccessible(true);
        return method;
    }
}
