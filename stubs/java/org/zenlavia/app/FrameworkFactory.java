/*
 * Stand-in for the Android OSGi host's entry point (org.zenlavia.app.FrameworkFactory), which no registry serves:
 * it starts one Apache Felix 7.0.5 framework per process, its storage in the app's files dir, and serves the host's
 * own services in it: the Android Context it was started with (android.content.Context, which is how plugin code
 * reaches it) and the plugin installer (BundleControl).
 */
package org.zenlavia.app;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.felix.framework.Felix;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceRegistration;
import org.zenlavia.Bundle.BundleControl;
import org.zenlavia.Bundle.InstallBundler;

public class FrameworkFactory {
    private static final FrameworkFactory INSTANCE = new FrameworkFactory();
    private FrameworkInstance instance;
    private Context context;
    private ServiceRegistration<?> contextService;

    public static FrameworkFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the framework on the first call (each activator given is started in it); later calls give it back,
     * serving the Context given (a test host makes a new Application for each test).
     */
    public synchronized FrameworkInstance start(List<BundleActivator> activators, Context context) throws Exception {
        boolean first = instance == null;
        if (first) {
            Map<String, String> config = new HashMap<>();
            config.put(Constants.FRAMEWORK_STORAGE, new File(context.getFilesDir(), "felix-cache").getAbsolutePath());
            // Plugins see Android's and the app's classes, as they do in the app's process
            config.put(Constants.FRAMEWORK_BUNDLE_PARENT, Constants.FRAMEWORK_BUNDLE_PARENT_FRAMEWORK);
            config.put(Constants.FRAMEWORK_BOOTDELEGATION, "*");
            // Plugins are installed at start level 2 (InstallInfo), so the framework runs at that level
            config.put(Constants.FRAMEWORK_BEGINNING_STARTLEVEL, "2");
            // No JVM-wide URL handler factory: it can be set once per JVM only
            config.put("felix.service.urlhandlers", "false");
            Felix felix = new Felix(config);
            felix.start();
            BundleContext system = felix.getBundleContext();
            system.registerService(BundleControl.class.getName(), new InstallBundler(system), null);
            instance = new FrameworkInstance(felix);
        }
        if (context != this.context) {
            if (contextService != null) {
                contextService.unregister();
            }
            contextService = instance.getSystemBundleContext().registerService(Context.class.getName(), context, null);
            this.context = context;
        }
        if (first && activators != null) {
            for (BundleActivator activator : activators) {
                activator.start(instance.getSystemBundleContext());
            }
        }
        return instance;
    }
}
