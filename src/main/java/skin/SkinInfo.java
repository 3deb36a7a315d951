package skin;

import linkconfig.LinkConfig;

/**
 * The skin of an app version: the path of its theme package (empty when none applies) and the
 * link settings that come with it.
 */
public class SkinInfo {
    private String path;
    private LinkConfig linkConfig;

    public String getPath() {
        return path;
    }

    public LinkConfig getLinkConfig() {
        return linkConfig;
    }
}
