/*
 * Builds the tappable pieces of the settings and study screens: clickable adapts a no-argument
 * callback to the shared clickable helper, settingToggle composes a row node holding a text column
 * and a switch, and the four label fields are button contents made once through
 * ButtonContents.label.
 */
package unnamed;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.example.chessapp.R;

/** Modifier.clickable under the screens' name, the Appearance screen's switch rows and the study panel's button labels. */
public final class ClickableHelper {
   public static final ThreeArgLambda hintContent = ButtonContents.label(R.string.study_hint);
   public static final ThreeArgLambda nextContent = ButtonContents.label(R.string.study_next);
   public static final ThreeArgLambda repeatContent = ButtonContents.label(R.string.study_repeat);
   public static final ThreeArgLambda exitContent = ButtonContents.label(R.string.study_exit);

   private ClickableHelper() {
   }

   public static UiModifier clickable(Modifier modifier, boolean enabled, String label, ComposableFunction onClick, int defaults) {
      // The method reference turns the ComposableFunction into the plain callback the shared
      // helper takes; its result is cast back to UiModifier for callers.
      return (UiModifier) CommonHelpers.clickable(modifier, enabled, label, onClick::invoke, defaults);
   }

   /** A setting: its title over its hint beside a switch showing checked; tapping the row or the switch turns it over. */
   public static void settingToggle(String title, String hint, boolean checked, ClickCallback onChange, UiComposer composer, int changed) {
      // The row reports the opposite of the checked value it was composed with, so a tap on true
      // passes false to onChange.
      Modifier row = clickable(Spacing.paddingSymmetric(PaddingHelper.fillWidth(FillMode.base, 1.0F), 0.0F, 6.0F), true, null, () -> onChange.invoke(!checked), 0);
      composer.startNode(new NodeViews.Linear(composer.context, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL), row);
      // The column opened here holds the title and hint and must be closed before the switch is
      // added, so the switch sits beside it in the row.
      composer.startNode(new NodeViews.Linear(composer.context, LinearLayout.VERTICAL, Gravity.START), Dimens.weighted());
      TextComposables.text(title, null, ContentColors.current(composer), 0L, null, 0L, null, 0L, 0, false, 0, 0, ThemeHelper.typography(composer).titleSmall, composer, 0, 0, 131066);
      TextComposables.text(hint, null, ColorValue.withAlpha(0.6F, ContentColors.current(composer)), 0L, null, 0L, null, 0L, 0, false, 0, 0, ThemeHelper.typography(composer).bodySmall, composer, 0, 0, 131066);
      // Closes the text column; the second endGroup closes the row, and each startNode needs its
      // own endGroup.
      composer.endGroup(true);
      // The switch gets the same onChange as the row, so both paths report the new value the same
      // way.
      Switches.toggle(checked, onChange, null, false, SwitchStyles.colors(ColorValue.UNSPECIFIED, SurfaceColors.primary, 0L, 0L, composer, 65532), composer, 0);
      composer.endGroup(true);
   }
}
