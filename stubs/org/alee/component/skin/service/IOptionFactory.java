// Stand-in for the theme-skin library's IOptionFactory (org.alee.component.skin.service): maps a
// theme style to its skin option; null means the app's own resources.
package org.alee.component.skin.service;

public interface IOptionFactory {

    int defaultTheme();

    IThemeSkinOption requireOption(int style);
}
