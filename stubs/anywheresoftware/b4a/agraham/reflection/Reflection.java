// Stand-in for the Reflection library: objects made, methods run and static fields read through Java reflection.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class Reflection {
    /** The object RunMethod and RunMethod4 act on. */
    public Object Target;

    public Object CreateObject2(String className, Object[] args, String[] types) throws Exception {
        try {
            return Class.forName(className).getConstructor(classes(types)).newInstance(args);
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        }
    }

    public Object RunMethod(String method) throws Exception {
        return RunMethod4(method, null, null);
    }

    public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
        return invoke(Target.getClass().getMethod(method, classes(types)), Target, args);
    }

    public Object GetStaticField(String className, String field) throws Exception {
        return Class.forName(className).getField(field).get(null);
    }

    public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
        return invoke(Class.forName(className).getMethod(method, classes(types)), null, args);
    }

    private static Object invoke(Method m, Object target, Object[] args) throws Exception {
        if (!Modifier.isPublic(m.getDeclaringClass().getModifiers())) {
            m.setAccessible(true);
        }
        try {
            return m.invoke(target, args == null ? new Object[0] : args);
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        }
    }

    private static Class<?>[] classes(String[] types) throws ClassNotFoundException {
        Class<?>[] classes = new Class<?>[types == null ? 0 : types.length];
        for (int i = 0; i < classes.length; i++) {
            String name = types[i].startsWith("java.lang.") ? types[i].substring(10) : types[i];
            switch (name) {
                case "int": classes[i] = int.class; break;
                case "boolean": classes[i] = boolean.class; break;
                case "long": classes[i] = long.class; break;
                case "float": classes[i] = float.class; break;
                case "double": classes[i] = double.class; break;
                case "char": classes[i] = char.class; break;
                case "byte": classes[i] = byte.class; break;
                case "short": classes[i] = short.class; break;
                default: classes[i] = Class.forName(types[i]);
            }
        }
        return classes;
    }

    private static Exception unwrap(InvocationTargetException e) {
        return e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
    }
}
