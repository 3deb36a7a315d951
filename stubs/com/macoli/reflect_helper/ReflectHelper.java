// Stand-in for the reflect_helper library (com.macoli.reflect_helper): finds a class's hidden
// method by calling Class.getDeclaredMethod through reflection itself, so that the caller's
// lookup goes through the system's own code.
package com.macoli.reflect_helper;

import java.lang.reflect.Method;

public final class ReflectHelper {

    private ReflectHelper() {
    }

    public static Method getDeclaredMethod(Class<?> cls, String name, Class<?>[] parameterTypes)
            throws ReflectiveOperationException {
        Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
        return (Method) getDeclaredMethod.invoke(cls, name, parameterTypes);
    }
}
