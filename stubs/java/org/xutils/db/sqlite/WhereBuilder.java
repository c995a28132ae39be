/*
 * Stand-in for xUtils3 (org.xutils, not served): the condition of a DbManager delete/update. Nothing in the app
 * builds a condition, so a builder holds none and such a call applies to every row, as an empty one does in xUtils.
 */
package org.xutils.db.sqlite;

public class WhereBuilder {
}
