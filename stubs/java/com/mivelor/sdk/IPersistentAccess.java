/* Stand-in for the URL-filter SDK (com.mivelor.sdk), whose classification cloud can't be had here: see Cturlfsdk. */
package com.mivelor.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

/** The storage the host hands to the SDK for its cache. */
public interface IPersistentAccess {
    boolean deleteData(String name);

    Date lastModified(String name);

    InputStream openInput(String name) throws IOException;

    OutputStream openOutput(String name) throws IOException;
}
