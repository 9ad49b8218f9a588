package com.teldavia.wam.networking;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Makes an error object that comes in place of the expected body a parse failure. A body such as
 * {"error": ...} would otherwise become an empty model handed to success(); failing here makes
 * Retrofit call failure() instead, with the error as the message. Any other body, and every
 * request body, goes through Gson's own adapter unchanged.
 */
public class ApiErrorControl implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);

        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                JsonElement json = elementAdapter.read(in);
                if (json.isJsonObject()) {
                    JsonObject object = json.getAsJsonObject();
                    if (object.has("error")) {
                        JsonElement error = object.get("error");
                        // a plain text error is the message itself
                        throw new JsonParseException(error.isJsonPrimitive() ? error.getAsString() : error.toString());
                    }
                }
                return delegate.fromJsonTree(json);
            }
        };
    }
}
