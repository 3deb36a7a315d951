package rxhttp.wrapper.param;

import okhttp3.RequestBody;

/**
 * Stand-in for RxHttp's NoBodyParam: a GET whose parameters go into the query.
 */
public class NoBodyParam extends Param {
    public NoBodyParam(String url, Method method) {
        super(url, method);
    }

    @Override
    protected RequestBody getRequestBody() {
        return null;
    }
}
