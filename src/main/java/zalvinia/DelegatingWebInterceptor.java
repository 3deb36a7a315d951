/*
 * Forwards each interception to a replaceable delegate WebInterceptor. Both methods return null
 * while no delegate is set, and setDelegate can swap or clear the delegate at any time.
 */
package zalvinia;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

public class DelegatingWebInterceptor implements WebInterceptor {

    private WebInterceptor delegate;

    public void setDelegate(WebInterceptor delegate) {
        this.delegate = delegate;
    }

    /**
     * TargetApi only silences lint for WebResourceRequest, which needs API 21; it adds no runtime
     * check.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        if (delegate == null) {
            return null;
        }
        return delegate.interceptRequest(request);
    }

    @Override
    public WebResourceResponse interceptUrl(String url) {
        if (delegate == null) {
            return null;
        }
        return delegate.interceptUrl(url);
    }
}
