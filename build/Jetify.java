/*
 * Rewrites a set of jars into one folder. The first argument is the output folder and each further
 * argument is a jar. Every class file passes through ASM with a remapper that swaps old
 * support-library type names for new ones. Other entries are copied byte for byte, and directories
 * and META-INF entries are dropped. Entries are written under their own paths, so a later jar
 * overwrites an earlier one's file of the same name.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/** Copies the classes of the given jars into a folder, mapping android.support types to androidx. */
public class Jetify {
    /**
     * Scanned top to bottom and the first prefix wins, so whole-class entries must stay above the
     * package entries they fall under. For example, android/support/v4/view/ViewCompat matches no
     * class entry and becomes androidx/core/view/ViewCompat.
     */
    static final String[][] MAP = {
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/design/widget/", "com/google/android/material/appbar/"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/", "androidx/core/widget/"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/app/", "androidx/fragment/app/"},
        {"android/support/annotation/", "androidx/annotation/"},
    };

    public static void main(String[] args) throws IOException {
        Path out = Paths.get(args[0]);
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] m : MAP) {
                    if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                }
                return name;
            }
        };
        for (int i = 1; i < args.length; i++) {
            try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[i]))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                    byte[] data = in.readAllBytes();
                    if (e.getName().endsWith(".class")) {
                        ClassReader r = new ClassReader(data);
                        // Flag 0 asks ASM to recompute neither stack sizes nor frames, so the
                        // values read are written back with only names remapped.
                        ClassWriter w = new ClassWriter(0);
                        r.accept(new ClassRemapper(w, remapper), 0);
                        data = w.toByteArray();
                    }
                    Path p = out.resolve(e.getName());
                    Files.createDirectories(p.getParent());
                    Files.write(p, data);
                }
            }
        }
    }
}
