/*
 * Lists the class files of each binding package on the test class path and loads every class whose
 * name ends in Binding and that is a ViewBinding. Each one is inflated through its static inflate
 * method into a new FrameLayout. Errors are collected rather than stopping at the first, so one
 * run reports every broken layout. The test passes only when nothing failed and exactly 72
 * bindings were inflated, so adding or removing a layout changes that count.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import testsupport.AppTestRunner;

/** Resources: every view binding of the app inflates its layout, finding each view it holds as the class it holds. */
@RunWith(AppTestRunner.class)
public class ViewBindingsInflateTest {

    private static final String[] PACKAGES = {"app.binding", "app.paper.binding", "com.ralmeria.chat_layout.databinding"};

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The paper pages' drawee views need Fresco, which the paper host starts before them.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (String pkg : PACKAGES) {
            Set<String> files = new TreeSet<>();
            // A package can sit under several class-path roots, so the file names of all of them
            // are merged; the TreeSet drops duplicates and keeps the order fixed.
            for (URL dir : Collections.list(getClass().getClassLoader().getResources(pkg.replace('.', '/')))) {
                files.addAll(Arrays.asList(new File(dir.toURI()).list()));
            }
            for (String file : files) {
                if (!file.endsWith("Binding.class")) continue;
                // Removes the six characters of ".class", so FooBinding.class becomes the class
                // name FooBinding.
                Class<?> type = Class.forName(pkg + "." + file.substring(0, file.length() - 6));
                if (!ViewBinding.class.isAssignableFrom(type)) continue;
                ViewGroup parent = new FrameLayout(activity);
                try {
                    ViewBinding binding;
                    try {
                        // A binding whose layout root is a merge tag has no three-argument
                        // inflate, only inflate(inflater, parent), so the NoSuchMethodException
                        // falls back to that form.
                        Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                        binding = (ViewBinding) inflate.invoke(null, inflater, parent, false);
                    } catch (NoSuchMethodException mergeRoot) {
                        binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, parent);
                    }
                    assertTrue(binding.getRoot() != null);
                    inflated++;
                } catch (InvocationTargetException e) {
                    failures.add(type.getSimpleName() + ": " + e.getCause());
                }
            }
        }
        // The joined failures are the assertion message, so a failing run shows every broken
        // binding at once.
        assertEquals(String.join("\n", failures), 0, failures.size());
        assertEquals(72, inflated);
    }
}
