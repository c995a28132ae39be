package org.synebex.appcloud;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** A generic type for JsonParser, taken from the subclass's type argument. */
abstract class JsonTypeToken<T> {
    Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
