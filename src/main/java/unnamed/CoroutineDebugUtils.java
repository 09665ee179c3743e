/*
 * Static setup only: it sets debugMode to 0, builds a stack frame labelled "_COROUTINE." plus the
 * ImageLoader simple name at the current file and line, and resolves two class names, each with a
 * fixed Kotlin class name as the fallback.
 */
package unnamed;

public abstract class CoroutineDebugUtils {
   public static final int debugMode;

   static {
      debugMode = 0;
      Throwable probe = new Exception();
      String simpleName = ImageLoader.class.getSimpleName();
      StackTraceElement element = probe.getStackTrace()[0];
      new StackTraceElement("_COROUTINE.".concat(simpleName), "_", element.getFileName(), element.getLineNumber());
      Object baseContinuationName;
      try {
         baseContinuationName = BaseContinuationClass.class.getCanonicalName();
      } catch (Throwable error) {
         baseContinuationName = new FailureResult(error);
      }

      // A failed lookup is wrapped in FailureResult, so the value is an object either way; when
      // Unwrapper.unwrap yields non-null, the fixed name replaces the lookup result.
      String baseContinuationClassName = (String)(Unwrapper.unwrap(baseContinuationName) != null
         ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
         : baseContinuationName);
      Object recoveryName;
      try {
         recoveryName = CoroutineDebugUtils.class.getCanonicalName();
      } catch (Throwable error) {
         recoveryName = new FailureResult(error);
      }

      String recoveryClassName = (String)(Unwrapper.unwrap(recoveryName) != null
         ? "kotlinx.coroutines.internal.StackTraceRecoveryKt"
         : recoveryName);
   }
}
