// Part of the stand-in for Firebase Realtime Database (firebase-database is not served): turns app objects into stored JSON-like values and back (bean mapping).
package com.google.firebase.database;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

final class Values {
    private Values() {
    }

    /** App value -> stored value: null, String, Long, Double, Boolean or a sorted map of them. Empty maps count as null. */
    static Object normalize(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean) return v;
        if (v instanceof Character || v instanceof Enum) return v.toString();
        if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) {
            return ((Number) v).longValue();
        }
        if (v instanceof Number) {
            double d = ((Number) v).doubleValue();
            if (d == Math.rint(d) && Math.abs(d) < 9.0e15) return (long) d;
            return d;
        }
        TreeMap<String, Object> node = FirebaseDatabase.newNode();
        if (v instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                put(node, String.valueOf(e.getKey()), e.getValue());
            }
        } else if (v instanceof Collection) {
            int i = 0;
            for (Object item : (Collection<?>) v) put(node, String.valueOf(i++), item);
        } else if (v.getClass().isArray()) {
            // Arrays are stored as maps keyed by index here, whereas the SDK refuses to serialise
            // arrays and asks for Lists.
            for (int i = 0; i < Array.getLength(v); i++) put(node, String.valueOf(i), Array.get(v, i));
        } else {
            beanToMap(v, node);
        }
        return node.isEmpty() ? null : node;
    }

    private static void put(Map<String, Object> node, String key, Object value) {
        Object n = normalize(value);
        if (n != null) node.put(key, n);
    }

    /** Public getters (getX, and isX for booleans) and public fields, as Firebase serialises a class. */
    private static void beanToMap(Object bean, Map<String, Object> node) {
        // Annotations such as @Exclude and @PropertyName are ignored here, unlike the SDK, which
        // honours them.
        for (Method m : bean.getClass().getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0) continue;
            if (m.getDeclaringClass() == Object.class) continue;
            String name = m.getName();
            String prop = null;
            if (name.startsWith("get") && name.length() > 3) prop = name.substring(3);
            else if (name.startsWith("is") && name.length() > 2
                    && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) {
                prop = name.substring(2);
            }
            if (prop == null) continue;
            try {
                put(node, Character.toLowerCase(prop.charAt(0)) + prop.substring(1), m.invoke(bean));
            } catch (Exception e) {
                throw new RuntimeException("Could not read " + name + " of " + bean.getClass().getName(), e);
            }
        }
        for (Field f : bean.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            try {
                put(node, f.getName(), f.get(bean));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Deep copy of a stored value, so a snapshot does not change after later writes. */
    static Object copy(Object v) {
        if (!(v instanceof Map)) return v;
        TreeMap<String, Object> out = FirebaseDatabase.newNode();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) out.put((String) e.getKey(), copy(e.getValue()));
        return out;
    }

    /** Stored value -> the plain value getValue() returns (maps as HashMap). */
    static Object toPlain(Object v) {
        // Child maps always come back as maps here, even with keys 0, 1, 2; the SDK returns a List
        // for such array-like children.
        if (!(v instanceof Map)) return v;
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) out.put((String) e.getKey(), toPlain(e.getValue()));
        return out;
    }

    /** Stored value -> an instance of cls: String, boxed or primitive numbers, Boolean, Map, or a bean. */
    static Object convert(Object v, Class<?> cls) {
        if (v == null) return null;
        if (cls == Object.class || Map.class.isAssignableFrom(cls)) return toPlain(v);
        if (cls == String.class) {
            if (v instanceof Map) throw new RuntimeException("Failed to convert a map to String");
            // Any stored scalar becomes its text here, so 5L gives "5"; the SDK throws when a
            // non-string value is read as String.
            return v.toString();
        }
        if (cls == Boolean.class || cls == boolean.class) {
            return v instanceof Boolean ? v : Boolean.valueOf(v.toString());
        }
        if (cls.isPrimitive() || Number.class.isAssignableFrom(cls)) {
            Number n = v instanceof Number ? (Number) v : Double.valueOf(v.toString());
            if (cls == Long.class || cls == long.class) return n.longValue();
            // Out-of-range values wrap silently here, so 3000000000 read as int gives -1294967296;
            // the SDK throws instead.
            if (cls == Integer.class || cls == int.class) return n.intValue();
            if (cls == Double.class || cls == double.class) return n.doubleValue();
            if (cls == Float.class || cls == float.class) return n.floatValue();
            if (cls == Short.class || cls == short.class) return n.shortValue();
            if (cls == Byte.class || cls == byte.class) return n.byteValue();
            return n;
        }
        if (!(v instanceof Map)) {
            throw new RuntimeException("Failed to convert " + v.getClass().getName() + " to " + cls.getName());
        }
        return mapToBean((Map<?, ?>) v, cls);
    }

    /** Fills a new instance (no-arg constructor) through setX(...) or a field named like the key, ignoring case. */
    private static Object mapToBean(Map<?, ?> map, Class<?> cls) {
        Object bean;
        try {
            Constructor<?> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            bean = c.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(cls.getName() + " needs a constructor without arguments", e);
        }
        // Keys with no matching setter or field are skipped silently; the SDK logs a warning for
        // them unless the class is marked @IgnoreExtraProperties.
        for (Map.Entry<?, ?> e : map.entrySet()) {
            String key = (String) e.getKey();
            try {
                Method setter = findSetter(cls, key);
                if (setter != null) {
                    setter.setAccessible(true);
                    setter.invoke(bean, convert(e.getValue(), setter.getParameterTypes()[0]));
                    continue;
                }
                Field field = findField(cls, key);
                if (field != null) {
                    field.setAccessible(true);
                    field.set(bean, convert(e.getValue(), field.getType()));
                }
            } catch (RuntimeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new RuntimeException("Could not set " + key + " on " + cls.getName(), ex);
            }
        }
        return bean;
    }

    private static Method findSetter(Class<?> cls, String key) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getParameterTypes().length == 1 && !Modifier.isStatic(m.getModifiers())
                        && m.getName().equalsIgnoreCase("set" + key)) {
                    return m;
                }
            }
        }
        return null;
    }

    private static Field findField(Class<?> cls, String key) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && f.getName().equalsIgnoreCase(key)) return f;
            }
        }
        return null;
    }
}
