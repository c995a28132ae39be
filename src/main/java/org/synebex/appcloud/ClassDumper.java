/*
 * Writes a text listing of a class's members, found by reflection, into a StringBuffer the caller
 * supplies. dumpClass lists constructors and methods and dumpFields lists fields; the two are
 * independent, so a caller who wants both calls each with the same buffer. The buffer is only
 * appended to, never cleared, so its earlier content stays in front.
 */
package org.synebex.appcloud;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ClassDumper {
    /**
     * Appends, in this order, the class's canonical name, its superclass's canonical name, a
     * header line, every declared constructor, every declared method, every public constructor, a
     * second header line and every public method. Public constructors are also declared ones, so
     * each appears in both constructor sections.
     */
    public static void dumpClass(Class<?> cls, StringBuffer stringBuffer) {
        if (stringBuffer == null) {
            stringBuffer = new StringBuffer();
        }
        stringBuffer.append("" + cls.getCanonicalName() + "\n");
        // Interfaces, primitive types and Object have no superclass, so for them the second name
        // line is left out.
        if (cls.getSuperclass() != null) {
            stringBuffer.append("" + cls.getSuperclass().getCanonicalName() + "\n");
        }
        stringBuffer.append("===============本类构造函数========================\n");
        Constructor<?>[] declaredConstructors = cls.getDeclaredConstructors();
        for (int i = 0; i < declaredConstructors.length; i++) {
            Class<?>[] parameterTypes = declaredConstructors[i].getParameterTypes();
            // Modifier.toString gives an empty string for a package-private member, so such a line
            // starts with a space.
            stringBuffer.append(Modifier.toString(declaredConstructors[i].getModifiers()) + " ");
            // Constructor.getName returns the binary class name, so a public constructor
            // AppSearcher(Context) comes out as "public org.synebex.appcloud.AppSearcher
            // (android.content.Context arg0)".
            stringBuffer.append("" + declaredConstructors[i].getName() + " ");
            stringBuffer.append("(");
            for (int j = 0; j < parameterTypes.length; j++) {
                // Parameter names do not come from reflection; each is written as arg plus its
                // position from 0, with a comma between entries but none after the last.
                stringBuffer.append(parameterTypes[j].getName() + " " + ("arg" + j));
                if (j < parameterTypes.length - 1) {
                    stringBuffer.append(",");
                }
            }
            Class<?>[] exceptionTypes = declaredConstructors[i].getExceptionTypes();
            // With a throws clause, the parameter list is closed inside the ") throws " text, and
            // the exception names follow, each with a trailing space and with commas between them.
            if (exceptionTypes.length > 0) {
                stringBuffer.append(") throws ");
                for (int j = 0; j < exceptionTypes.length; j++) {
                    stringBuffer.append(exceptionTypes[j].getName() + " ");
                    if (j < exceptionTypes.length - 1) {
                        stringBuffer.append(",");
                    }
                }
            } else {
                stringBuffer.append(")");
            }
            stringBuffer.append("\n");
        }
        stringBuffer.append("");
        // getDeclaredMethods covers every access level but no inherited methods, and its array
        // order is whatever reflection returns.
        Method[] declaredMethods = cls.getDeclaredMethods();
        for (int i = 0; i < declaredMethods.length; i++) {
            Class<?> returnType = declaredMethods[i].getReturnType();
            Class<?>[] parameterTypes = declaredMethods[i].getParameterTypes();
            stringBuffer.append(Modifier.toString(declaredMethods[i].getModifiers()) + " ");
            stringBuffer.append(returnType.getName() + "");
            stringBuffer.append(declaredMethods[i].getName() + " ");
            stringBuffer.append("(");
            for (int j = 0; j < parameterTypes.length; j++) {
                stringBuffer.append(parameterTypes[j].getName() + " " + ("arg" + j));
                if (j < parameterTypes.length - 1) {
                    stringBuffer.append(",");
                }
            }
            Class<?>[] exceptionTypes = declaredMethods[i].getExceptionTypes();
            if (exceptionTypes.length > 0) {
                stringBuffer.append(") throws ");
                for (int j = 0; j < exceptionTypes.length; j++) {
                    stringBuffer.append(exceptionTypes[j].getName() + " ");
                    if (j < exceptionTypes.length - 1) {
                        stringBuffer.append(",");
                    }
                }
            } else {
                stringBuffer.append(")");
            }
            stringBuffer.append("\n");
        }
        stringBuffer.append("");
        // getConstructors returns only public constructors, which are already listed above.
        Constructor<?>[] constructors = cls.getConstructors();
        for (int i = 0; i < constructors.length; i++) {
            Class<?>[] parameterTypes = constructors[i].getParameterTypes();
            stringBuffer.append(Modifier.toString(constructors[i].getModifiers()) + " ");
            stringBuffer.append(constructors[i].getName() + " ");
            stringBuffer.append("(");
            for (int j = 0; j < parameterTypes.length; j++) {
                stringBuffer.append(parameterTypes[j].getName() + " " + ("arg" + j));
                if (j < parameterTypes.length - 1) {
                    stringBuffer.append(",");
                }
            }
            Class<?>[] exceptionTypes = constructors[i].getExceptionTypes();
            if (exceptionTypes.length > 0) {
                stringBuffer.append(") throws ");
                for (int j = 0; j < exceptionTypes.length; j++) {
                    stringBuffer.append(exceptionTypes[j].getName() + " ");
                    if (j < exceptionTypes.length - 1) {
                        stringBuffer.append(",");
                    }
                }
            } else {
                stringBuffer.append(")");
            }
            stringBuffer.append("\n");
        }
        stringBuffer.append("===============实现的接口或者父类的方法========================\n");
        // getMethods returns public methods only, inherited ones included, so for any class
        // Object's public methods appear here as well.
        Method[] methods = cls.getMethods();
        for (int i = 0; i < methods.length; i++) {
            Class<?> returnType = methods[i].getReturnType();
            Class<?>[] parameterTypes = methods[i].getParameterTypes();
            stringBuffer.append(Modifier.toString(methods[i].getModifiers()) + " ");
            stringBuffer.append(returnType.getName() + "");
            stringBuffer.append(methods[i].getName() + " ");
            stringBuffer.append("(");
            for (int j = 0; j < parameterTypes.length; j++) {
                stringBuffer.append(parameterTypes[j].getName() + " " + ("arg" + j));
                if (j < parameterTypes.length - 1) {
                    stringBuffer.append(",");
                }
            }
            Class<?>[] exceptionTypes = methods[i].getExceptionTypes();
            if (exceptionTypes.length > 0) {
                stringBuffer.append(") throws ");
                for (int j = 0; j < exceptionTypes.length; j++) {
                    stringBuffer.append(exceptionTypes[j].getName() + " ");
                    if (j < exceptionTypes.length - 1) {
                        stringBuffer.append(",");
                    }
                }
            } else {
                stringBuffer.append(")");
            }
            stringBuffer.append("\n");
        }
    }

    /**
     * Appends every declared field, then a header line, then every public field including
     * inherited ones. Each line holds the modifiers, type name, field name and a semicolon; for
     * example, AppSearcher's package-private context field becomes " android.content.Context
     * context;", with a leading space because its modifier string is empty.
     */
    public static void dumpFields(Class<?> cls, StringBuffer stringBuffer) {
        if (stringBuffer == null) {
            stringBuffer = new StringBuffer();
        }
        stringBuffer.append("");
        Field[] declaredFields = cls.getDeclaredFields();
        for (int i = 0; i < declaredFields.length; i++) {
            stringBuffer.append(Modifier.toString(declaredFields[i].getModifiers()) + " " + declaredFields[i].getType().getName() + " " + declaredFields[i].getName() + ";");
            stringBuffer.append("\n");
        }
        stringBuffer.append("===============实现的接口或者父类的属性========================\n");
        // Public fields declared on the class itself were listed above and appear again here.
        Field[] fields = cls.getFields();
        for (int i = 0; i < fields.length; i++) {
            stringBuffer.append(Modifier.toString(fields[i].getModifiers()) + " " + fields[i].getType().getName() + " " + fields[i].getName() + ";");
            stringBuffer.append("\n");
        }
    }
}
