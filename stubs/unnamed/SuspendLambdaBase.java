package unnamed;

/** Stand-in for Kotlin's SuspendLambda under the name the Java files use; it is BaseContinuation. */
public abstract class SuspendLambdaBase extends BaseContinuation {
   protected SuspendLambdaBase(int arity, SuspendContinuation completion) {
      super(arity, completion);
   }
}
