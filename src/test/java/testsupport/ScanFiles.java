package testsupport;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Files for the scan engine stand-in (stubs/native/jvse.c): one holding its test marker, one clean. They are kept in
 * a folder whose path has no "tmp", since CVse skips such paths.
 */
public final class ScanFiles {
    public static final String MARKER = "JVSE-STANDIN-TEST-MARKER";
    public static final String DETECTION = "JVSE.Test.Marker";

    private ScanFiles() {
    }

    public static File folder(String name) {
        File base = new File("target/scanfiles").getAbsoluteFile();
        if (base.getPath().contains("tmp")) {
            base = new File(System.getProperty("user.home"), ".scanfiles");
        }
        File folder = new File(base, name);
        folder.mkdirs();
        return folder;
    }

    public static File write(File folder, String name, boolean infected) throws IOException {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("data " + (infected ? MARKER : "clean") + " end").getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /** Installs a package whose code is the given file. */
    public static void install(Application app, String packageName, File apk) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Starts a host process that ps lists under the package's name (at most 15 characters): under Robolectric the
     * host's processes are the running apps.
     */
    public static Process startApp(String packageName) throws IOException {
        File link = new File(folder("apps"), packageName);
        link.delete();
        Files.createSymbolicLink(link.toPath(), new File("/bin/sleep").toPath());
        return new ProcessBuilder(link.getPath(), "60").start();
    }

    /** Idles the main looper until the condition holds (background threads run in real time). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
