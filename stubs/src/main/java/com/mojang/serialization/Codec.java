// Stands in for the host (DataFixerUpper): turns values into tag values and back.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    /**
     * DFU codecs return DataResult rather than bare values or exceptions.
     */
    Object encode(A value);

    /** Throws IllegalArgumentException when the tag value does not fit. */
    A decode(Object tag);

    Codec<String> STRING = of(s -> s, tag -> {
        if (tag instanceof String s) return s;
        throw new IllegalArgumentException("Not a string: " + tag);
    });

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            public Object encode(A value) { return encoder.apply(value); }
            public A decode(Object tag) { return decoder.apply(tag); }
        };
    }

    default Codec<List<A>> listOf() {
        return of(list -> new ArrayList<>(list.stream().map(this::encode).toList()), tag -> {
            if (!(tag instanceof List<?> list)) throw new IllegalArgumentException("Not a list: " + tag);
            List<A> out = new ArrayList<>();
            for (Object element : list) out.add(decode(element));
            return out;
        });
    }
}
