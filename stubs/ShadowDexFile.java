package stubs;

import dalvik.system.DexFile;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

/**
 * Host stand-in: a Robolectric shadow of dalvik.system.DexFile. Sugar 1.3 finds its tables by
 * listing the classes of the APK's dex, and Robolectric has no dex, so this lists the app
 * package's compiled classes from the class path instead. Registered in robolectric.properties.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName().replace('.', '/');
        Set<String> names = new TreeSet<>();
        for (URL url : Collections.list(getClass().getClassLoader().getResources(pkg))) {
            Path root = Paths.get(url.toURI());
            try (Stream<Path> files = Files.walk(root)) {
                files.map(f -> pkg + "/" + root.relativize(f))
                        .filter(n -> n.endsWith(".class"))
                        .forEach(n -> names.add(n.substring(0, n.length() - 6).replace('/', '.')));
            }
        }
        return Collections.enumeration(names);
    }
}
