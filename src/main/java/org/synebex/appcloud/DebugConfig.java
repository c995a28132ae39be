package org.synebex.appcloud;

/** Whether the library logs what it lacks (such as a permission). */
public class DebugConfig {
    public static boolean enabled = false;
}
