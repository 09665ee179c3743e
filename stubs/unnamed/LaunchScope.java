package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/** Stand-in for the scope Compose's rememberCoroutineScope gives: coroutines on Dispatchers.Main, cancelled when its slot leaves the composition. */
public class LaunchScope implements ShareInfo, RememberObserver {
   private final CoroutineContext context = SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain());

   @Override
   public CoroutineContext getCoroutineContext() {
      return context;
   }

   @Override
   public void onForgotten() {
      CoroutineScopeKt.cancel(this, null);
   }
}
