package web;

import zalvinia.DelegatingWebInterceptor;

/**
 * The one interceptor that the e-paper web pages ask for their resources. With no delegate set it
 * supplies none, and the WebView fetches each resource itself.
 */
public class ResourceInterceptor extends DelegatingWebInterceptor {

    private static final ResourceInterceptor INSTANCE = new ResourceInterceptor();

    public static ResourceInterceptor getInstance() {
        return INSTANCE;
    }
}
