/*
 * A Gson factory that claims only the exact base type. When reading, it parses the JSON to a tree,
 * picks a registered subtype by matching keys against field names, and decodes the tree with
 * Gson's next adapter for that subtype. When writing, it uses the value's runtime class, so
 * subtype fields are written. Registration order matters, because the first subtype that fits
 * wins.
 */
package com.gallafen.zuhao.common;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Lets Gson read a value declared as the base type: the JSON becomes the first registered subtype
 * that has a field for each of its keys. Other types are left to Gson.
 */
public class SubtypeAdapterFactory<T> implements TypeAdapterFactory {

    private final Class<T> baseType;
    /**
     * Order of registration is the order pick tries.
     */
    private final List<Class<? extends T>> subtypes = new ArrayList<>();

    private SubtypeAdapterFactory(Class<T> baseType) {
        this.baseType = baseType;
    }

    public static <T> SubtypeAdapterFactory<T> of(Class<T> baseType) {
        return new SubtypeAdapterFactory<>(baseType);
    }

    public SubtypeAdapterFactory<T> registerSubtype(Class<? extends T> subtype) {
        subtypes.add(subtype);
        return this;
    }

    private static Set<String> fieldNames(Class<?> cls) {
        Set<String> names = new HashSet<>();
        // Walks up the class chain, stopping before Object, so inherited fields count. Static
        // fields are included too.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            // These are Java field names, so a JSON key counts only if it equals a field's name.
            for (Field field : c.getDeclaredFields()) {
                names.add(field.getName());
            }
        }
        return names;
    }

    private Class<? extends T> pick(JsonElement json) {
        if (json.isJsonObject()) {
            for (Class<? extends T> subtype : subtypes) {
                Set<String> names = fieldNames(subtype);
                boolean fits = true;
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                    // Every key of the object must be a field of the subtype. Extra fields on the
                    // subtype are allowed, so an empty object fits the first subtype.
                    fits &= names.contains(entry.getKey());
                }
                if (fits) {
                    return subtype;
                }
            }
        }
        // Non-objects and objects that no subtype fits fall back to the first registered subtype.
        // With none registered the result is null. For example, with A{id,name} then B{id,price},
        // {"id":1,"price":2} skips A and picks B.
        return subtypes.isEmpty() ? null : subtypes.get(0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <R> TypeAdapter<R> create(final Gson gson, TypeToken<R> type) {
        // Returning null passes every other type, including the subtypes themselves, on to Gson's
        // other factories.
        if (type.getRawType() != baseType) {
            return null;
        }
        final TypeAdapterFactory skip = this;
        return (TypeAdapter<R>) new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                // getDelegateAdapter skips this factory. If the runtime class were the base type
                // itself, asking for a plain adapter would hand back this one again.
                TypeAdapter<T> delegate = (TypeAdapter<T>) gson.getDelegateAdapter(skip, TypeToken.get(value.getClass()));
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                // The whole value is read into a tree first, because pick has to see all the keys
                // before any subtype can decode it.
                JsonElement json = JsonParser.parseReader(in);
                Class<? extends T> subtype = pick(json);
                if (json.isJsonNull() || subtype == null) {
                    return null;
                }
                // fromJsonTree decodes the tree already parsed, so the reader is not consumed
                // twice.
                return gson.getDelegateAdapter(skip, TypeToken.get(subtype)).fromJsonTree(json);
            }
        }.nullSafe();
    }
}
