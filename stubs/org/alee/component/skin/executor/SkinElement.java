// Stand-in for the theme-skin library's SkinElement (org.alee.component.skin.executor): one skinned
// attribute of a view, by name, and the resource it points at.
package org.alee.component.skin.executor;

import java.util.Objects;

public class SkinElement {

    private final String attrName;
    private final int resourceId;

    public SkinElement(String attrName, int resourceId) {
        this.attrName = attrName;
        this.resourceId = resourceId;
    }

    public String getAttrName() {
        return attrName;
    }

    public int getResourceId() {
        return resourceId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SkinElement && ((SkinElement) o).resourceId == resourceId
                && Objects.equals(((SkinElement) o).attrName, attrName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(attrName, resourceId);
    }
}
