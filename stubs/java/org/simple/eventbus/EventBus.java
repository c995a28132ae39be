/*
 * Stand-in for AndroidEventBus (org.simple.eventbus, not served): register() collects the @Subscriber methods of an
 * object and its superclasses (up to the framework's classes); post(event, tag) calls those with that tag whose
 * parameter type (primitives boxed) takes the event, in their thread mode. Registering twice delivers once.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EventBus {
    static final String DEFAULT_TAG = "default_tag";
    private static final EventBus DEFAULT = new EventBus();
    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (subscribers.containsKey(subscriber)) {
            return;
        }
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")) {
                break;
            }
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscriber.class) && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        subscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event, String tag) {
        List<Runnable> calls = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Object, List<Method>> e : subscribers.entrySet()) {
                for (Method m : e.getValue()) {
                    Subscriber s = m.getAnnotation(Subscriber.class);
                    if (s.tag().equals(tag) && box(m.getParameterTypes()[0]).isInstance(event)) {
                        Object target = e.getKey();
                        Runnable call = () -> invoke(target, m, event);
                        if (s.mode() == ThreadMode.POST) {
                            calls.add(call);
                        } else if (s.mode() == ThreadMode.ASYNC) {
                            // Each ASYNC call here starts its own new thread, so such subscribers
                            // may run at once and in any order; AndroidEventBus instead queues
                            // them on one shared background dispatcher thread.
                            new Thread(call).start();
                        } else {
                            new Handler(Looper.getMainLooper()).post(call);
                        }
                    }
                }
            }
        }
        for (Runnable call : calls) {
            call.run();
        }
    }

    private static void invoke(Object target, Method m, Object event) {
        try {
            m.invoke(target, event);
        } catch (Exception e) {
            Log.e("EventBus", "subscriber " + m + " failed", e);
        }
    }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive()) return t;
        if (t == boolean.class) return Boolean.class;
        if (t == int.class) return Integer.class;
        if (t == long.class) return Long.class;
        if (t == double.class) return Double.class;
        if (t == float.class) return Float.class;
        if (t == char.class) return Character.class;
        if (t == short.class) return Short.class;
        return Byte.class;
    }
}
