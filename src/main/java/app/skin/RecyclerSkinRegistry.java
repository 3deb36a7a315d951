/*
 * Registers a create-view interceptor with ThemeSkinService so that RecyclerView tags are built by
 * calling the RecyclerView constructor directly with the inflation context and attributes.
 */
package app.skin;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import org.alee.component.skin.factory2.IExpandedFactory2;
import org.alee.component.skin.service.ThemeSkinService;

public class RecyclerSkinRegistry {
    /**
     * 注册自定义的recycler view Factory2
     */
    public static void registerFactory() {
        ThemeSkinService.getInstance()
                .getCreateViewInterceptor()
                .add(new RecyclerViewFactory());
    }

    private static class RecyclerViewFactory implements IExpandedFactory2 {

        private static final String recyclerViewClassName = RecyclerView.class.getName();

        @NonNull
        @Override
        public View onCreateView(@Nullable View rawView, @Nullable View rootView, @NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
            // The tag is compared exactly against the fully qualified class name. Any other tag,
            // including subclasses of RecyclerView, gets the library's rawView back, which is
            // marked nullable.
            return TextUtils.equals(recyclerViewClassName, name)
                    ? new RecyclerView(context, attrs)
                    : rawView;
        }
    }
}
