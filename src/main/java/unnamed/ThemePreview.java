/*
 * Draws one theme card row: a horizontal linear node holding four 28-unit squares with a knight on
 * the second. After them come a 12-unit spacer, the theme's title with the remaining weight, and a
 * chosen label when it applies. It reads two states: whether piece images are on, and which theme
 * is chosen.
 */
package unnamed;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.example.chessapp.R;
import kotlin.Unit;

/** A theme card's content (variant 2, the only one created): four squares of the theme with a knight, its name, and a mark when chosen. */
public final class ThemePreview implements ThreeArgLambda {
   private final BoardTheme theme;
   private final ReadableState pieceImages;
   private final ReadableState chosen;

   public ThemePreview(BoardTheme theme, ReadableState pieceImages, ReadableState chosen, int variant) {
      this.theme = theme;
      this.pieceImages = pieceImages;
      this.chosen = chosen;
   }

   @Override
   public Object invoke(Object scope, Object composerArg, Object changed) {
      UiComposer composer = (UiComposer) composerArg;
      composer.startNode(new NodeViews.Linear(composer.context, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL), PaddingHelper.fillWidth(FillMode.base, 1.0F));
      for (int square = 0; square < 4; square++) {
         // Even squares take the light colour and odd ones the dark, so squares 0 and 2 are light
         // and squares 1 and 3 are dark.
         long color = ColorsKt.fromArgb(square % 2 == 0 ? theme.lightSquare : theme.darkSquare);
         composer.startNode(new NodeViews.Box(composer.context, Gravity.CENTER), ComposeUtil.background(PaddingHelper.size(FillMode.base, 28.0F), color, LaunchHelper.defaultShape));
         if (square == 1) {
            // A null state counts as off and gives the knight's letter. When the value is true, it
            // uses the white knight's PieceLabel text.
            String knight = Boolean.TRUE.equals(pieceImages.getValue()) ? new PieceLabel(PieceType.KNIGHT, SideColor.WHITE).label() : String.valueOf(PieceType.KNIGHT.letter);
            // The knight text is drawn in opaque black on every theme.
            TextComposables.text(knight, null, ColorsKt.fromArgb(0xFF000000L), 0L, null, 0L, null, 0L, 0, false, 0, 0, ThemeHelper.typography(composer).titleMedium, composer, 0, 0, 131066);
         }
         // Closes this square's box before the next one starts.
         composer.endGroup(true);
      }
      SpacerHelper.spacer(composer, PaddingHelper.width(12.0F));
      TextComposables.text(TextHelper.string(theme.title, composer), Dimens.weighted(), ContentColors.current(composer), 0L, null, 0L, null, 0L, 0, false, 0, 0, ThemeHelper.typography(composer).titleSmall, composer, 0, 0, 131064);
      // A reference comparison: the label shows only when the chosen state holds this same
      // BoardTheme instance.
      if (chosen.getValue() == theme) {
         TextComposables.text(TextHelper.string(R.string.appearance_theme_chosen, composer), null, SurfaceColors.primary, 0L, null, 0L, null, 0L, 0, false, 0, 0, ThemeHelper.typography(composer).labelLarge, composer, 0, 0, 131066);
      }
      // Closes the linear row started before the loop.
      composer.endGroup(true);
      return Unit.INSTANCE;
   }
}
