package unnamed;

/** Stand-in for Compose's Color(long) factory and rememberComposableLambda. */
public final class ComposeLambdas {
   private ComposeLambdas() {
   }

   public static long color(long argb) {
      return SharedUtils.argbColor(argb);
   }

   /** The lambda is called on every pass with the arguments it captured in this pass. */
   public static ThreeArgLambda rememberLambda(int key, ThreeArgLambda lambda, Composer composer) {
      return lambda;
   }
}
