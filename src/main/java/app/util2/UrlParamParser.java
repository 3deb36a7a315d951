/*
 * Splits a URL's query string into a map from key to value, without decoding.
 */
package app.util2;

import java.util.HashMap;
import java.util.Map;

public class UrlParamParser {
	private static String extractQueryString(String url){
		// The query is the text between the first and second question marks, or null when there is
		// none; "a?x=1?y=2" gives "x=1".
		url=url.trim();
		String qs=null;
		String[] aux=url.split("[?]");
		if (url.length()>1&&aux.length>1){
			qs=aux[1];
		}
		return qs;
	}

    public static Map<String,String> parseQueryParams(String url){
        Map<String,String> params=new HashMap<String,String>();
        
        String qs=extractQueryString(url);
        if (null == qs){
            return params;
        }
        String[] arr=qs.split("[&]");
        for (String keyValuePair : arr) {
            // A pair like "k=1=2" keeps only 1, and a bare "flag" maps to an empty string. Empty
            // segments are skipped, and a repeated key keeps its last value.
            String[] keyValue = keyValuePair.split("[=]");
            if (keyValue.length > 1) {
                params.put(keyValue[0], keyValue[1]);
            } else {
                if (!"".equals(keyValue[0])) {
                    params.put(keyValue[0], "");
                }
            }
        }
        return params;
    }
}
