/*
 * Treats a null collection as empty.
 */
package com.gardarel.mobilelib.util.collection;

import java.util.Collection;

/**
 * Collection helpers.
 */
public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
