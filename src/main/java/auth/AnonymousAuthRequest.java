/*
 * A request subclass that handles no response or error and returns null from getRequestUrl.
 */
package auth;

import android.os.Bundle;

public final class AnonymousAuthRequest extends BaseAuthRequest {
    @Override
    protected final void handleResponse(Bundle result) {

    }

    @Override
    protected final void handleError(Bundle result) {

    }

    @Override
    public final String getRequestUrl() {
        return null;
    }
}
