package unnamed;

/** Stand-in for Compose's small inlined groups: a value read inside its own replaceable group. */
public final class ComposeGroups {
   private ComposeGroups() {
   }

   public static long groupedContentColor(Composer composer, int key, Composer sameComposer, float alpha, boolean unused) {
      composer.startReplaceableGroup(key);
      long color = ColorValue.withAlpha(alpha, ContentColors.current(composer));
      composer.endGroup(false);
      return color;
   }

   public static String groupedStringResource(Composer composer, int key, int resId, Composer sameComposer, boolean unused) {
      composer.startReplaceableGroup(key);
      String text = ComposeHelpers.stringResource(resId, composer);
      composer.endGroup(false);
      return text;
   }

   /**
    * Composer.setNode ignores a composite-key-hash setter, while Compose stores the hash on the
    * layout node.
    */
   public static void updateCompositeHash(int hash, Composer composer, NodeSetter setter, Composer sameComposer) {
      ComposeHelpers.set(setter, composer, hash);
   }
}
