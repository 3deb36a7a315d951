/*
 * Turns an HTTP response into CodeResponseData by checking the status, reading the body once and
 * deserializing it to the type given to the constructor; it is registered with rxhttp as
 * CodeResponse. Status 200 through 300 inclusive is accepted and anything else raises
 * HttpStatusCodeException. A body that fails to parse, or parses to null, raises ParseException
 * carrying the code and the raw text.
 */
package app.network;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

import app.net.JsonUtils;

import rxhttp.wrapper.annotation.Parser;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.TypeParser;

/**
 * @description 自定义解析
 */
@Parser(name = "CodeResponse")
public class CodeResponseParser<T> extends TypeParser<CodeResponseData<T>> {
    public CodeResponseParser(Type type) {
        super(type);
    }

    @Override
    public CodeResponseData<T> onParse(Response response) throws IOException {
        if (response == null) {
            throw new IOException();
        }
        int code = response.code();
        if (code < 200 || code > 300) {
            //请求失败
            throw new HttpStatusCodeException(response);
        }
        String bodyStr = null;
        T data;
        try {
            //获取真实的json字符串
            bodyStr = response.body().string();
            //再将json字符串解析成具体的实体对象
            data = (T) JsonUtils.fromJsonType(bodyStr, types[0]);
        } catch (Exception e) {
            //请求成功，但数据解析失败，抛出ParseException异常，外面统一处理
            //onError事件中将收到ParseException异常
            throw new ParseException(code + "", bodyStr, response);
        }
        if (data == null) {
            throw new ParseException(code + "", bodyStr, response);
        }
        CodeResponseData<T> t = new CodeResponseData<>();
        t.code = response.code();
        t.data = data;
        // The stored response has already had its body read above, so consumers should use data
        // and not read the body again.
        t.response = response;
        return t;
    }
}
