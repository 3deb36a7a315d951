// Stand-in for the theme-skin library's IThemeSkinExecutorBuilder (org.alee.component.skin.parser):
// finds the skinned attributes of an inflated view and makes their executors.
package org.alee.component.skin.parser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.alee.component.skin.executor.ISkinExecutor;
import org.alee.component.skin.executor.SkinElement;

import java.util.Set;

public interface IThemeSkinExecutorBuilder {

    boolean isSupportAttr(View view, String attrName);

    Set<SkinElement> parse(Context context, AttributeSet attrs);

    ISkinExecutor requireSkinExecutor(View view, SkinElement element);
}
