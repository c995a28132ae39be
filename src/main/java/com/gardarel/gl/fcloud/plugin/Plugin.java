/*
 * An empty Serializable type with no fields or behaviour.
 */
package com.gardarel.gl.fcloud.plugin;

import java.io.Serializable;

public class Plugin implements Serializable {
}
