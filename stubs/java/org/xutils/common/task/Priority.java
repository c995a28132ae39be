/*
 * Stand-in for xUtils3 (org.xutils, not served): request priority; every request here runs on its own thread.
 */
package org.xutils.common.task;

public enum Priority {
    BG_TOP
}
