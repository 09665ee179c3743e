package unnamed;

/** Stand-in for a composable function of no arguments, as Compose's restart blocks and content are. */
public interface ComposableBlock {
   void invoke(Composer composer, int changed);
}
