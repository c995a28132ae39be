/*
 * Builds the injection script once in the constructor, with one function per method from
 * bridged(); onProgressChanged loads it into the page, and onJsPrompt parses each prompt message
 * and dispatches by scanning bridged() again, so script and dispatch use the same method list.
 */
package com.gardarel.mobilelib.util.web;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets page scripts call the public static methods of a class whose first parameter is the WebView, as
 * window.&lt;injectedName&gt;.&lt;method&gt;(args...). Each page gets a script that sends a call through
 * prompt() as {"method", "args"}; onJsPrompt runs the matching method (by name and argument count, the arguments
 * converted to its parameter types) and answers its return value.
 */
public class JsBridgeChromeClient extends WebChromeClient {

    private final String injectedName;

    private final Class<?> injectedCls;

    private final String script;

    public JsBridgeChromeClient(String injectedName, Class<?> injectedCls) {
        this.injectedName = injectedName;
        this.injectedCls = injectedCls;
        StringBuilder js = new StringBuilder("javascript:(function(){if(window.").append(injectedName)
                .append(")return;var o={};");
        for (Method m : bridged()) {
            js.append("o.").append(m.getName()).append("=function(){return prompt(JSON.stringify({obj:'")
                    .append(injectedName).append("',method:'").append(m.getName())
                    .append("',args:Array.prototype.slice.call(arguments)}));};");
        }
        script = js.append("window.").append(injectedName).append("=o;})()").toString();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress is reported several times per page, so the script is loaded on every report
        // from 25 on; its opening check on window.<injectedName> makes later loads do nothing.
        if (newProgress >= 25) {
            view.loadUrl(script);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        try {
            JSONObject call = new JSONObject(message);
            // A message for another obj, or one that is not JSON (caught below), gets the default
            // prompt handling.
            if (!injectedName.equals(call.optString("obj"))) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
            JSONArray args = call.optJSONArray("args");
            int count = args == null ? 0 : args.length();
            for (Method m : bridged()) {
                Class<?>[] types = m.getParameterTypes();
                // Methods are matched by name and by argument count plus one for the WebView, e.g.
                // two JS arguments match a three-parameter method; the first match in getMethods
                // order is called.
                if (m.getName().equals(call.getString("method")) && types.length == count + 1) {
                    Object[] values = new Object[types.length];
                    values[0] = view;
                    for (int i = 1; i < types.length; i++) {
                        values[i] = convert(args.get(i - 1), types[i]);
                    }
                    Object answer = m.invoke(null, values);
                    // A null return is answered as an empty string, anything else as its
                    // String.valueOf text.
                    result.confirm(answer == null ? "" : String.valueOf(answer));
                    return true;
                }
            }
            // An unknown name or argument count still answers the prompt, with an empty string.
            result.confirm("");
            return true;
        } catch (JSONException e) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        } catch (ReflectiveOperationException | NumberFormatException e) {
            // A failing invoke or an unparsable number cancels the prompt instead of answering it.
            result.cancel();
            return true;
        }
    }

    private Iterable<Method> bridged() {
        List<Method> methods = new ArrayList<>();
        for (Method m : injectedCls.getMethods()) {
            Class<?>[] types = m.getParameterTypes();
            // invoke is called with a null receiver, so only static methods qualify; getMethods
            // already limits them to public ones.
            if (Modifier.isStatic(m.getModifiers()) && types.length > 0 && types[0] == WebView.class) {
                methods.add(m);
            }
        }
        return methods;
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == JSONObject.NULL) {
            return null;
        }
        if (type == int.class || type == Integer.class) {
            // Numbers are narrowed, e.g. 2.9 gives 2; other values are parsed as text, so "12"
            // gives 12 and "x" throws NumberFormatException.
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value));
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value));
        }
        if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value));
        }
        if (type == boolean.class || type == Boolean.class) {
            // Anything not already a Boolean is true only when its text is "true", ignoring case.
            return value instanceof Boolean ? value : Boolean.parseBoolean(String.valueOf(value));
        }
        return String.valueOf(value);
    }
}
