/*
 * Builds a request from the SDK's AuthInfo, a redirect URI, a scope and the constant 2, and takes
 * its URL from the inherited authParams. Responses and errors are left unhandled.
 */
package auth;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;

public final class SsoAuthRequest extends BaseAuthRequest {

    public SsoAuthRequest() {
        super();
    }

    public SsoAuthRequest(AuthInfo authInfo, String redirectUri, String scope) {
        super(authInfo, 2, redirectUri, scope);
    }

    @Override
    protected final void handleResponse(Bundle result) {
    }

    @Override
    protected final void handleError(Bundle result) {
    }

    @Override
    public final String getRequestUrl() {
        return authParams.getUrl();
    }

}
