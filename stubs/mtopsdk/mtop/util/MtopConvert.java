/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.util.MtopConvert: turns a request object into the
 * call it stands for, and a whole answer into an output class (through fastjson).
 *
 * A request object names its API in the field API_NAME and its version in VERSION (any access,
 * static or not, also inherited); NEED_ECODE and NEED_SESSION are flags. Every other instance
 * field that is public (also inherited) or declared by the object's own class, and that is not
 * null, becomes one entry of the JSON object "data": numbers and booleans as JSON numbers and
 * booleans, strings as strings, collections, maps and arrays as JSON arrays and objects.
 */
package mtopsdk.mtop.util;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopConvert {

    private static final String API_NAME = "API_NAME";
    private static final String VERSION = "VERSION";
    private static final String NEED_ECODE = "NEED_ECODE";
    private static final String NEED_SESSION = "NEED_SESSION";

    public static MtopRequest inputDoToMtopRequest(Object inputDo) {
        if (inputDo == null) {
            return null;
        }
        if (inputDo instanceof MtopRequest) {
            return (MtopRequest) inputDo;
        }
        MtopRequest request = new MtopRequest();
        Object apiName = readField(inputDo, API_NAME);
        Object version = readField(inputDo, VERSION);
        Object needEcode = readField(inputDo, NEED_ECODE);
        Object needSession = readField(inputDo, NEED_SESSION);
        request.setApiName(apiName != null ? String.valueOf(apiName) : null);
        request.setVersion(version != null ? String.valueOf(version) : "*");
        request.setNeedEcode(Boolean.TRUE.equals(needEcode));
        request.setNeedSession(Boolean.TRUE.equals(needSession));

        JSONObject data = new JSONObject();
        for (Field field : dataFields(inputDo.getClass())) {
            try {
                field.setAccessible(true);
                Object value = field.get(inputDo);
                if (value == null) {
                    continue;
                }
                Object jsonValue = JSONObject.wrap(value);
                data.put(field.getName(), jsonValue != null ? jsonValue : String.valueOf(value));
                request.dataParams.put(field.getName(), String.valueOf(jsonValue != null ? jsonValue : value));
            } catch (Exception e) {
                // a field that cannot be read is left out of data
            }
        }
        request.setData(data.toString());
        return request;
    }

    /**
     * Parses the whole answer body into outClass; null when there is no body, outClass is not a
     * BaseOutDo, or the body does not fit it.
     */
    public static BaseOutDo mtopResponseToOutputDO(MtopResponse response, Class<?> outClass) {
        if (response == null || outClass == null || response.getBytedata() == null) {
            return null;
        }
        try {
            Object outputDo = JSON.parseObject(new String(response.getBytedata(), "UTF-8"), outClass);
            return outputDo instanceof BaseOutDo ? (BaseOutDo) outputDo : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static List<Field> dataFields(Class<?> cls) {
        List<Field> fields = new ArrayList<Field>();
        Set<String> names = new HashSet<String>();
        List<Field> candidates = new ArrayList<Field>();
        for (Field field : cls.getDeclaredFields()) {
            candidates.add(field);
        }
        for (Field field : cls.getFields()) {
            candidates.add(field);
        }
        for (Field field : candidates) {
            String name = field.getName();
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                    || name.indexOf('$') >= 0 || "serialVersionUID".equals(name) || "ORIGINALJSON".equals(name)
                    || API_NAME.equals(name) || VERSION.equals(name) || NEED_ECODE.equals(name)
                    || NEED_SESSION.equals(name)) {
                continue;
            }
            if (names.add(name)) {
                fields.add(field);
            }
        }
        return fields;
    }

    private static Object readField(Object inputDo, String name) {
        for (Class<?> cls = inputDo.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            try {
                Field field = cls.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(Modifier.isStatic(field.getModifiers()) ? null : inputDo);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
