/*
 * Shared Gson setup and parse helpers for HTTP responses. Every helper uses the one GSON instance,
 * which is built with lenient number adapters. Six methods first parse the text as
 * CoffeeConfig.MClASS parameterized by the requested type, which is built with
 * ParameterizedTypeImpl and sometimes nested inside List or a second generic class. If that
 * throws, they retry with MClASS<String> and return null only when both attempts fail. The
 * getObject overloads, gsonToList and fromJsonNoCommonClass parse without that wrapper, and
 * beanToJson and toJsonString serialize.
 */
package com.selvenor.http.gson;

import com.selvenor.config.CoffeeConfig;
import com.selvenor.http.gson.adapter.DoubleDefaultAdapter;
import com.selvenor.http.gson.adapter.FloatDefaultAdapter;
import com.selvenor.http.gson.adapter.IntegerDefaultAdapter;
import com.selvenor.http.gson.adapter.LongDefaultAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class GsonUtils {


    /**
     * Each number type is registered for both its boxed and primitive class because
     * registerTypeAdapter matches the exact type, so an int field and an Integer field each need
     * their own entry. The field is public and non-final, so reassigning it changes every helper
     * at once; only beanToJson and gsonToList check it for null.
     */
    public static Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Integer.class, new IntegerDefaultAdapter())//int类型容错处理
            .registerTypeAdapter(int.class, new IntegerDefaultAdapter())//int类型容错处理
            .registerTypeAdapter(Long.class, new LongDefaultAdapter())//long类型容错处理
            .registerTypeAdapter(long.class, new LongDefaultAdapter())//long类型容错处理
            .registerTypeAdapter(Float.class, new FloatDefaultAdapter())//float类型容错处理
            .registerTypeAdapter(float.class, new FloatDefaultAdapter())//float类型容错处理
            .registerTypeAdapter(Double.class, new DoubleDefaultAdapter())//double类型容错处理
            .registerTypeAdapter(double.class, new DoubleDefaultAdapter())//double类型容错处理

            .create();


    /**
     * Returns null when GSON has been set to null; unlike toJsonString, an exception from toJson
     * is not caught and reaches the caller.
     */
    public static String beanToJson(Object object) {
        return GSON != null ? GSON.toJson(object) : null;
    }

    /**
     * 转换成数组
     */
    public static <T> T fromJsonArray(String result, Class clazz) {


        // The inner List<clazz> is built first so it can become the wrapper's argument; for clazz
        // = Item the target is MClASS<List<Item>>.
        Type listType = new ParameterizedTypeImpl(List.class, new Class[]{clazz});
        Type type = new ParameterizedTypeImpl(CoffeeConfig.MClASS, new Type[]{listType});


        Object o = null;

        try {
            // Malformed JSON or a body that does not fit the requested shape throws here and sends
            // control to the String-typed retry.
            o = GSON.fromJson(result, type);
        } catch (Exception e) {

            // On this path the result is an MClASS<String>, not MClASS<List<clazz>>, so a caller
            // that casts the wrapper's parameter must allow for either.
            Type stringType = new ParameterizedTypeImpl(CoffeeConfig.MClASS, new Class[]{String.class});
            try {
                o = GSON.fromJson(result, stringType);
            } catch (Exception e1) {
                // Both attempts failed; null is returned and nothing is logged.
                return null;
            }
        }
        // Unchecked cast: T is inferred at the call site, so a type mismatch shows up there as a
        // ClassCastException, not here.
        return (T) o;
    }

    /**
     * 转换成对象 不需要公共层
     *
     * @param result
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T fromJsonNoCommonClass(String result, Class clazz) {
        // No wrapper and no retry: the body maps straight onto clazz, and a failure is logged and
        // gives null.
        Object o = null;
        try {
            o = GSON.fromJson(result, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) o;
    }

    /**
     * 转换成对象
     */
    public static <T> T fromJsonObject(String result, Class clazz) {


        // Same two-step scheme as fromJsonArray, but clazz is the wrapper's argument directly:
        // clazz = Item gives MClASS<Item>.
        Type type = new ParameterizedTypeImpl(CoffeeConfig.MClASS, new Class[]{clazz});
        Object o = null;

        try {
            o = GSON.fromJson(result, type);
        } catch (Exception e) {

            Type stringType = new ParameterizedTypeImpl(CoffeeConfig.MClASS, new Class[]{String.class});
            try {
                o = GSON.fromJson(result, stringType);
            } catch (Exception e1) {
                return null;
            }
        }
        return (T) o;
    }


    /**
     * 解析公共层包裹的列表
     *
     * @param result
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T getBaseList(String result, Class clazz) {
        // Builds the same MClASS<List<clazz>> target as fromJsonArray but returns from inside the
        // try, and logs the first attempt's stack trace when the retry also fails.
        Type listType = new ParameterizedTypeImpl(List.class, new Class[]{clazz});
        Type type = new ParameterizedTypeImpl(CoffeeConfig.MClASS, new Type[]{listType});
        try {
            return GSON.fromJson(result, type);
        } catch (Exception e) {

            Type stringType = new ParameterizedTypeImpl(CoffeeConfig.MClASS, new Class[]{String.class});
            try {
                return GSON.fromJson(result, stringType);
            } catch (Exception e1) {
                e.printStackTrace();
                return null;
            }

        }
    }

    /**
     * 解析公共层包裹的对象
     *
     * @param result
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T getBaseModel(String result, Class clazz) {
        // Target is MClASS<clazz>, as in fromJsonObject, with the same String-typed retry.
        Type type = new ParameterizedTypeImpl(CoffeeConfig.MClASS, new Class[]{clazz});
        try {
            return GSON.fromJson(result, type);
        } catch (Exception e) {

            Type stringType = new ParameterizedTypeImpl(CoffeeConfig.MClASS, new Class[]{String.class});
            try {
                return GSON.fromJson(result, stringType);
            } catch (Exception e1) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * 根据key得到对象
     *
     * @param json
     * @param tClass 转换类型
     */
    public static <T> T getObject(JsonElement json, Class<T> tClass) {
        // Maps an already-parsed tree, such as one member of a larger object, onto tClass; a
        // failure gives null without logging.
        try {
            return GSON.fromJson(json, tClass);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Parses a bare JSON array with no wrapper. Unlike the other parsers it catches nothing, so a
     * parse error reaches the caller; null is returned only when GSON is null.
     */
    public static <T> List<T> gsonToList(String json, Class cls) {
        List<T> list = null;
        if (GSON != null) {
            // List<cls>, for example List<Item>, tells Gson to build each element as cls rather
            // than as a generic map.
            Type type = type(List.class,cls);
            list = GSON.fromJson(json, type);
        }
        return list;
    }

    /**
     * Same as beanToJson except that a serialization exception is printed and turned into null.
     */
    public static String toJsonString(Object src){
        try {
            return GSON.toJson(src);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Minimal ParameterizedType with no owner type, used to describe generic targets such as
     * List<Item> at run time. The args array is returned as given, so changing it afterwards
     * changes this type.
     */
    public static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }


    /**
     * Type overload for generic targets, for example one built with type(); a failure is logged
     * and gives null.
     */
    public static <T> T getObject(JsonElement json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses a JSON string into tClass with no wrapper; a failure is logged and gives null.
     */
    public static <T> T getObject(String json, Class<T> tClass) {
        try {
            return GSON.fromJson(json, tClass);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 解析公共层包裹的泛型对象
     *
     * @param result
     * @param clazz1 外层类型
     * @param clazz  泛型参数类型
     * @param <T>
     * @return
     */
    public static <T> T getBaseModel(String result, Class clazz1, Class clazz) {
        // Two levels: clazz1 = Outer and clazz = Item give MClASS<Outer<Item>>.
        Type innerType = new ParameterizedTypeImpl(clazz1, new Class[]{clazz});
        Type type = new ParameterizedTypeImpl(CoffeeConfig.MClASS, new Type[]{innerType});

        try {
            return GSON.fromJson(result, type);
        } catch (Exception e) {

            Type stringType = new ParameterizedTypeImpl(CoffeeConfig.MClASS, new Class[]{String.class});
            try {
                return GSON.fromJson(result, stringType);
            } catch (Exception e1) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * String counterpart of the JsonElement Type overload, for generic targets with no wrapper.
     */
    public static <T> T getObject(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析公共层包裹的、内含列表的泛型对象
     *
     * @param result
     * @param clazz  外层类型
     * @param clazz2 列表元素类型
     * @param <T>
     * @return
     */
    public static <T> T getBaseList(String result, Class clazz, Class clazz2) {
        // Three levels are built inside out: clazz = Outer and clazz2 = Item give List<Item>, then
        // Outer<List<Item>>, then MClASS<Outer<List<Item>>>.
        Type listType = new ParameterizedTypeImpl(List.class, new Class[]{clazz2});
        Type innerType = new ParameterizedTypeImpl(clazz, new Type[]{listType});
        Type type = new ParameterizedTypeImpl(CoffeeConfig.MClASS, new Type[]{innerType});
        try {
            return GSON.fromJson(result, type);
        } catch (Exception e) {
            Type stringType = new ParameterizedTypeImpl(CoffeeConfig.MClASS, new Class[]{String.class});

            try {
                return GSON.fromJson(result, stringType);
            } catch (Exception e1) {

                e.printStackTrace();
                return null;
            }

        }
    }


}
