/*
 * Stand-in for xUtils3 (org.xutils, not served): the query builder DbManager.selector returns; the app only passes it on.
 */
package org.xutils.db;

public class Selector<T> {
    public final Class<T> entityType;

    public Selector(Class<T> entityType) {
        this.entityType = entityType;
    }
}
