/* Stand-in for the Android OSGi host's service interface between the app and its plugins (org.zenlavia.Bundle.ZenlaviaOSGIService). */
package org.zenlavia.Bundle;

import org.osgi.framework.BundleContext;

public interface ZenlaviaOSGIService {
    Object ZenlaviaOSGIService(BundleContext context, String token, int action, Object... params);
}
