/*
 * Tells the skin library which view attributes it can reskin, turns a view's XML attributes into
 * skin elements, and builds an executor for each element. The static table links each index in the
 * TitleStyleable.BasicSupportAttr styleable array to an attribute name. isSupportAttr matches by
 * name, and parse emits a name-plus-resource-id element for each index that has a value.
 * requireSkinExecutor then hands each element to SkinExecutorFactoryKt.createExecutor.
 */
package app.skin.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.eventbus.TitleStyleable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.alee.component.skin.executor.ISkinExecutor;
import org.alee.component.skin.executor.SkinElement;
import org.alee.component.skin.parser.IThemeSkinExecutorBuilder;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class SkinAttrExecutorBuilder implements IThemeSkinExecutorBuilder {
    /**
     * Keys are indices passed to TypedArray.hasValue and getResourceId, so each must lie within
     * the styleable array; values become the element names.
     */
    private static final Map<Integer, String> attrIdNames = new HashMap<>();

    static {
        // 列表的背景
        attrIdNames.put(28, "rv_backgroundColor");
        attrIdNames.put(31, "tl_indicator_color");
        attrIdNames.put(27, "hl_layoutBackground");
        attrIdNames.put(33, "tl_textUnselectColor");
        attrIdNames.put(30, "tl_divider_color");
        // WheelView未选择的文字颜色
        attrIdNames.put(35, "wheel_item_text_color");
        // WheelView选择的文字颜色
        attrIdNames.put(34, "wheel_selected_item_text_color");
    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean isSupportAttr(@NonNull View view, @NonNull String attrName) {
        // Scans the map values linearly; the view argument plays no part.
        return attrIdNames.containsValue(attrName);
    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public Set<SkinElement> parse(@NonNull Context context, @NonNull AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, TitleStyleable.BasicSupportAttr);
        // A null array gives the caller null rather than an empty set.
        if (typedArray == null) {
            return null;
        }
        Set<SkinElement> supportSkinElements = new HashSet<>();
        try {
            for (Integer attrId : attrIdNames.keySet()) {
                try {
                    // Only attributes present in the XML or style yield an element; a value that
                    // is not a resource reference gets id -1 from getResourceId.
                    if (typedArray.hasValue(attrId)) {
                        supportSkinElements.add(
                                new SkinElement(
                                        attrIdNames.get(attrId),
                                        typedArray.getResourceId(attrId, -1)
                                )
                        );
                    }
                } catch (Throwable throwable) {
                    // ignore
                }
            }
        } catch (Throwable throwable) {
            // ignore
        }
        // Recycling follows both try blocks, whose catches swallow every Throwable, so it still
        // runs when reading an index fails.
        typedArray.recycle();
        return supportSkinElements;
    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public ISkinExecutor requireSkinExecutor(@NonNull View view, @NonNull SkinElement supportSkinElement) {
        return SkinExecutorFactoryKt.createExecutor(view, supportSkinElement);
    }

}
