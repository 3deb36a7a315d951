/*
 * Turns a successful response into the requested type: raw text when that type is String,
 * otherwise JSON through JsonUtils. GET requests whose URL contains /ads but not /wz get an extra
 * pass that drops ad entries with a version above the installed app's version code. A status
 * outside 200 through 300 raises HttpStatusCodeException, and an unreadable, unparsable or null
 * result raises ParseException with the code and body.
 */
package app.network;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import app.model5.AdEntry;
import app.util2.AppHelper;
import util.StringUtils2;

import app.net.JsonUtils;

import okhttp3.Response;

import rxhttp.wrapper.annotation.Parser;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.TypeParser;

@Parser(name = "Response")
public class DataResponseParser<T> extends TypeParser<T> {
    public DataResponseParser(Type type) {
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
            // The type is compared by identity, so only exactly String.class takes the raw path.
            if (bodyStr != null && types[0] == String.class) {
                data = (T) bodyStr;
            } else {
                // Any exception in the filtering branch falls back to a plain parse; if that parse
                // fails too, the outer catch turns it into ParseException.
                try {
                    //过滤广告列表中版本高于当前版本的数据
                    String url=response.request().url().toString();
                    if(response.request().method().equals("GET") && !StringUtils2.isEmpty(url) && url.contains("/ads") && !url.contains("/wz")){
                        List<AdEntry> list=(List<AdEntry>) JsonUtils.fromJsonType(bodyStr,types[0]);
                        int verCode= AppHelper.getVersionCode();
                        if(list!=null && list.size()>0) {
                            // Stepping i back after each removal keeps the scan from skipping the
                            // element that slides into the freed slot: with versions [5, 9, 7] and
                            // version code 7, index 1 is removed, i returns to 1 and the 7 now
                            // there is kept, leaving [5, 7].
                            for (int i=0;i<list.size();i++){
                                if(list.get(i).getVersion()>verCode){
                                    list.remove(i);
                                    i--;
                                }
                            }
                        }
                        // Passed through the null check below; an empty list is still a valid
                        // result.
                        data = (T)list;
                    }else{
                        //再将json字符串解析成具体的实体对象
                        data = (T) JsonUtils.fromJsonType(bodyStr, types[0]);
                    }
                }catch (Exception e_){
                    //再将json字符串解析成具体的实体对象
                    data = (T) JsonUtils.fromJsonType(bodyStr, types[0]);
                }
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
