package testsupport;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.alee.component.skin.service.ThemeSkinService;
import org.greenrobot.eventbus.EventBus;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric, with the app's Application created anew for each test as for each process: the
 * process-wide EventBus that ThisAppApplication installs, the screens the skin service keeps, the
 * repeat-tap guard's last tap and the picture grid's measured width are dropped after every test.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        chooseServerPort();
    }

    /**
     * The app reads its server settings once, maybe while the Application starts: the chat
     * endpoint's address is fixed before any test runs (the local test server's, in beforeTest).
     */
    private static synchronized void chooseServerPort() {
        if (System.getProperty("wmjx.chat.server") == null) {
            // The chat socket's host (ChatConstants), where a chat test's socket.io endpoint listens.
            System.setProperty("wmjx.chat.server", "ws://127.0.0.1:" + freePort());
        }
    }

    /**
     * The local test server listens (on a port of its own) and the app's settings point at it
     * before the Application starts, so that no test, and no start, reaches another host.
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.bootstrappedClass(TestServer.class).getMethod("get").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    private static int freePort() {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            return socket.getLocalPort();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return Lifecycle.class;
    }

    public static class Lifecycle extends DefaultTestLifecycle {
        /**
         * No test reaches another host: the app's HTTP clients resolve only this machine, and a
         * fixed outside address (the weather's, the e-paper's) fails as with no network.
         */
        @Override
        public void beforeTest(Method method) {
            super.beforeTest(method);
            okhttp3.OkHttpClient app = rxhttp.RxHttpPlugins.getOkHttpClient();
            rxhttp.RxHttpPlugins.init(app.newBuilder().dns(localOnly(app.dns())).build());
            okhttp3.OkHttpClient net = com.drake.net.NetConfig.INSTANCE.getOkHttpClient();
            com.drake.net.NetConfig.INSTANCE.setOkHttpClient(net.newBuilder().dns(localOnly(net.dns())).build());
        }

        private static okhttp3.Dns localOnly(okhttp3.Dns dns) {
            return host -> {
                if (!host.equals("127.0.0.1") && !host.equals("localhost")) {
                    throw new java.net.UnknownHostException(host + ": the tests reach no other host");
                }
                return dns.lookup(host);
            };
        }

        @Override
        public void afterTest(Method method) {
            super.afterTest(method);
            TestServer.reset();
            try {
                Field instance = EventBus.class.getDeclaredField("defaultInstance");
                instance.setAccessible(true);
                instance.set(null, null);
                // The view-model stores that screens of one class share end with the test too.
                app.ui.store.VMStoreRegistry.INSTANCE.getStores().clear();
                // The repeat-tap guard's last tap ends with the test too.
                Field lastTap = app.ui.common.ClickGuard.class.getDeclaredField("lastClickTime");
                lastTap.setAccessible(true);
                lastTap.setLong(null, 0L);
                // The picture grid's width, measured once on the screen of the process, too.
                com.app.ui.view.MultiImageViewLayout.measuredWidth = 0;
                // The floating windows (the listen-news player), registered once in the process, too.
                for (String tag : floating.ListenerRegistry.getListeners().keySet()) {
                    floating.ListenerRegistry.unregister(tag);
                }
                // The context that a screen handed ShareSDK, too.
                Field shareContext = cn.sharesdk.framework.ShareSDK.class.getDeclaredField("context");
                shareContext.setAccessible(true);
                shareContext.set(null, null);
                // The file provider's roots, read once from the data folder of the process, too.
                Field fileRoots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
                fileRoots.setAccessible(true);
                ((java.util.Map<?, ?>) fileRoots.get(null)).clear();
                // The skin service keeps the screens it tells of a theme switch: they end with the
                // test, as with the process.
                Object skins = ThemeSkinService.getInstance();
                for (String name : new String[] {"observers", "skinnedViews"}) {
                    Field field = ThemeSkinService.class.getDeclaredField(name);
                    field.setAccessible(true);
                    Object value = field.get(skins);
                    if (value instanceof java.util.Collection) {
                        ((java.util.Collection<?>) value).clear();
                    } else if (value instanceof java.util.Map) {
                        ((java.util.Map<?, ?>) value).clear();
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
