/*
 * Installs plugin bundles through InstallBundler into the framework that FrameworkFactory starts,
 * and checks the result code and the bundle passed to the callback. Each plugin is a jar in the
 * cache directory holding only a manifest, with or without OSGi headers. The first test expects a
 * new install to give code 5 and leave the bundle active at start level 2. Through
 * OSGIServiceAgent, the plugin's context then reaches a service the host registers and the app
 * Context. The second test expects 7 for an update, 3 for a repeated version with checking on, and
 * -1 with no bundle when the headers are missing.
 */
package org.zenlavia.Bundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.startlevel.BundleStartLevel;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.zenlavia.app.FrameworkFactory;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallBundlerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Both fields are set by the install callback and read right after installBundleFile returns,
     * so the tests expect that callback to run before it returns.
     */
    private int code;
    private Bundle bundle;

    /** The host as App starts it; a plugin installed, found, started, and reaching the host's services. */
    @Test
    public void installsAndStartsAPluginThatFindsTheHostsServices() throws Exception {
        BundleContext system = FrameworkFactory.getInstance().start(null, app).getSystemBundleContext();
        install(system, plugin("com.gardarel.fcloud.mpos", "1.0.2"), false);
        assertEquals(5, code);

        Bundle found = null;
        // Looks the plugin up by symbolic name among all installed bundles; if more than one
        // matched, the last would win.
        for (Bundle b : system.getBundles()) {
            if ("com.gardarel.fcloud.mpos".equals(b.getSymbolicName())) {
                found = b;
            }
        }
        assertEquals("1.0.2", found.getVersion().toString());
        assertEquals(Bundle.ACTIVE, found.getState());
        // The start level comes from the InstallInfo that the install helper fills in.
        assertEquals(2, found.adapt(BundleStartLevel.class).getStartLevel());

        // The host service joins token and action, so "t" with 4 gives "t4".
        ZenlaviaOSGIService host = (context, token, action, params) -> token + action;
        system.registerService(ZenlaviaOSGIService.class.getName(), host, null);
        BundleContext pluginContext = found.getBundleContext();
        assertEquals("t4", new OSGIServiceAgent<>(pluginContext, ZenlaviaOSGIService.class).getService()
                .ZenlaviaOSGIService(pluginContext, "t", 4));
        // The Context that the framework exposes is the application instance itself.
        assertSame(app, new OSGIServiceAgent<>(pluginContext, Context.class).getService());
    }

    /** Updated from a newer file: 7; the same version with the check on: 3; no OSGi headers: -1. */
    @Test
    public void reportsUpdatesSameVersionsAndFailures() throws Exception {
        BundleContext system = FrameworkFactory.getInstance().start(null, app).getSystemBundleContext();
        install(system, plugin("com.gardarel.fcloud.collectmoney", "2.0.0"), false);
        // A second file with the same name and a higher version updates the installed bundle
        // rather than adding one.
        install(system, plugin("com.gardarel.fcloud.collectmoney", "2.1.0"), false);
        assertEquals(7, code);
        assertEquals("2.1.0", bundle.getVersion().toString());
        // Installing the same version again with checking on is reported as 3.
        install(system, plugin("com.gardarel.fcloud.collectmoney", "2.1.0"), true);
        assertEquals(3, code);
        install(system, plugin(null, null), false);
        assertEquals(-1, code);
        assertNull(bundle);
    }

    /**
     * Installs one file at start level 2; checkVersion decides whether an equal version is
     * refused.
     */
    private void install(BundleContext system, File file, boolean checkVersion) {
        InstallInfo info = new InstallInfo();
        info.setApkFilePath(file.getAbsolutePath());
        info.startlevel = 2;
        info.isCheckVersion = checkVersion;
        new InstallBundler(system).installBundleFile(info, (resultCode, b) -> {
            code = resultCode;
            bundle = b;
        });
    }

    /** A plugin file: a jar with OSGi headers (none when name is null). */
    private File plugin(String name, String version) throws Exception {
        // Manifest.write emits no main attributes unless Manifest-Version is present, so it is
        // always set.
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        if (name != null) {
            // Bundle-ManifestVersion 2 declares OSGi R4 headers, which the symbolic name and
            // version headers need.
            manifest.getMainAttributes().putValue("Bundle-ManifestVersion", "2");
            manifest.getMainAttributes().putValue("Bundle-SymbolicName", name);
            manifest.getMainAttributes().putValue("Bundle-Version", version);
        }
        File file = File.createTempFile("plugin", ".apk", app.getCacheDir());
        // The jar holds the manifest and no entries, which is all the installer is asked to read.
        new JarOutputStream(new FileOutputStream(file), manifest).close();
        return file;
    }
}
