package unnamed;

/** Stand-in for Kotlin's one-argument function type, as click and value callbacks use it. */
public interface ClickCallback extends kotlin.jvm.functions.Function1<Object, Object> {
   default void accept(Object value) {
      invoke(value);
   }
}
