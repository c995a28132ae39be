/* Stand-in for the Android OSGi host's running framework (org.zenlavia.app.FrameworkInstance): an Apache Felix 7.0.5 framework. */
package org.zenlavia.app;

import org.osgi.framework.BundleContext;
import org.osgi.framework.launch.Framework;

public class FrameworkInstance {
    private final Framework framework;

    FrameworkInstance(Framework framework) {
        this.framework = framework;
    }

    public BundleContext getSystemBundleContext() {
        return framework.getBundleContext();
    }
}
