/*
 * Turns a method named at run time into a one-argument click function: the constructor finds it
 * once by reflection, and each invoke calls it on the stored receiver, drops its result and
 * returns Unit.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import kotlin.Unit;

/** Kotlin's bound reference to a method of one argument: calling it calls the named public method on the receiver. */
public final class BoundMethodRef implements ClickFunction {
   private final Object receiver;
   private final Method method;

   public BoundMethodRef(int arity, Object receiver, Class owner, String name, String signature, int flags, int defaults, int mask) {
      this.receiver = receiver;
      Method found = null;
      for (Method candidate : owner.getMethods()) {
         // Overloads with the same name and parameter count are not told apart; the last one
         // getMethods lists is kept.
         if (candidate.getName().equals(name) && candidate.getParameterCount() == arity) {
            found = candidate;
         }
      }
      if (found == null) {
         throw new IllegalArgumentException("No method " + signature + " in " + owner.getName());
      }
      method = found;
   }

   @Override
   public Object invoke(Object value) {
      try {
         method.invoke(receiver, value);
      } catch (IllegalAccessException e) {
         throw new IllegalStateException(e);
      } catch (InvocationTargetException e) {
         // A RuntimeException from the method reaches the caller unchanged; any other cause,
         // checked exception or Error, comes wrapped in IllegalStateException.
         throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
      }
      return Unit.INSTANCE;
   }
}
