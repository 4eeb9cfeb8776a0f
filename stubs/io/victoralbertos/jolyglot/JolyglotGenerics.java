package io.victoralbertos.jolyglot;

import java.lang.reflect.Type;

/**
 * Stand-in for Jolyglot's {@code JolyglotGenerics} (not served): the JSON mapper RxCache persists
 * with.
 */
public interface JolyglotGenerics {
    String toJson(Object src);

    <T> T fromJson(String json, Type typeOfT);
}
