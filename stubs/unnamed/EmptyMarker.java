package unnamed;

/** Stand-in for Compose's Composer.Empty: what rememberedValue gives for a slot never filled. */
public class EmptyMarker implements EmptyValue {
}
