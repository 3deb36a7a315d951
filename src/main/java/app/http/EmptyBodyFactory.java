/*
 * Returns a zero-length request body with no media type; the converter and param arguments are
 * never read.
 */
package app.http;

import java.io.IOException;

import okhttp3.RequestBody;

import rxhttp.wrapper.callback.IConverter;

/**
 * 生成空的请求消息体
 */
public final class EmptyBodyFactory {

    public static RequestBody createEmptyBody(IConverter converter, Object param) throws IOException {
        return RequestBody.create(null, new byte[]{});
    }
}
