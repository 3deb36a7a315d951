/*
 * Returns the response body unparsed, wrapped with the status code and response in WebProxyData;
 * it is registered as WebProxyResponse. A status outside 200 through 300 raises
 * WebProxyHttpException, so the error body stays readable, and a failed body read raises
 * ParseException with no body text.
 */
package app.network;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

import rxhttp.wrapper.annotation.Parser;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.TypeParser;

/**
 * @description 自定义解析
 */
@Parser(name = "WebProxyResponse")
public class WebProxyResponseParser extends TypeParser<WebProxyData> {
    public WebProxyResponseParser(Type type) {
        super(type);
    }

    @Override
    public WebProxyData onParse(Response response) throws IOException {
        if (response == null) {
            throw new IOException();
        }
        int code = response.code();
        if (code < 200 || code > 300) {
            //请求失败
            throw new WebProxyHttpException(response);
        }
        String bodyStr = null;

        try {
            //获取响应体字符串
            bodyStr = response.body().string();
        } catch (Exception e) {
            //请求成功，但读取响应体失败，抛出ParseException异常，外面统一处理
            //onError事件中将收到ParseException异常
            throw new ParseException(code + "", null, response);
        }

        // Keeping the response leaves its headers reachable, but its body was already consumed by
        // the read above.
        WebProxyData t = new WebProxyData();
        t.code = response.code();
        t.body = bodyStr;
        t.response = response;
        return t;
    }
}
