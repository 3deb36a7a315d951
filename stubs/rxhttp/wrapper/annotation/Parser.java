package rxhttp.wrapper.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for RxHttp's @Parser annotation. The members that rxhttp-compiler would generate from
 * it (toObservableResponse, toAwaitResponse, ...) are written out in BaseRxHttp and RxHttpExt.kt.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Parser {
    String name();
}
