/*
 * Adds every field as a URL query parameter.
 */
package rxhttp.wrapper.param;

import java.util.Map;

/**
 * Stand-in for the generated RxHttpNoBodyParam: parameters go into the query.
 */
public class RxHttpNoBodyParam extends RxHttp<NoBodyParam, RxHttpNoBodyParam> {
    public RxHttpNoBodyParam(NoBodyParam param) {
        super(param);
    }

    public RxHttpNoBodyParam add(String key, Object value) {
        param.addQuery(key, value);
        return this;
    }

    public RxHttpNoBodyParam addAll(Map<String, ?> map) {
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            param.addQuery(entry.getKey(), entry.getValue());
        }
        return this;
    }
}
