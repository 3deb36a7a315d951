// Stand-in for the theme-skin library's IThemeSkinOption (org.alee.component.skin.service): the
// skin pack files of one theme, the first one that loads wins.
package org.alee.component.skin.service;

import java.util.LinkedHashSet;

public interface IThemeSkinOption {

    LinkedHashSet<String> getStandardSkinPackPath();
}
