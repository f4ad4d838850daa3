// Stands in for the host (DataFixerUpper): the codec of a block type; the stand-in only makes blocks.
package com.mojang.serialization;

import java.util.function.Supplier;

public record MapCodec<A>(Supplier<A> factory) {
}
