package unnamed;

/** Stand-in for a launched effect's suspend block: (coroutine scope, continuation). */
public interface EffectBlock extends TwoArgLambda {
   Object invoke(Object scope, Object continuation);
}
