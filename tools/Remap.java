// Build helper: copies the classes of a jar into a folder, renaming the old support-library
// classes it references (android.support.*) to their AndroidX names.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class Remap {
    /**
     * Prefixes use the slash form of class names and are tried in order, and the first match wins.
     * The ActivityCompat entry has no trailing slash, so nested classes such as
     * "android/support/v4/app/ActivityCompat$OnRequestPermissionsResultCallback" also become
     * "androidx/core/app/ActivityCompat$OnRequestPermissionsResultCallback".
     */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v7/app/", "androidx/appcompat/app/"},
    };

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                // Only the matched prefix is swapped and the rest of the name is kept, so
                // "android/support/v7/app/AppCompatActivity" becomes
                // "androidx/appcompat/app/AppCompatActivity". A name that matches no prefix is
                // returned unchanged.
                for (String[] m : MAP) if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                return name;
            }
        };
        // args[0] is the input jar and args[1] is the output folder, and neither is checked before
        // use.
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Only class files are written, so resources and other jar entries are not copied.
                if (e.isDirectory() || !e.getName().endsWith(".class")) continue;
                // With flags 0, nothing is recomputed, and the existing frames and max values are
                // passed through with their types renamed.
                ClassWriter out = new ClassWriter(0);
                // readAllBytes on a ZipInputStream reads only the current entry, up to its end.
                new ClassReader(in.readAllBytes()).accept(new ClassRemapper(out, remapper), 0);
                // The file keeps the entry's own path, not the remapped class name.
                Path p = Paths.get(args[1], e.getName());
                Files.createDirectories(p.getParent());
                Files.write(p, out.toByteArray());
            }
        }
    }
}
