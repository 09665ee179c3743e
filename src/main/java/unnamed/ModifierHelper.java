/*
 * Holds the Share screen's install-hint card content and a typed wrapper over ClipHelpers.clip.
 */
package unnamed;

import com.example.chessapp.R;
import kotlin.Unit;

/** Modifier.clip under the screens' name, and the Share screen's card telling how the other phone installs the app. */
public final class ModifierHelper {
   /**
    * The card shows two texts: a small title in the current content colour, then a hint at 70%
    * alpha in the small body style.
    */
   public static final ThreeArgLambda cardContent = (scope, composerArg, changed) -> {
      UiComposer composer = (UiComposer) composerArg;
      TextComposables.text(TextHelper.string(R.string.share_install_title, composer), null, ContentColors.current(composer), 0L, null, 0L, null, 0L, 0, false, 0, 0, ThemeHelper.typography(composer).titleSmall, composer, 0, 0, 131066);
      TextComposables.text(TextHelper.string(R.string.share_install_hint, composer), null, ColorValue.withAlpha(0.7F, ContentColors.current(composer)), 0L, null, 0L, null, 0L, 0, false, 0, 0, ThemeHelper.typography(composer).bodySmall, composer, 0, 0, 131066);
      return Unit.INSTANCE;
   };

   private ModifierHelper() {
   }

   public static UiModifier clip(Modifier modifier, Shape shape) {
      // The cast assumes ClipHelpers returns a UiModifier; any other result throws
      // ClassCastException here.
      return (UiModifier) ClipHelpers.clip(modifier, shape);
   }
}
