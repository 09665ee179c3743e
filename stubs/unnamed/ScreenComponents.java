package unnamed;

import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import kotlin.Unit;

/** Stand-in for Material's Button and Scaffold with a top app bar. */
public final class ScreenComponents {
   private ScreenComponents() {
   }

   /** Bit 2 of defaults leaves the modifier empty, bit 4 makes the button enabled. */
   public static void button(Callback onClick, Modifier modifier, boolean enabled, ThreeArgLambda content, Composer composer, int changed, int defaults) {
      composer.startNode(new NodeViews.Button(composer.context, (defaults & 4) != 0 || enabled, onClick), (defaults & 2) != 0 ? ModifierCompanion.INSTANCE : modifier);
      composer.provide(ContentColors.LOCAL, AccentColors.ON_PRIMARY, () -> content.invoke(ComposeUi.BOX_SCOPE, composer, 0));
      composer.endGroup(true);
   }

   /**
    * A column: the top bar (a Back button when onBack is given, the title, then actions) over the
    * content, which takes the rest of the height. The three arguments before content (bits 8, 16
    * and 32 of defaults) are carried.
    */
   public static void screenScaffold(String title, Callback onBack, ThreeArgLambda actions, boolean centered, Object bottomBar, Object floatingButton, ThreeArgLambda content, Composer composer, int changed, int defaults) {
      // Material's Scaffold shows its bottom bar and floating button; here both are never drawn.
      Modifier fill = SizeHelper.FILL_MAX_SIZE;
      composer.startNode(new NodeViews.Linear(composer.context, LinearLayout.VERTICAL, Gravity.START), fill);
      composer.startNode(new NodeViews.Linear(composer.context, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL), SpacingHelpers.paddingSymmetric(SizeHelper.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0F), 8.0F, 8.0F));
      if (onBack != null) {
         button(onBack, null, true, (scope, c, ch) -> label(composer, "Back"), composer, 0, 2);
      }
      TextView titleView = composer.emit(new TextView(composer.context), SpacingHelpers.paddingSymmetric(new RowWeight(1.0F, true), 12.0F, 0.0F));
      titleView.setText(title);
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
      titleView.setTextColor(ColorValue.toArgb(ContentColors.current(composer)));
      actions.invoke(ComposeUi.BOX_SCOPE, composer, 0);
      composer.endGroup(true);
      composer.startNode(new NodeViews.Linear(composer.context, LinearLayout.VERTICAL, Gravity.START), new RowWeight(1.0F, true).then(SizeHelper.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0F)));
      content.invoke(ComposeUi.BOX_SCOPE, composer, 0);
      composer.endGroup(true);
      composer.endGroup(true);
   }

   private static Object label(Composer composer, String text) {
      TextComposables.text(text, null, ColorValue.UNSPECIFIED, 0L, null, 0L, null, 0L, 0, true, 0, 0, new TextStyle(14, true), composer, 0, 0, 0xFFFE);
      return Unit.INSTANCE;
   }
}
