// Stand-in for the theme-skin library's WindowManager (org.alee.component.skin.page): hooks view
// inflation of every activity, so that views with skinnable attributes (background, textColor,
// src, and what the app's executor builders parse) are kept by ThemeSkinService.
package org.alee.component.skin.page;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.alee.component.skin.executor.ISkinExecutor;
import org.alee.component.skin.executor.SkinElement;
import org.alee.component.skin.executor.ViewSkinExecutor;
import org.alee.component.skin.factory2.IExpandedFactory2;
import org.alee.component.skin.parser.IThemeSkinExecutorBuilder;
import org.alee.component.skin.service.IOptionFactory;
import org.alee.component.skin.service.ThemeSkinService;

import java.util.HashSet;
import java.util.Set;

public final class WindowManager {

    private static final WindowManager INSTANCE = new WindowManager();
    private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};
    private boolean initialized;

    private WindowManager() {
    }

    public static WindowManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, IOptionFactory optionFactory) {
        if (initialized) return;
        initialized = true;
        ThemeSkinService.getInstance().setup(application, optionFactory);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // The factory is installed only from onActivityPreCreated, which Android calls from
            // API 29 on, so activities on older versions get no skin hook here.
            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                LayoutInflater inflater = activity.getLayoutInflater();
                // An inflater that already has a Factory2 keeps it, and no views of that activity
                // are collected for skinning.
                if (inflater.getFactory2() == null) inflater.setFactory2(new SkinFactory(activity));
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static final class SkinFactory implements LayoutInflater.Factory2 {

        private final Activity activity;

        SkinFactory(Activity activity) {
            this.activity = activity;
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            View view = null;
            if (activity instanceof AppCompatActivity) {
                view = ((AppCompatActivity) activity).getDelegate().createView(parent, name, context, attrs);
            }
            if (view == null) view = createByName(name, context, attrs);
            ThemeSkinService service = ThemeSkinService.getInstance();
            for (IExpandedFactory2 interceptor : service.getCreateViewInterceptor()) {
                view = interceptor.onCreateView(view, parent, name, context, attrs);
            }
            if (view != null) collectExecutors(view, context, attrs);
            return view;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return onCreateView(null, name, context, attrs);
        }

        private View createByName(String name, Context context, AttributeSet attrs) {
            LayoutInflater inflater = LayoutInflater.from(context);
            String[] prefixes = name.indexOf('.') < 0 ? PREFIXES : new String[]{null};
            for (String prefix : prefixes) {
                try {
                    return inflater.createView(context, name, prefix, attrs);
                } catch (Exception ignored) {
                    // try the next package
                }
            }
            return null;
        }

        private void collectExecutors(View view, Context context, AttributeSet attrs) {
            Set<ISkinExecutor> executors = new HashSet<>();
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String attrName = attrs.getAttributeName(i);
                String value = attrs.getAttributeValue(i);
                if (value == null || !value.startsWith("@")) continue;
                if ("background".equals(attrName) || "textColor".equals(attrName) || "src".equals(attrName)) {
                    int resId = attrs.getAttributeResourceValue(i, 0);
                    if (resId != 0) executors.add(new ViewSkinExecutor<>(new SkinElement(attrName, resId)));
                }
            }
            for (IThemeSkinExecutorBuilder builder : ThemeSkinService.getInstance().getThemeSkinExecutorBuilders()) {
                Set<SkinElement> elements = builder.parse(context, attrs);
                if (elements == null) continue;
                for (SkinElement element : elements) {
                    ISkinExecutor executor = builder.requireSkinExecutor(view, element);
                    if (executor != null) executors.add(executor);
                }
            }
            if (!executors.isEmpty()) ThemeSkinService.getInstance().addSkinnedView(view, executors);
        }
    }
}
