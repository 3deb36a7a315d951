/*
 * Parses responses whose body arrives Base64-encoded. Unless String is requested, the body is
 * decoded with Base64Decoder, logged and then deserialized to the constructor's type. Status and
 * null handling match the other parsers.
 */
package app.network;

import java.io.IOException;
import java.lang.reflect.Type;

import app.net.JsonUtils;
import app.util2.Base64Decoder;

import app.log3.Logger;

import okhttp3.Response;

import rxhttp.wrapper.annotation.Parser;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.TypeParser;

/**
 * @description 先解密再解析的响应
 */
@Parser(name = "UserVerifiedResponse")
public class UserVerifiedResponseParser<T> extends TypeParser<T> {
    public UserVerifiedResponseParser(Type type) {
        super(type);
    }

    @Override
    public T onParse(Response response) throws IOException {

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
            if (bodyStr != null && types[0] == String.class) {
                data = (T) bodyStr;
            } else {
                //将json字符串解密
                bodyStr = new String(Base64Decoder.decode(bodyStr));
                Logger.log(bodyStr);
                //再将json字符串解析成具体的实体对象
                data = (T) JsonUtils.fromJsonType(bodyStr, types[0]);
            }
        } catch (Exception e) {
            //请求成功，但数据解析失败，抛出ParseException异常，外面统一处理
            //onError事件中将收到ParseException异常
            throw new ParseException(code + "", bodyStr, response);
        }
        if (data == null) {
            throw new ParseException(code + "", bodyStr, response);
        }
        return data;
    }
}
