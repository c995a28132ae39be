/*
 * Stand-in for the Android OSGi host's plugin installer (org.zenlavia.Bundle.InstallBundler), over Apache Felix 7.0.5:
 * installs a plugin file (a bundle with OSGi manifest headers), or updates the installed bundle of the same symbolic
 * name from it, and starts it at the start level given. Result codes to the callback: 5 installed, 7 updated,
 * 3 already installed at that version (left as it is), -1 failed (the bundle, if any, is passed along).
 */
package org.zenlavia.Bundle;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.jar.Attributes;
import java.util.jar.JarFile;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;
import org.osgi.framework.Version;
import org.osgi.framework.startlevel.BundleStartLevel;

public class InstallBundler implements BundleControl {
    public boolean DEBUG = false;
    private final BundleContext context;

    public InstallBundler(BundleContext context) {
        this.context = context;
    }

    public void installBundleFile(InstallInfo info, installCallback callback) {
        install(new File(info.apkFilePath), info.startlevel, info.isCheckVersion, callback);
    }

    /** Installs a plugin that comes in the app's assets (copied to its files dir), unless that version is installed. */
    public void installForAssets(String assetPath, String assetVersion, InstallInfo info, installCallback callback)
            throws IOException {
        Context android = (Context) context.getService(context.getServiceReference(Context.class.getName()));
        File file = new File(android.getFilesDir(), assetPath);
        Bundle installed = context.getBundle("file:" + file.getAbsolutePath());
        if (installed != null && installed.getVersion().equals(Version.parseVersion(assetVersion))) {
            callback.callback(3, installed);
            return;
        }
        file.getParentFile().mkdirs();
        try (InputStream in = android.getAssets().open(assetPath); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        InstallInfo options = info != null ? info : new InstallInfo();
        install(file, options.startlevel, options.isCheckVersion, callback);
    }

    @Override
    public void install(BundleContext context, String location, installCallback callback, int startLevel,
                        boolean isInitBundle, boolean isCheckVersion, boolean debug) {
        InstallBundler bundler = new InstallBundler(context);
        bundler.DEBUG = debug;
        bundler.install(new File(URI.create(location)), startLevel, isCheckVersion, callback);
    }

    private void install(File file, int startLevel, boolean checkVersion, installCallback callback) {
        Bundle bundle = null;
        int code;
        try {
            Attributes headers;
            try (JarFile jar = new JarFile(file)) {
                headers = jar.getManifest() != null ? jar.getManifest().getMainAttributes() : new Attributes();
            }
            String name = headers.getValue(Constants.BUNDLE_SYMBOLICNAME);
            if (name == null) {
                throw new BundleException("not a plugin (no Bundle-SymbolicName): " + file);
            }
            name = name.split(";")[0].trim();
            for (Bundle b : context.getBundles()) {
                if (name.equals(b.getSymbolicName())) {
                    bundle = b;
                }
            }
            if (bundle == null) {
                bundle = context.installBundle("file:" + file.getAbsolutePath());
                code = 5;
            } else if (checkVersion && bundle.getVersion().compareTo(
                    Version.parseVersion(headers.getValue(Constants.BUNDLE_VERSION))) >= 0) {
                callback.callback(3, bundle);
                return;
            } else {
                try (InputStream in = new FileInputStream(file)) {
                    bundle.update(in);
                }
                code = 7;
            }
            bundle.adapt(BundleStartLevel.class).setStartLevel(startLevel);
            bundle.start();
        } catch (Exception e) {
            Log.e("InstallBundler", "install failed: " + file, e);
            callback.callback(-1, bundle);
            return;
        }
        if (DEBUG) {
            Log.d("InstallBundler", bundle.getSymbolicName() + " " + bundle.getVersion() + " result " + code);
        }
        callback.callback(code, bundle);
    }
}
