package unnamed;

/** Stand-in for Compose's composable lambda with a scope: (scope, composer, changed). */
public interface ThreeArgLambda {
   Object invoke(Object scope, Object composer, Object changed);
}
