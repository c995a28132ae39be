/*
 * Builds explicit intents from an activity to a target class and starts them. The result variants
 * start the target for a result, which comes back to that activity under requestCode. The extras
 * variants share one builder.
 */
package com.gardarel.mobilelib.util.basic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens screens by class, with or without extras and a request code.
 */
public class IntentUtils {

    public static <T> void startActivity(Activity activity, Class<T> clazz) {
        activity.startActivity(new Intent(activity, clazz));
    }

    public static <T> void startActivityWithExtras(Activity activity, Class<T> clazz, Bundle extras) {
        activity.startActivity(intent(activity, clazz, extras));
    }

    public static <T> void startActivityForResult(Activity activity, Class<T> clazz, int requestCode) {
        activity.startActivityForResult(new Intent(activity, clazz), requestCode);
    }

    public static <T> void startActivityForResultWithExtras(Activity activity, Class<T> clazz, Bundle extras, int requestCode) {
        activity.startActivityForResult(intent(activity, clazz, extras), requestCode);
    }

    /**
     * Null extras leave the intent without extras.
     */
    private static Intent intent(Activity activity, Class<?> clazz, Bundle extras) {
        Intent intent = new Intent(activity, clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
