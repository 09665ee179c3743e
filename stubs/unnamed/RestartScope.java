package unnamed;

/** Stand-in for Compose's recompose scope: block re-runs its group with the caller's arguments. */
public final class RestartScope {
   public ComposableBlock block;
}
