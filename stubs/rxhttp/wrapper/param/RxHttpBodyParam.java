package rxhttp.wrapper.param;

import okhttp3.MediaType;

/**
 * Stand-in for the generated RxHttpBodyParam: one body given whole.
 */
public class RxHttpBodyParam extends RxHttpAbstractBodyParam<BodyParam, RxHttpBodyParam> {
    public RxHttpBodyParam(BodyParam param) {
        super(param);
    }

    /** A RequestBody is sent as it is; another object is written by the converter (JSON). */
    public RxHttpBodyParam setBody(Object body) {
        param.setBody(body);
        return this;
    }

    public RxHttpBodyParam setBody(String content, MediaType mediaType) {
        param.setBody(content, mediaType);
        return this;
    }
}
