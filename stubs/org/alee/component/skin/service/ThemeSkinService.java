// Stand-in for the theme-skin library's ThemeSkinService (org.alee.component.skin.service): holds
// the current skin pack, the skinned views of every screen and the observers; switching the theme
// loads the style's pack, re-applies every view and tells the observers.
package org.alee.component.skin.service;

import android.content.Context;
import android.util.Log;
import android.view.View;

import org.alee.component.skin.executor.ISkinExecutor;
import org.alee.component.skin.factory2.IExpandedFactory2;
import org.alee.component.skin.pack.IThemeSkinPack;
import org.alee.component.skin.pack.SkinPack;
import org.alee.component.skin.parser.IThemeSkinExecutorBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ThemeSkinService {

    private static final ThemeSkinService INSTANCE = new ThemeSkinService();

    private final List<ISwitchThemeSkinObserver> observers = new CopyOnWriteArrayList<>();
    private final List<IThemeSkinExecutorBuilder> executorBuilders = new CopyOnWriteArrayList<>();
    private final List<IExpandedFactory2> createViewInterceptors = new CopyOnWriteArrayList<>();
    private final Map<View, Set<ISkinExecutor>> skinnedViews = new WeakHashMap<>();
    private Context context;
    private IOptionFactory optionFactory;
    private IThemeSkinPack currentThemeSkinPack;

    private ThemeSkinService() {
    }

    public static ThemeSkinService getInstance() {
        return INSTANCE;
    }

    /** Called once by WindowManager.init. */
    public void setup(Context context, IOptionFactory optionFactory) {
        this.context = context.getApplicationContext();
        this.optionFactory = optionFactory;
        currentThemeSkinPack = SkinPack.original(this.context);
    }

    public void subscribeSwitchThemeSkin(ISwitchThemeSkinObserver observer) {
        if (!observers.contains(observer)) observers.add(observer);
    }

    public void unsubscribeSwitchThemeSkin(ISwitchThemeSkinObserver observer) {
        observers.remove(observer);
    }

    public void addThemeSkinExecutorBuilder(IThemeSkinExecutorBuilder builder) {
        executorBuilders.add(builder);
    }

    public List<IThemeSkinExecutorBuilder> getThemeSkinExecutorBuilders() {
        return executorBuilders;
    }

    public List<IExpandedFactory2> getCreateViewInterceptor() {
        return createViewInterceptors;
    }

    public IThemeSkinPack getCurrentThemeSkinPack() {
        return currentThemeSkinPack;
    }

    /** Keeps the view's executors and applies them when a skin other than the original is on. */
    public void addSkinnedView(View view, Set<ISkinExecutor> executors) {
        synchronized (skinnedViews) {
            skinnedViews.put(view, executors);
        }
        if (!SkinPack.ORIGINAL.equals(currentThemeSkinPack.getName())) apply(view, executors);
    }

    public void switchThemeSkin(int style) {
        if (context == null) return;
        IThemeSkinPack pack = null;
        IThemeSkinOption option = optionFactory == null ? null : optionFactory.requireOption(style);
        if (option != null) {
            for (String path : option.getStandardSkinPackPath()) {
                pack = SkinPack.load(context, path);
                if (pack != null) break;
                if (Config.getInstance().isEnableDebugMode()) Log.d("ThemeSkin", "no skin pack at " + path);
            }
        }
        currentThemeSkinPack = pack != null ? pack : SkinPack.original(context);
        List<Map.Entry<View, Set<ISkinExecutor>>> views;
        synchronized (skinnedViews) {
            views = new ArrayList<>(skinnedViews.entrySet());
        }
        for (Map.Entry<View, Set<ISkinExecutor>> entry : views) apply(entry.getKey(), entry.getValue());
        for (ISwitchThemeSkinObserver observer : observers) observer.onThemeSkinSwitch();
    }

    private void apply(View view, Set<ISkinExecutor> executors) {
        for (ISkinExecutor executor : executors) {
            try {
                executor.execute(view, currentThemeSkinPack);
            } catch (RuntimeException e) {
                if (Config.getInstance().isEnableDebugMode()) Log.w("ThemeSkin", "skin not applied", e);
            }
        }
    }
}
