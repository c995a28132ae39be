/*
 * Receives the package name of each app that a scan newly finds running.
 */
package com.misarel.process;

public  interface ProcessCallback
{
    void onProcessFound(String processName);
}
