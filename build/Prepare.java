// Build step run by the pom (antrun, generate-sources): jetifies the support-library AARs,
// puts the classes of every AAR on the class path and runs Debian's aapt over the app's and every AAR's res,
// writing R for the app and each library package and the resource APK that Robolectric reads.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class Prepare {
    /**
     * Only AARs with exactly these file names are jetified. All others are unpacked as they are.
     */
    static final List<String> JETIFY = List.of("core-0.9.6.0.aar", "library-1.4.2.aar");

    public static void main(String[] args) throws Exception {
        // args[0] is the project base directory, and every output goes under its target folder.
        Path base = Paths.get(args[0]), target = base.resolve("target");
        // The app manifest and res come first. aapt prefers the leftmost -S when a resource is
        // defined twice, so app resources override library ones, and --auto-add-overlay lets
        // library folders add new ones.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        Set<String> packages = new TreeSet<>();
        // Pairs each AAR folder under target with the class folder it unpacks into.
        for (String[] dir : new String[][]{{"aar", "classes"}, {"aar-test", "test-classes"}}) {
            File[] aars = target.resolve(dir[0]).toFile().listFiles((d, n) -> n.endsWith(".aar"));
            if (aars == null) continue;
            // listFiles gives no fixed order, so sorting keeps the -S order and the class
            // overwrites the same on every run.
            Arrays.sort(aars);
            for (File aar : aars) {
                if (JETIFY.contains(aar.getName())) aar = jetify(aar, target.resolve("aar-jetified").resolve(aar.getName()).toFile());
                // For example, library-1.4.2.aar unpacks its resources under
                // aar-res/library-1.4.2/res.
                Path res = target.resolve("aar-res").resolve(aar.getName().replace(".aar", ""));
                String pkg = unpack(aar, target.resolve(dir[1]), res);
                // Test AARs add classes only. Their resources and packages never reach aapt.
                if (pkg != null && dir[0].equals("aar")) {
                    packages.add(pkg);
                    // AARs without a res folder add no -S argument.
                    if (Files.isDirectory(res.resolve("res"))) { aapt.add("-S"); aapt.add(res.resolve("res").toString()); }
                }
            }
        }
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        packages.remove("in.alderia.chsvishva");
        // -J gets an R.java for the manifest's package and one for each extra package in the
        // colon-joined list. -F writes the resource package.
        aapt.addAll(List.of("-I", "/usr/share/android-framework-res/framework-res.apk", "-J", gen.toString(),
                "--extra-packages", String.join(":", packages), "-F", target.resolve("resources.ap_").toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) { aapt.add("-A"); aapt.add(base.resolve("src/main/assets").toString()); }
        Process p = new ProcessBuilder(aapt).inheritIO().start();
        // A non-zero exit fails the build, and inheritIO puts aapt's messages in the build log.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    /**
     * Creates the output folder, rewrites the AAR into out and returns out, which keeps the file
     * name the caller builds its paths from.
     */
    static File jetify(File in, File out) {
        out.getParentFile().mkdirs();
        Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false,
                null, TimestampsPolicy.Companion.getKEEP_PREVIOUS()).transform2(Set.of(new FileMapping(in, out)), true, false);
        return out;
    }

    /** Unzips the AAR's classes.jar and libs/*.jar into classes, its res into res; returns its package. */
    static String unpack(File aar, Path classes, Path res) throws IOException {
        // Stays null when there is no manifest or no package attribute. The caller then adds
        // neither the package nor the res.
        String pkg = null;
        try (ZipFile zip = new ZipFile(aar)) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                        // Files.copy stops at the end of the current jar entry. A class already
                        // unpacked from an earlier AAR is replaced.
                        for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                            if (c.isDirectory() || !c.getName().endsWith(".class")) continue;
                            Path to = classes.resolve(c.getName());
                            Files.createDirectories(to.getParent());
                            Files.copy(jar, to, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                } else if (n.startsWith("res/")) {
                    Path to = res.resolve(n);
                    Files.createDirectories(to.getParent());
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING); }
                } else if (n.equals("AndroidManifest.xml")) {
                    // The manifest is read as text, and the first package="..." match is taken.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes()));
                    if (m.find()) pkg = m.group(1);
                }
            }
        }
        return pkg;
    }
}
