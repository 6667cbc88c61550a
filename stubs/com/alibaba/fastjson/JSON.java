/*
 * Stand-in for fastjson's JSON, written for this app from the way its sources
 * call it; the parsing and binding work itself is handed to Gson.
 *
 * parse gives JSONObject / JSONArray / String / Integer, Long or BigInteger /
 * BigDecimal / Boolean / null. parseObject binds into POJOs by field name
 * (public or private fields, nested POJOs, generic List fields), also calls
 * bean setters that have no field of the same name, and ignores unknown keys.
 * Fields, map values and list elements declared as plain Object receive
 * JSONObject / JSONArray values. toJSONString writes maps in their own order,
 * lists and arrays, and POJOs from public fields and getters (properties sorted
 * by name), leaving out null values. Malformed input throws JSONException.
 */
package com.alibaba.fastjson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class JSON {

    static final Gson GSON = new GsonBuilder()
            .disableHtmlEscaping()
            .registerTypeAdapterFactory(new Binding())
            .create();

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static Object parse(String text) {
        return fromTree(parseTree(text));
    }

    public static JSONObject parseObject(String text) {
        Object value = parse(text);
        if (value == null || value instanceof JSONObject) {
            return (JSONObject) value;
        }
        throw new JSONException("JSON text is not an object: " + text);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return bind(parseTree(text), clazz);
    }

    public static <T> T parseObject(byte[] bytes, Type clazz) {
        if (bytes == null) {
            return null;
        }
        return bind(parseTree(new String(bytes, UTF_8)), clazz);
    }

    public static String toJSONString(Object object) {
        return GSON.toJson(toTree(object));
    }

    public String toJSONString() {
        return toJSONString(this);
    }

    @Override
    public String toString() {
        return toJSONString();
    }

    // ---- parsing and binding ------------------------------------------------

    /** Null for null or blank text. */
    static JsonElement parseTree(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            throw new JSONException("malformed JSON: " + e.getMessage(), e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T bind(JsonElement tree, Type type) {
        if (tree == null || tree.isJsonNull()) {
            return null;
        }
        if (type == Object.class) {
            return (T) fromTree(tree);
        }
        try {
            return (T) GSON.fromJson(tree, type);
        } catch (JSONException e) {
            throw e;
        } catch (RuntimeException e) {
            throw new JSONException("can not bind JSON to " + type + ": " + e.getMessage(), e);
        }
    }

    /** Gson tree to JSONObject / JSONArray / plain values. */
    static Object fromTree(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            JSONObject object = new JSONObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                object.put(entry.getKey(), fromTree(entry.getValue()));
            }
            return object;
        }
        if (e.isJsonArray()) {
            JSONArray array = new JSONArray();
            for (JsonElement item : e.getAsJsonArray()) {
                array.add(fromTree(item));
            }
            return array;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return Boolean.valueOf(p.getAsBoolean());
        }
        if (p.isNumber()) {
            return toNumber(p.getAsString());
        }
        return p.getAsString();
    }

    private static Number toNumber(String s) {
        if (s.indexOf('.') >= 0 || s.indexOf('e') >= 0 || s.indexOf('E') >= 0) {
            return new BigDecimal(s);
        }
        BigInteger big = new BigInteger(s);
        if (big.bitLength() < 32) {
            return Integer.valueOf(big.intValue());
        }
        if (big.bitLength() < 64) {
            return Long.valueOf(big.longValue());
        }
        return big;
    }

    // ---- writing ------------------------------------------------------------

    static JsonElement toTree(Object o) {
        if (o == null) {
            return JsonNull.INSTANCE;
        }
        if (o instanceof String || o instanceof Character) {
            return new JsonPrimitive(o.toString());
        }
        if (o instanceof Number) {
            return new JsonPrimitive((Number) o);
        }
        if (o instanceof Boolean) {
            return new JsonPrimitive((Boolean) o);
        }
        if (o instanceof Enum) {
            return new JsonPrimitive(((Enum<?>) o).name());
        }
        if (o instanceof Date) {
            return new JsonPrimitive(Long.valueOf(((Date) o).getTime()));
        }
        if (o instanceof Map) {
            JsonObject object = new JsonObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
                if (entry.getValue() != null) {
                    object.add(String.valueOf(entry.getKey()), toTree(entry.getValue()));
                }
            }
            return object;
        }
        if (o instanceof Iterable) {
            JsonArray array = new JsonArray();
            for (Object item : (Iterable<?>) o) {
                array.add(toTree(item));
            }
            return array;
        }
        if (o.getClass().isArray()) {
            JsonArray array = new JsonArray();
            for (int i = 0, n = Array.getLength(o); i < n; i++) {
                array.add(toTree(Array.get(o, i)));
            }
            return array;
        }
        return beanToTree(o);
    }

    /** Public fields, then getX()/isX() getters (a getter wins over a field of the same name). */
    private static JsonElement beanToTree(Object bean) {
        Map<String, Object> props = new TreeMap<String, Object>();
        try {
            for (Field f : bean.getClass().getFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod)) {
                    makeAccessible(f);
                    props.put(f.getName(), f.get(bean));
                }
            }
            for (Method m : bean.getClass().getMethods()) {
                if (Modifier.isStatic(m.getModifiers()) || m.isBridge()
                        || m.getParameterTypes().length != 0 || m.getDeclaringClass() == Object.class) {
                    continue;
                }
                String name = m.getName();
                Class<?> rt = m.getReturnType();
                String prop = null;
                if (name.startsWith("get") && name.length() > 3 && rt != void.class) {
                    prop = name.substring(3);
                } else if (name.startsWith("is") && name.length() > 2 && rt == boolean.class) {
                    prop = name.substring(2);
                }
                if (prop != null) {
                    makeAccessible(m);
                    props.put(Character.toLowerCase(prop.charAt(0)) + prop.substring(1), m.invoke(bean));
                }
            }
        } catch (Exception e) {
            throw new JSONException("can not write " + bean.getClass().getName() + ": " + e, e);
        }
        JsonObject object = new JsonObject();
        for (Map.Entry<String, Object> entry : props.entrySet()) {
            if (entry.getValue() != null) {
                object.add(entry.getKey(), toTree(entry.getValue()));
            }
        }
        return object;
    }

    private static void makeAccessible(java.lang.reflect.AccessibleObject member) {
        try {
            member.setAccessible(true);
        } catch (RuntimeException ignored) {
            // public members of public classes work without it
        }
    }

    // ---- loose conversions used by JSONObject / JSONArray ---------------------

    static String castToString(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof Map || v instanceof Collection) {
            return toJSONString(v);
        }
        return v.toString();
    }

    /** Null for null, "" and "null"; BigDecimal parsing accepts "12", "12.5", "1e3". */
    private static BigDecimal castToDecimal(Object v, String target) {
        if (v == null) {
            return null;
        }
        if (v instanceof Boolean) {
            return ((Boolean) v).booleanValue() ? BigDecimal.ONE : BigDecimal.ZERO;
        }
        if (v instanceof BigDecimal) {
            return (BigDecimal) v;
        }
        if (v instanceof String) {
            String s = ((String) v).trim();
            if (s.length() == 0 || "null".equalsIgnoreCase(s)) {
                return null;
            }
            try {
                return new BigDecimal(s);
            } catch (NumberFormatException e) {
                throw new JSONException("can not cast to " + target + ", value : " + v, e);
            }
        }
        throw new JSONException("can not cast to " + target + ", value : " + v);
    }

    static Integer castToInteger(Object v) {
        if (v instanceof Number && !(v instanceof BigDecimal)) {
            return Integer.valueOf(((Number) v).intValue());
        }
        BigDecimal d = castToDecimal(v, "int");
        return d == null ? null : Integer.valueOf(d.intValue());
    }

    static Long castToLong(Object v) {
        if (v instanceof Number && !(v instanceof BigDecimal)) {
            return Long.valueOf(((Number) v).longValue());
        }
        BigDecimal d = castToDecimal(v, "long");
        return d == null ? null : Long.valueOf(d.longValue());
    }

    static Boolean castToBoolean(Object v) {
        if (v == null || v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            return Boolean.valueOf(((Number) v).intValue() == 1);
        }
        if (v instanceof String) {
            String s = ((String) v).trim();
            if (s.length() == 0 || "null".equalsIgnoreCase(s)) {
                return null;
            }
            if ("true".equalsIgnoreCase(s) || "1".equals(s)) {
                return Boolean.TRUE;
            }
            if ("false".equalsIgnoreCase(s) || "0".equals(s)) {
                return Boolean.FALSE;
            }
        }
        throw new JSONException("can not cast to boolean, value : " + v);
    }

    /** A nested Map is wrapped (sharing it, so changes show in the parent); a String is parsed. */
    @SuppressWarnings("unchecked")
    static JSONObject castToJSONObject(Object v) {
        if (v == null || v instanceof JSONObject) {
            return (JSONObject) v;
        }
        if (v instanceof Map) {
            return new JSONObject((Map<String, Object>) v);
        }
        if (v instanceof String) {
            return parseObject((String) v);
        }
        Object converted = fromTree(toTree(v));
        if (converted instanceof JSONObject) {
            return (JSONObject) converted;
        }
        throw new JSONException("can not cast to JSONObject, value : " + v);
    }

    /** A nested List is wrapped (sharing it, so changes show in the parent); a String is parsed. */
    @SuppressWarnings("unchecked")
    static JSONArray castToJSONArray(Object v) {
        if (v == null || v instanceof JSONArray) {
            return (JSONArray) v;
        }
        if (v instanceof List) {
            return new JSONArray((List<Object>) v);
        }
        Object converted = v instanceof String ? parse((String) v) : fromTree(toTree(v));
        if (converted == null || converted instanceof JSONArray) {
            return (JSONArray) converted;
        }
        throw new JSONException("can not cast to JSONArray, value : " + v);
    }

    // ---- Gson hooks ---------------------------------------------------------

    /**
     * Makes Gson produce JSONObject / JSONArray for those types and for values
     * declared as plain Object, read objects and arrays into String fields as
     * JSON text, and call setters that have no matching field.
     */
    static final class Binding implements TypeAdapterFactory {

        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> token) {
            final Class<? super T> raw = token.getRawType();
            final Type type = token.getType();
            final TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);

            if (raw == JSONObject.class || raw == JSONArray.class || raw == String.class) {
                return new TypeAdapter<T>() {
                    @Override
                    public void write(JsonWriter out, T value) throws IOException {
                        elements.write(out, toTree(value));
                    }

                    @Override
                    public T read(JsonReader in) throws IOException {
                        JsonElement e = elements.read(in);
                        if (raw == String.class) {
                            if (e.isJsonNull()) {
                                return null;
                            }
                            return (T) (e.isJsonPrimitive() ? e.getAsString() : toJSONString(fromTree(e)));
                        }
                        Object v = fromTree(e);
                        return (T) (raw == JSONObject.class ? castToJSONObject(v) : castToJSONArray(v));
                    }
                };
            }

            final boolean isMap = Map.class.isAssignableFrom(raw);
            final boolean isCollection = Collection.class.isAssignableFrom(raw);
            final List<Field> looseFields = new ArrayList<Field>();
            final Map<String, Method> setters = new TreeMap<String, Method>();
            if (isMap || isCollection) {
                if (!hasLooseValues(raw, type, isMap)) {
                    return null;
                }
            } else if (isBean(raw)) {
                scanBean(raw, looseFields, setters);
                if (looseFields.isEmpty() && setters.isEmpty()) {
                    return null;
                }
            } else {
                return null;
            }

            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, token);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    JsonElement e = elements.read(in);
                    if (isMap && e.isJsonObject() && raw.isAssignableFrom(JSONObject.class)) {
                        return (T) fromTree(e);
                    }
                    if (isCollection && e.isJsonArray() && raw.isAssignableFrom(JSONArray.class)) {
                        return (T) fromTree(e);
                    }
                    T value = delegate.fromJsonTree(e);
                    if (value == null) {
                        return null;
                    }
                    if (isMap && e.isJsonObject()) {
                        Map<Object, Object> map = (Map<Object, Object>) value;
                        for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                            map.put(entry.getKey(), fromTree(entry.getValue()));
                        }
                    } else if (isCollection && e.isJsonArray()) {
                        Collection<Object> collection = (Collection<Object>) value;
                        collection.clear();
                        for (JsonElement item : e.getAsJsonArray()) {
                            collection.add(fromTree(item));
                        }
                    } else if (e.isJsonObject()) {
                        fillBean(gson, value, e.getAsJsonObject(), looseFields, setters);
                    }
                    return value;
                }
            };
        }

        private static boolean isLoose(Type t) {
            if (t == Object.class) {
                return true;
            }
            if (t instanceof WildcardType) {
                WildcardType w = (WildcardType) t;
                return w.getLowerBounds().length == 0 && w.getUpperBounds()[0] == Object.class;
            }
            return false;
        }

        private static boolean hasLooseValues(Class<?> raw, Type type, boolean isMap) {
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (isMap) {
                    return args.length == 2 && (args[0] == String.class || isLoose(args[0])) && isLoose(args[1]);
                }
                return args.length == 1 && isLoose(args[0]);
            }
            // a raw java.util type such as Map, HashMap or List
            return raw.getName().startsWith("java.");
        }

        private static boolean isBean(Class<?> raw) {
            String name = raw.getName();
            return !raw.isPrimitive() && !raw.isArray() && !raw.isEnum() && !raw.isInterface()
                    && !Modifier.isAbstract(raw.getModifiers())
                    && !name.startsWith("java.") && !name.startsWith("javax.") && !name.startsWith("android.");
        }

        /** Object-typed fields, and public setters whose property has no field. */
        private static void scanBean(Class<?> raw, List<Field> looseFields, Map<String, Method> setters) {
            Set<String> fieldNames = new HashSet<String>();
            for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod)) {
                        continue;
                    }
                    fieldNames.add(f.getName());
                    if (f.getType() == Object.class) {
                        makeAccessible(f);
                        looseFields.add(f);
                    }
                }
            }
            for (Method m : raw.getMethods()) {
                String name = m.getName();
                if (Modifier.isStatic(m.getModifiers()) || m.isBridge() || m.getParameterTypes().length != 1
                        || !name.startsWith("set") || name.length() < 4) {
                    continue;
                }
                String prop = Character.toLowerCase(name.charAt(3)) + name.substring(4);
                if (!fieldNames.contains(prop)) {
                    makeAccessible(m);
                    setters.put(prop, m);
                }
            }
        }

        private static void fillBean(Gson gson, Object bean, JsonObject json,
                                     List<Field> looseFields, Map<String, Method> setters) {
            try {
                for (Field f : looseFields) {
                    if (json.has(f.getName())) {
                        f.set(bean, fromTree(json.get(f.getName())));
                    }
                }
                for (Map.Entry<String, Method> entry : setters.entrySet()) {
                    JsonElement v = json.get(entry.getKey());
                    if (v != null && !v.isJsonNull()) {
                        Method m = entry.getValue();
                        Type param = m.getGenericParameterTypes()[0];
                        entry.getValue().invoke(bean, isLoose(param) ? fromTree(v) : gson.fromJson(v, param));
                    }
                }
            } catch (JSONException e) {
                throw e;
            } catch (Exception e) {
                throw new JSONException("can not bind JSON to " + bean.getClass().getName() + ": " + e, e);
            }
        }
    }
}
