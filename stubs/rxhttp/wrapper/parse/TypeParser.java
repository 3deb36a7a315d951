package rxhttp.wrapper.parse;

import java.lang.reflect.Type;

/**
 * Stand-in for RxHttp's TypeParser: a parser that knows the type it parses into (types[0]).
 */
public abstract class TypeParser<T> implements Parser<T> {
    protected Type[] types;

    protected TypeParser(Type type) {
        this.types = new Type[]{type};
    }
}
