// Stands in for the host (Mixin annotations): the stand-in host does not weave mixins.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Inject {
    String[] method();
    At[] at();
}
