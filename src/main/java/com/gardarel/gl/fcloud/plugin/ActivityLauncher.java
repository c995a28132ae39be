/*
 * Builds an explicit Intent for a named activity class, copies an optional string map into its
 * extras and starts it in a new task. It is a Runnable so PluginUtils can post it to a Handler.
 * Each run first registers the host PluginOsgiService with the plugin framework, then starts the
 * activity.
 */
package com.gardarel.gl.fcloud.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class ActivityLauncher implements Runnable {
    final Context context;
    final String activityClassName;
    final Map extras;

    ActivityLauncher(Context context, String activityClassName, Map extras) {
        this.context = context;
        this.activityClassName = activityClassName;
        this.extras = extras;
    }

    @Override
    public void run() {
        // This runs on every launch, so each launch registers another PluginOsgiService instance
        // with the framework.
        PluginUtils.registerPluginService(context);
        Intent intent = new Intent();
        intent.setClassName(context, activityClassName);
        if (extras != null) {
            Bundle bundle = new Bundle();
            // The raw map is copied into a typed map. Its values must be Strings: any other value
            // type fails with a ClassCastException in the loop below.
            Map<String, String> map = new HashMap();
            map.putAll(extras);
            Set<Map.Entry<String, String>> ent = map.entrySet();
            for (Map.Entry<String, String> entry : ent) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            intent.putExtras(bundle);
        }
        // Needed because the context may not be an Activity; PluginOsgiService passes a Context
        // taken from the framework, and Android refuses to start an activity from such a context
        // without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
