package rxhttp.wrapper.param;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rxhttp.RxHttpPlugins;

/**
 * Stand-in for RxHttp's BodyParam: one body given whole, as a RequestBody, as text with its media
 * type, or as an object that the converter (JSON) writes.
 */
public class BodyParam extends Param {
    private Object body;

    public BodyParam(String url, Method method) {
        super(url, method);
    }

    public BodyParam setBody(Object body) {
        this.body = body;
        return this;
    }

    public BodyParam setBody(String content, MediaType mediaType) {
        this.body = RequestBody.create(content, mediaType);
        return this;
    }

    @Override
    protected RequestBody getRequestBody() throws IOException {
        if (body == null || body instanceof RequestBody) {
            return (RequestBody) body;
        }
        return RxHttpPlugins.getConverter().convert(body);
    }
}
