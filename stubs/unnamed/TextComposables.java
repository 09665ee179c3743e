package unnamed;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for Material's Text as a TextView. The arguments after color are fontSize, fontWeight,
 * letterSpacing, textAlign, lineHeight, overflow (2 = ellipsis), softWrap, maxLines, minLines and
 * style; the $default bits keep Compose's positions: 2 modifier, 4 color, 0x10 fontSize, 0x400
 * textAlign, 0x1000 overflow, 0x2000 softWrap, 0x4000 maxLines, 0x8000 minLines, 0x20000 style
 * (the body style).
 */
public final class TextComposables {
   private TextComposables() {
   }

   public static void text(String text, Modifier modifier, long color, long fontSize, Object fontWeight, long letterSpacing, Object textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, TextStyle style, Composer composer, int changed, int changed1, int defaults) {
      TextView view = new TextView(composer.context);
      view.setText(text);
      boolean noColor = (defaults & 4) != 0 || color == ColorValue.UNSPECIFIED;
      view.setTextColor(ColorValue.toArgb(noColor ? ContentColors.current(composer) : color));
      TextStyle given = (defaults & 0x20000) != 0 || style == null ? ((AppTypography) composer.consume(TypographyLocals.LOCAL)).bodyLarge : style;
      view.setTextSize(TypedValue.COMPLEX_UNIT_SP, (defaults & 0x10) == 0 && fontSize != 0L ? TextUnits.value(fontSize) : given.size);
      view.setTypeface(given.bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
      if ((defaults & 0x400) == 0 && textAlign instanceof TextAlignment && ((TextAlignment) textAlign).value == TextAlignment.CENTER) {
         view.setGravity(Gravity.CENTER_HORIZONTAL);
      }
      if ((defaults & 0x4000) == 0) {
         view.setMaxLines(maxLines);
      }
      if ((defaults & 0x8000) == 0) {
         view.setMinLines(minLines);
      }
      if ((defaults & 0x1000) == 0 && overflow == 2) {
         view.setEllipsize(TextUtils.TruncateAt.END);
      }
      composer.emit(view, (defaults & 2) != 0 || modifier == null ? ModifierCompanion.INSTANCE : modifier);
   }
}
