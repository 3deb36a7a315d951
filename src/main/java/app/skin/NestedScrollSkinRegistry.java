/*
 * Hooks into the skin library's view creation so that layout tags naming NestedScrollView are
 * built directly. registerFactory adds one interceptor to ThemeSkinService's create-view list. The
 * interceptor either constructs the view itself from the inflation context and attributes, or
 * hands the library's candidate view back untouched.
 */
package app.skin;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import org.alee.component.skin.factory2.IExpandedFactory2;
import org.alee.component.skin.service.ThemeSkinService;

public final class NestedScrollSkinRegistry {
    /**
     * 注册换肤全局拦截器
     */
    public static void registerFactory() {
        ThemeSkinService.getInstance().getCreateViewInterceptor().add(new NestedScrollViewFactory());
    }
    /**
     * 自定义的换肤拦截器
     */
    private static class NestedScrollViewFactory implements IExpandedFactory2 {

        /**
         * This is the fully qualified class name, so only layouts that use the full tag match; a
         * short name or a subclass tag does not.
         */
        private static final String nestedScrollViewClassName = NestedScrollView.class.getName();

        @NonNull
        @Override
        public View onCreateView(@Nullable View rawView, @Nullable View rootView, @NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
            //匹配拦截view的类型
            return TextUtils.equals(nestedScrollViewClassName, name)
                    //创建NestedScrollView
                    ? new NestedScrollView(context, attrs)
                    //原样返回
                    : rawView;
        }
    }
}
