/*
 * Reads a JSON null as an empty String, so fields filled by this adapter get "" instead of null.
 * Writing is not symmetric: a null String is still written as JSON null, and any other String is
 * written unchanged.
 */
package com.belbezo.guest.android.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 *  Class for unwrapping null Strings, which will be set to ""
 */
public class StringAdapter extends TypeAdapter<String>
{
    @Override
    public String read(final JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.NULL)
        {
            // The null token must be consumed before returning, or the reader would still be
            // positioned on it for the next value.
            in.nextNull();
            return "";
        }
        return in.nextString();
    }

    @Override
    public void write(final JsonWriter out, final String value) throws IOException
    {
        if (value == null)
        {
            out.nullValue();
            return;
        }
        out.value(value);
    }
}
