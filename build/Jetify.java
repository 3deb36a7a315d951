import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

/**
 * Rewrites a library jar built on the old support library to AndroidX, as the Android build's
 * jetifier does: java -cp <jetifier-processor> build/Jetify.java JAR (in place).
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        for (String name : args) {
            File jar = new File(name);
            File out = new File(name + ".jetified.jar");
            processor.transform2(Collections.singleton(new FileMapping(jar, out)), true, false);
            Files.move(out.toPath(), jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
