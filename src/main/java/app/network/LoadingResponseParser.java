/*
 * Parses responses the same way as the plain data parser, but first measures how far the device
 * clock is from the server's using the HTTP Date header and passes that offset to
 * UserManager.setTimeOffset. When parsing the header throws java.text.ParseException, the sync is
 * skipped and the stored offset stays untouched.
 */
package app.network;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;

import app.net.JsonUtils;
import app.util2.AppHelper;
import app.util2.AppUtils;

import user.UserManager;

import okhttp3.Response;

import rxhttp.wrapper.annotation.Parser;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.parse.TypeParser;

@Parser(name = "LoadingResponse")
public class LoadingResponseParser<T> extends TypeParser<T> {
    public LoadingResponseParser(Type type) {
        super(type);
    }

    /**
     * The offset is server minus client: a server time of 1,000,500 ms against a local 1,000,000
     * ms stores +500.
     */
    private void syncServerTime(long serverTime) {
        //时间差 = 服务器当前时间 - 客户端当前时间
        long offset = serverTime-AppUtils.getNowMillis();
        //设置时间差
        UserManager.getInstance().setTimeOffset(offset);
    }

    @Override
    public T onParse(Response response) throws IOException {
        try {
            long serverTime = AppHelper.parseGmtDate(response.header("Date"));
            syncServerTime(serverTime);
        } catch (ParseException e) {
            //Date 头无法解析时不同步时间
        }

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
                //再将json字符串解析成具体的实体对象
                data = (T) JsonUtils.fromJsonType(bodyStr, types[0]);
            }
        } catch (Exception e) {
            //请求成功，但数据解析失败，抛出ParseException异常，外面统一处理
            //onError事件中将收到ParseException异常
            throw new rxhttp.wrapper.exception.ParseException(code + "", bodyStr, response);
        }
        // The fully qualified name is needed because the ParseException imported in this file is
        // java.text's, used for the Date header.
        if (data == null) {
            throw new rxhttp.wrapper.exception.ParseException(code + "", bodyStr, response);
        }
        return data;
    }
}
