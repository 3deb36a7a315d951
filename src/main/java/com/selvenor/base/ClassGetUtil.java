package com.selvenor.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Builds the presenter that a screen names as a type argument of its superclass, such as
 * ConfirmLoginPresenter in {@code BaseActivity2<ConfirmLoginPresenter>}.
 */
public class ClassGetUtil {

    private ClassGetUtil() {
    }

    /**
     * Returns a new instance of the i-th type argument of o's direct superclass, or null when the
     * superclass is raw, the argument is no concrete class (BasePresenter itself is abstract) or
     * it has no public no-argument constructor.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getClass(Object o, int i) {
        Type superType = o.getClass().getGenericSuperclass();
        if (!(superType instanceof ParameterizedType)) {
            return null;
        }
        Type[] arguments = ((ParameterizedType) superType).getActualTypeArguments();
        if (i >= arguments.length) {
            return null;
        }
        Type argument = arguments[i];
        if (argument instanceof ParameterizedType) {
            argument = ((ParameterizedType) argument).getRawType();
        }
        if (!(argument instanceof Class)) {
            return null;
        }
        try {
            return ((Class<T>) argument).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
