/*
 * The contract for supplying a WebResourceResponse for either a URL string or a
 * WebResourceRequest.
 */
package zalvinia;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

public interface WebInterceptor {
    WebResourceResponse interceptUrl(String url);

    WebResourceResponse interceptRequest(WebResourceRequest request);
}
