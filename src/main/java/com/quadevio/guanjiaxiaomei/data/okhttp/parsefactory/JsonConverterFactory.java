/*
 * Retrofit converter factory backed by one Gson instance. When Retrofit asks for a converter for a
 * declared type, the factory looks up Gson's adapter for that type once; the converter it returns
 * then reuses that adapter on every call. Responses are parsed from the body's character stream,
 * and request bodies are written as a JSON string tagged with the UTF-8 JSON media type.
 */
package com.quadevio.guanjiaxiaomei.data.okhttp.parsefactory;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads answers into the interfaces' return types and writes request bodies, both with Gson.
 */
public class JsonConverterFactory extends Converter.Factory {
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    private final Gson gson;

    /**
     * Private, so create() is the only way in and always supplies a Gson with default settings.
     */
    private JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static JsonConverterFactory create() {
        return new JsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is fetched outside convert, so the type lookup happens once per converter
        // rather than once per response.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                // try-with-resources closes the reader, and with it the response body, even when
                // parsing throws.
                try (Reader reader = value.charStream()) {
                    return adapter.fromJson(reader);
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // The unchecked cast lets toJson accept the plain Object that convert receives.
        final TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                return RequestBody.create(JSON, adapter.toJson(value));
            }
        };
    }
}
