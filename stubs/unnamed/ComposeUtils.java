package unnamed;

/** Stand-in for Compose's rememberSaveable. */
public final class ComposeUtils {
   private ComposeUtils() {
   }

   /** Made once by init and kept while its group stays in the composition; new keys make it again. */
   public static Object rememberSaveable(Object[] keys, Callback init, Composer composer) {
      composer.startReplaceableGroup(441892779);
      boolean changed = false;
      for (Object key : keys) {
         changed |= composer.changed(key);
      }
      // Nothing is saved across activity recreation, unlike Compose's rememberSaveable.
      Object value = composer.rememberedValue();
      if (changed || value == RememberSentinel.EMPTY) {
         value = init.invoke();
         composer.updateRememberedValue(value);
      }
      composer.endGroup(false);
      return value;
   }
}
