package com.peldenix.tool.module.internet.Converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.peldenix.tool.module.internet.Model.Result;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads every response as the envelope Result&lt;T&gt; of the declared type T, and hands it to
 * GsonResponseBodyConverter, which turns the code into msg or an exception.
 */
public final class GsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory create() {
        return new GsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Type resultType = $Gson$Types.newParameterizedTypeWithOwner(null, Result.class, type);
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(resultType));
        return new GsonResponseBodyConverter<>(adapter);
    }
}
