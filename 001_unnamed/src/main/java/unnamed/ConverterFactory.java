/*
 * Retrofit converter factory that reads and writes request and response bodies as JSON through
 * the given JsonSerializer's Gson.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ConverterFactory extends Converter.Factory {
    public final JsonSerializer serializer;
    private final GsonConverterFactory delegate;

    public ConverterFactory(JsonSerializer serializer) {
        this.serializer = serializer;
        // One Gson converter factory is built from the serializer's Gson, so request and response
        // bodies share its configuration.
        this.delegate = GsonConverterFactory.create(serializer.gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Response conversion is handed straight to the Gson factory for the requested type.
        return delegate.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Request bodies are likewise written by the Gson factory.
        return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
