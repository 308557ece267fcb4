/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.common.util.feature;

import java.util.function.Function;

/** A value that may be missing. */
public final class Optional<T> {

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    public static <T> Optional<T> ofNullable(T value) {
        return new Optional<>(value);
    }

    public <R> Optional<R> map(Function<? super T, ? extends R> mapper) {
        return new Optional<>(value == null ? null : mapper.apply(value));
    }

    public T orElse(T other) {
        return value == null ? other : value;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        if (value != null) {
            consumer.accept(value);
        }
    }
}
