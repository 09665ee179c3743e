package unnamed;

/** Stand-in for Compose's node Updater.set and stringResource. */
public final class ComposeHelpers {
   private ComposeHelpers() {
   }

   public static void set(NodeSetter setter, Composer composer, Object value) {
      composer.setNode(setter.kind, value);
   }

   /** The views are rebuilt each pass, so there is no stored hash to refresh. */
   public static void refreshHash(Composer composer) {
   }

   public static String stringResource(int resId, Composer composer) {
      return composer.context.getString(resId);
   }

   public static String formattedStringResource(int resId, Object[] args, Composer composer) {
      return composer.context.getString(resId, args);
   }

   public static String stringRes(int resId, Composer composer) {
      return stringResource(resId, composer);
   }

   public static String stringResFormat(int resId, Object[] args, Composer composer) {
      return formattedStringResource(resId, args, composer);
   }

   public static void finishKeyHash(Composer composer) {
      refreshHash(composer);
   }
}
