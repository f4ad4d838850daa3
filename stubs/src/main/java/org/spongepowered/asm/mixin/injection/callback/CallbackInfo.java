// Stands in for the host (Mixin annotations): the stand-in host does not weave mixins.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
}
