package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** Stand-in for Kotlin's coroutine result helpers (raw results: a value, or a Result failure). */
public final class CoroutineCompat {
   private CoroutineCompat() {
   }

   public static void throwOnFailure(Object result) {
      kotlin.ResultKt.throwOnFailure(result);
   }

   public static Object failure(Throwable error) {
      return kotlin.ResultKt.createFailure(error);
   }

   public static void resume(Continuation<Object> continuation, Object result) {
      continuation.resumeWith(result);
   }

   // A continuation of Kotlin code seen as a frame's caller.
   public static SuspendContinuation link(Continuation<Object> continuation) {
      if (continuation instanceof SuspendContinuation) {
         return (SuspendContinuation) continuation;
      }
      return new SuspendContinuation() {
         @Override
         public CoroutineContext getContext() {
            return continuation.getContext();
         }

         @Override
         public void resumeWith(Object result) {
            continuation.resumeWith(result);
         }
      };
   }
}
