/*
 * Returns prefetch mode 0 for any speculative-loading config, without reading the argument.
 */
package app.speculative;

import org.chromium.support_lib_boundary.SpeculativeLoadingConfigBoundaryInterface;

public final class SpeculativeLoadingUtil {

    public static int getPrefetchMode(SpeculativeLoadingConfigBoundaryInterface speculativeLoadingConfig) {
        return 0;
    }
}
