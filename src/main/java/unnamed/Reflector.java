/*
 * Reflection helpers that read public fields and call methods by name, on an object or, when a
 * Class is passed, on its static members. invoke finds the method through findMethod, which walks
 * the declared methods of the class and then its superclasses and keeps hits in an eight-entry LRU
 * cache. Every failure is printed and becomes a null result, so null means either failure or a
 * real null value.
 */
package unnamed;

import android.support.v4.util.LruCache;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

class Reflector {
    /**
     * Keeps up to 8 methods, dropping the least recently used; keys are "className_methodName".
     */
    private final static LruCache<String, Method> sMethodCache = new LruCache<String, Method>(8);

    public static Object getValue(Object target, String fieldName) {
        Object ret = null;
        try {
            if (target instanceof Class<?>) {
                // getField finds only public fields, inherited ones included; any other name
                // throws and yields null.
                Field field = ((Class<?>) target).getField(fieldName);
                field.setAccessible(true);
                ret = field.get(null);
            } else {
                Field field = target.getClass().getField(fieldName);
                field.setAccessible(true);
                ret = field.get(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static Object invoke(Object target, String methodName, Object... parameters) {
        Object ret = null;
        try {
            Method method = findMethod(target, methodName, parameters);
            if (method != null) {
                if (target instanceof Class<?>) {
                    // A Class target means a static call, so the receiver is null.
                    ret = method.invoke(null, parameters);
                } else {
                    ret = method.invoke(target, parameters);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }


    private static Method findMethod(Object target, String methodName, Object... parameters) {
        Class<?> clazz;
        if (target instanceof Class<?>) {
            clazz = (Class<?>) target;
        } else {
            clazz = target.getClass();
        }

        // The key holds only the class and method names, so every later call with that name on
        // that class gets the same cached Method.
        String key = clazz.getName() + "_" + methodName;
        Method method = sMethodCache.get(key);
        if (method == null) {
            boolean gotCacheMethod = false;
            // Stops at the first match. Example: for a target of class B extending A, B's declared
            // methods are checked, then A's, then Object's, which also finds non-public inherited
            // methods.
            while (!gotCacheMethod && clazz != null) {
                Method[] methods = clazz.getDeclaredMethods();
                for (Method tmpMethod : methods) {
                    if (methodName.equals(tmpMethod.getName()) &&
                            parametersMatch(tmpMethod.getGenericParameterTypes(), parameters)) {
                        // Needed so private and protected methods can be invoked.
                        tmpMethod.setAccessible(true);
                        method = tmpMethod;
                        sMethodCache.put(key, method);
                        gotCacheMethod = true;
                        break;
                    }
                }
                clazz = clazz.getSuperclass();
            }
        }

        return method;
    }

    private static boolean parametersMatch(Type[] methodParameters, Object... parameters) {
        boolean matched = false;
        // Argument counts must match; with no parameters the method returns true at once.
        if (methodParameters.length == parameters.length) {
            if (methodParameters.length == 0) {
                return true;
            }
            //TODO 类型匹配
            for (int i = 0; i < parameters.length; i++) {
                Object parameter = parameters[i];
                Type methodParam = methodParameters[i];
                Class<?> methodParamClass = null;
                if (methodParam instanceof Class<?>) {
                    methodParamClass = (Class<?>) methodParam;
                }

                if (methodParamClass == null) {
                    return true;
                } else if (parameter.getClass() != methodParam) {
                    // 类型不匹配
                } else {
                    matched = true;
                }
            }
            matched = true;
        }

        return matched;
    }
}
