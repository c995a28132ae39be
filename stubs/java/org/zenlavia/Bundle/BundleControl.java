/*
 * Stand-in for the Android OSGi host's installer service (org.zenlavia.Bundle.BundleControl), which the host registers
 * in its framework; location is "file:" and the plugin file's path. A bundle that comes with the app (isInitBundle)
 * is installed like any other here.
 */
package org.zenlavia.Bundle;

import org.osgi.framework.BundleContext;

public interface BundleControl {
    void install(BundleContext context, String location, installCallback callback, int startLevel,
                 boolean isInitBundle, boolean isCheckVersion, boolean debug) throws Exception;
}
