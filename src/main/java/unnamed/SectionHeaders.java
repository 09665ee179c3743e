package unnamed;

/** A section's title over its rows, in the accent colour. */
public final class SectionHeaders {
   private SectionHeaders() {
   }

   public static void SectionHeader(String title, Modifier modifier, UiComposer composer, int changed) {
      // A null modifier falls back to FillMode.base before the padding is added.
      Texts.text(title, Spacing.paddingSymmetricMasked(modifier != null ? modifier : FillMode.base, 0.0F, 8.0F, 1), SurfaceColors.primary, 0L, null, 0L, null, 0L, 0, false, 0, 0, ThemeHelper.typography(composer).titleSmall, composer, 0, 0, 131064);
   }
}
