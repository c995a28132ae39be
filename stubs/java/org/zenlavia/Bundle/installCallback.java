/* Stand-in for the Android OSGi host's install result callback (org.zenlavia.Bundle.installCallback); codes: see InstallBundler. */
package org.zenlavia.Bundle;

import org.osgi.framework.Bundle;

public interface installCallback {
    void callback(int resultCode, Bundle bundle);
}
