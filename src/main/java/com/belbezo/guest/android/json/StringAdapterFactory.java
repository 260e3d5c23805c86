/*
 * Gson factory that hands out a StringAdapter only when the requested type is exactly String. For
 * every other type it returns null, which tells Gson to try its remaining factories.
 */
package com.belbezo.guest.android.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Class for unwrapping null Strings, which will be set to ""
 */
public class StringAdapterFactory<T> implements TypeAdapterFactory
{
    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type)
    {
        if (type.getRawType() != String.class)
        {
            return null;
        }
        return (TypeAdapter<T>) new StringAdapter();
    }
}
