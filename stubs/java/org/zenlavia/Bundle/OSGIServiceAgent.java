/* Stand-in for the Android OSGi host's service lookup (org.zenlavia.Bundle.OSGIServiceAgent): the service registered under a type's name. */
package org.zenlavia.Bundle;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class OSGIServiceAgent<T> {
    private final BundleContext context;
    private final Class<T> type;

    public OSGIServiceAgent(BundleContext context, Class<T> type) {
        this.context = context;
        this.type = type;
    }

    /** The service, or null while none is registered. */
    public T getService() {
        ServiceReference<?> reference = context.getServiceReference(type.getName());
        return reference == null ? null : type.cast(context.getService(reference));
    }
}
