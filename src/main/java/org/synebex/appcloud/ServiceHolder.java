/*
 * Looks up an OSGi service by name through a BundleContext. It either caches the first result
 * (MODE_CACHED, the default) or looks the service up again on each get (MODE_UNCACHED or any other
 * mode value).
 */
package org.synebex.appcloud;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class ServiceHolder<T> {
    public static int MODE_CACHED = 0;
    public static int MODE_UNCACHED = 1;
    private BundleContext bundleContext = null;
    private T instance = null;
    private int mode;
    private String serviceName = null;

    public ServiceHolder(BundleContext bundleContext, String serviceName) {
        this(bundleContext, serviceName, MODE_CACHED);
    }

    public ServiceHolder(BundleContext bundleContext, String serviceName, int mode) {
        this.serviceName = serviceName;
        this.mode = mode;
        this.bundleContext = bundleContext;
    }

    /**
     * Returns null when no service is registered under the name; the reference is released right
     * after getService, and the object is still returned to the caller.
     */
    private T fetchService() {
        ServiceReference serviceReference = this.bundleContext.getServiceReference(this.serviceName);
        T service = serviceReference != null ? (T) this.bundleContext.getService(serviceReference) : null;
        if (serviceReference != null) {
            this.bundleContext.ungetService(serviceReference);
        }
        return service;
    }

    public T get() throws Exception {
        int currentMode = this.mode;
        if (currentMode == MODE_CACHED) {
            // A null lookup is not cached, so later calls to get retry until a service is found.
            if (this.instance == null) {
                this.instance = fetchService();
            }
            return this.instance;
        } else if (currentMode == MODE_UNCACHED) {
            return fetchService();
        } else {
            return fetchService();
        }
    }
}
