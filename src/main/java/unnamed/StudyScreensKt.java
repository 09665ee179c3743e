/*
 * Renders the study screen's cards and rows from session and item data. Every function except
 * formatDueTime follows the same composer protocol. It opens a restart group and folds each
 * parameter's change bits into a dirty mask. It runs the body only when composer.shouldExecute
 * allows it, otherwise skips to the group end, and then registers a recompose block with the same
 * arguments. StudyScreen wires a launched effect, the collected state flow and a saveable value
 * into a scaffold. StudyActionCard picks one OpeningCard variant, and StudyItemRow draws one tile
 * per item using ProgressBar, StarRow and formatDueTime. Each layout node is built the same way:
 * compute its policy, key hash, locals and materialized modifier, create or reuse the node, then
 * set those four values before emitting children.
 */
package unnamed;

import android.content.Context;

import com.example.chessapp.R;

import java.util.Iterator;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public abstract class StudyScreensKt {
  /**
   * Shared tint for the OpeningCard icon, the summary and corner star badges, earned stars in
   * StarRow and, at 20% alpha, the tile background of items with three or more stars; changing it
   * recolours all of these together.
   */
  public static final long MutedColor = ComposeLambdas.color(4294953047L);

  /**
   * Draws a full-width rounded card row: an icon, a weighted column with the title, an optional
   * subtitle and an optional progress bar, then a button showing detail. A null subtitle or
   * progress just omits that element, and setting bit 0x10 of $default makes progress null
   * whatever argument was passed.
   */
  public static final void OpeningCard(int iconRes, String title, String subtitle, String detail, Float progress, Callback onClick, Composer composer, int $changed, int $default) {
    composer.startRestartGroup(544872368);
    // Each parameter owns a pair of bits in the dirty mask, the upper meaning changed and the
    // lower meaning unchanged, e.g. iconRes uses 4/2 and title 32/16; the caller's $changed is
    // OR-ed in so bits it already set are kept.
    int dirty = (composer.changedInt(iconRes) ? 4 : 2) | $changed | (composer.changed(title) ? 32 : 16);
    // When the caller already filled subtitle's slot (0x180), the composer is not asked about
    // subtitle; StudyActionCard passes 384, which is exactly 0x180, for its start card.
    int dirtyWithDetail = (($changed & 0x180) == 0 ? dirty | (composer.changed(subtitle) ? 256 : 128) : dirty) | (composer.changed(detail) ? 2048 : 1024);
    int progressDefault = $default & 0x10;
    int dirtyWithProgress;
    Float progressValue;
    if (progressDefault != 0) {
      // A defaulted progress sets both bits 0x2000 and 0x4000; the skip test below masks only
      // 0x2000 of that slot, so a defaulted slot counts the same as an unchanged one.
      dirtyWithProgress = dirtyWithDetail | 0x6000;
      progressValue = progress;
    } else {
      progressValue = progress;
      dirtyWithProgress = dirtyWithDetail | (composer.changed(progress) ? 16384 : 8192);
    }
    int dirtyAll = dirtyWithProgress | (composer.changedInstance(onClick) ? 131072 : 65536);
    // The second argument is false only when bit 0 is clear and every slot shows just its
    // unchanged bit: 2 | 16 | 128 | 1024 | 8192 | 65536 = 74898, the value compared against after
    // masking with 0x12493.
    if (composer.shouldExecute(dirtyAll & 1, (dirtyAll & 0x12493) != 74898)) {
      if (progressDefault != 0) {
        // The default is applied inside the executing branch, so the recompose block at the end
        // receives null here rather than the ignored argument.
        progressValue = null;
      }
      ModifierCompanion companion = ModifierCompanion.INSTANCE;
      // Modifier chain: full width, rounded card background using the shared corner radius, then
      // symmetric padding of 14 and 12.
      Modifier rowModifier = SpacingHelpers.paddingSymmetric(BackgroundHelpers.cardBackground(SizeHelper.fillMaxWidth(companion, 1.0F), DpHelpers.rounded(BackgroundHelpers.CORNER_RADIUS)), 14.0F, 12.0F);
      VerticalAlignment centerVertically = ComposeUi.CENTER_VERTICALLY;
      RowPolicy rowPolicy = RowLayout.measurePolicy(SpacingHelpers.ARRANGEMENT_START, centerVertically, composer, 48);
      int rowHash = Long.hashCode(composer.compositeKeyHash);
      LocalMap rowLocals = composer.localMap();
      Modifier rowMaterialized = ComposeNodes.materialize(composer, rowModifier);
      // The node is created on first insertion and reused afterwards; its policy, locals, key hash
      // and modifier must be set before any child is emitted into it.
      composer.startDefaults();
      if (composer.inserting) {
        composer.createNode();
      } else {
        composer.useNode();
      }
      NodeSetter setMeasurePolicy = ComposeUi.SET_MEASURE_POLICY;
      ComposeHelpers.set(setMeasurePolicy, composer, rowPolicy);
      NodeSetter setLocalMap = ComposeUi.SET_LOCAL_MAP;
      ComposeHelpers.set(setLocalMap, composer, rowLocals);
      NodeSetter setCompositeKeyHash = ComposeUi.SET_COMPOSITE_KEY_HASH;
      ComposeHelpers.set(setCompositeKeyHash, composer, rowHash);
      ComposeHelpers.refreshHash(composer);
      NodeSetter setModifier = ComposeUi.SET_MODIFIER;
      ComposeHelpers.set(setModifier, composer, rowMaterialized);
      // The icon gets iconRes's own bits (dirtyAll & 0xe) in its first slot so it can skip when
      // the resource id is unchanged; 0x1b0 fills both bits of its second and third slots.
      IconComposables.icon(iconRes, 22.0F, MutedColor, null, null, composer, dirtyAll & 0xe | 0x1b0, 24);
      SpacerKt.spacer(composer, SizeHelper.width(12.0F));
      // Weight 1 with the fill flag set lets the text column use the row width left between the
      // icon and the button.
      RowWeight weight = new RowWeight(1.0F, true);
      ColumnPolicy columnPolicy = ColumnHelpers.measurePolicy(SpacingHelpers.ARRANGEMENT_TOP, ComposeUi.COLUMN_START, composer, 0);
      int columnHash = Long.hashCode(composer.compositeKeyHash);
      LocalMap columnLocals = composer.localMap();
      Modifier columnMaterialized = ComposeNodes.materialize(composer, weight);
      composer.startDefaults();
      if (composer.inserting) {
        composer.createNode();
      } else {
        composer.useNode();
      }
      ComposeHelpers.set(setMeasurePolicy, composer, columnPolicy);
      ComposeHelpers.set(setLocalMap, composer, columnLocals);
      // Nested nodes set their key hash through updateCompositeHash instead of the
      // set-then-refreshHash pair used for the outer row.
      ComposeGroups.updateCompositeHash(columnHash, composer, setCompositeKeyHash, composer);
      ComposeHelpers.set(setModifier, composer, columnMaterialized);
      long titleColor = ContentColors.current(composer);
      CompositionLocalKey typographyLocal = TypographyLocals.LOCAL;
      // Title's bits are shifted down by 3 into the text call's first slot; title uses titleSmall
      // and the subtitle bodySmall from the consumed typography.
      TextComposables.text(title, null, titleColor, 0L, null, 0L, null, 0L, 2, false, 2, 0, ((AppTypography) composer.consume(typographyLocal)).titleSmall, composer, dirtyAll >> 3 & 0xe, 24960,
          110586);
      // Each branch opens its own keyed group, so adding or removing the subtitle swaps that group
      // instead of shifting the children that follow.
      if (subtitle != null) {
        composer.startReplaceableGroup(457629965);
        TextComposables.text(subtitle, null, ColorValue.withAlpha(0.65F, ContentColors.current(composer)), 0L, null, 0L, null, 0L, 2, false, 2, 0, ((AppTypography) composer.consume(typographyLocal)).bodySmall, composer,
            dirtyAll >> 6 & 0xe, 24960, 110586);
        composer.endGroup(false);
      } else {
        composer.startReplaceableGroup(457777432);
        composer.endGroup(false);
      }
      if (progressValue != null) {
        composer.startReplaceableGroup(457815593);
        SpacerKt.spacer(composer, SizeHelper.height(companion, 6.0F));
        // The bar receives progress's bits shifted down by 12 and a fixed height of 4, with 0x30
        // filling both bits of the height slot.
        ProgressBar(progressValue, 4, composer, dirtyAll >> 12 & 0xe | 0x30, 0);
        composer.endGroup(false);
      } else {
        composer.startReplaceableGroup(457922264);
        composer.endGroup(false);
      }
      // Closes the column node; the row node is closed only after the trailing spacer and button.
      composer.endGroup(true);
      SpacerKt.spacer(composer, SizeHelper.width(12.0F));
      // The button content is a remembered lambda that shows detail; onClick's bits come from the
      // shift by 15.
      ScreenComponents.button(onClick, null, false, ComposeLambdas.rememberLambda(-2133155476, new OpeningCardDetail(detail, 2), composer), composer, dirtyAll >> 15 & 0xe | 0xc00, 6);
      composer.endGroup(true);
    } else {
      composer.skipToGroupEnd();
    }
    // A non-null scope lets this call be rerun on its own; the block captures the same arguments
    // with the resolved progressValue.
    RestartScope scope = composer.endRestartGroup();
    if (scope != null) {
      scope.block = new OpeningCardRecompose(iconRes, title, subtitle, detail, progressValue, onClick, $changed, $default);
    }
  }

  /**
   * Draws one tile for a study item: a gradient art box with an optional corner badge, opening and
   * variation lines, a move-count row, and a 20-high status strip chosen by the ordinal of the
   * item's state. Locked items are drawn at 40% opacity.
   */
  public static final void StudyItemRow(StudyItem item, Modifier modifier, Callback onClick, Composer composer, int $changed) {
    BoxAlignment topEnd = ComposeUi.TOP_END;
    composer.startRestartGroup(-1222113207);
    int dirty = $changed | (composer.changed(item) ? 4 : 2) | (composer.changed(modifier) ? 32 : 16) | (composer.changedInstance(onClick) ? 256 : 128);
    if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
      ItemState state = item.state;
      int stars = item.stars;
      int moves = item.moves;
      StudyCard card = item.card;
      // locked only sets opacity; the badge and the status strip below are chosen from stars, DUE
      // and the ordinal, not from this flag.
      boolean locked = state == ItemState.LOCKED;
      ItemState due = ItemState.DUE;
      long rowBg;
      // Tint priority: three or more stars wins over the due state, so a due item with 3 stars
      // gets MutedColor at 20% alpha; items that are neither use the grouped content colour at 8%
      // alpha.
      if (stars >= 3) {
        composer.startReplaceableGroup(-1924714212);
        composer.endGroup(false);
        rowBg = ColorValue.withAlpha(0.2F, MutedColor);
      } else if (state == due) {
        composer.startReplaceableGroup(-1924711844);
        composer.endGroup(false);
        rowBg = ColorValue.withAlpha(0.22F, AccentColors.PRIMARY);
      } else {
        // groupedContentColor takes its own group key, matching the empty keyed groups opened by
        // the two branches above.
        rowBg = ComposeGroups.groupedContentColor(composer, -1924710564, composer, 0.08F, false);
      }
      // The title is "Opening: Variation"; split it into the two display lines.
      String opening = StringsKt.trim(StringsKt.substringBefore(card.title, ':', card.title)).toString();
      // Variation is the text after the first colon, trimmed: "Ruy Lopez: Closed" gives "Ruy
      // Lopez" and "Closed", and "London System" has no colon, so the opening is the whole title
      // and the variation is empty. With two colons, as in "A: B: C", the opening is "A" and the
      // variation is "B: C".
      String fullTitle = card.title;
      int colonIndex = StringsKt.indexOf(fullTitle, ':', 0, false);
      String afterColon;
      if (colonIndex == -1) {
        afterColon = "";
      } else {
        colonIndex++;
        afterColon = fullTitle.substring(colonIndex, fullTitle.length());
      }
      String variation = StringsKt.trim(afterColon).toString();
      // Order of the chain: alpha first (0.4 when locked), then the rounded clip, then the click
      // handler, with the 4 of padding applied after the click handler.
      Modifier rowModifier = SpacingHelpers.padding(CommonHelpers.clickable(ClipHelpers.clip(GraphicsHelpers.alpha(modifier, locked ? 0.4F : 1.0F), DpHelpers.rounded(BackgroundHelpers.CORNER_RADIUS)), false, null, onClick, 15), 4.0F);
      ColumnPolicy columnPolicy = ColumnHelpers.measurePolicy(SpacingHelpers.ARRANGEMENT_TOP, ComposeUi.COLUMN_START, composer, 0);
      int columnHash = Long.hashCode(composer.compositeKeyHash);
      LocalMap columnLocals = composer.localMap();
      Modifier columnMaterialized = ComposeNodes.materialize(composer, rowModifier);
      composer.startDefaults();
      if (composer.inserting) {
        composer.createNode();
      } else {
        composer.useNode();
      }
      NodeSetter setMeasurePolicy = ComposeUi.SET_MEASURE_POLICY;
      ComposeHelpers.set(setMeasurePolicy, composer, columnPolicy);
      NodeSetter setLocalMap = ComposeUi.SET_LOCAL_MAP;
      ComposeHelpers.set(setLocalMap, composer, columnLocals);
      NodeSetter setCompositeKeyHash = ComposeUi.SET_COMPOSITE_KEY_HASH;
      ComposeHelpers.set(setCompositeKeyHash, composer, columnHash);
      ComposeHelpers.refreshHash(composer);
      NodeSetter setModifier = ComposeUi.SET_MODIFIER;
      ComposeHelpers.set(setModifier, composer, columnMaterialized);
      ModifierCompanion companion = ModifierCompanion.INSTANCE;
      // The art box fills the width at aspect ratio 0.85 and its background brush runs from the
      // row tint computed above to transparent.
      Modifier artModifier = SizeModifiers.aspectRatio(SizeHelper.fillMaxWidth(companion, 1.0F), 0.85F);
      ColorValue[] gradientColors = {new ColorValue(rowBg), new ColorValue(ColorValue.TRANSPARENT)};
      List gradient = CollectionsKt.listOf(gradientColors);
      Modifier artBackground = IconComposables.brushBackground(artModifier, new LinearBrush(gradient));
      BoxPolicy artPolicy = BoxHelpers.measurePolicy(ComposeUi.IMAGE_BOX_ALIGNMENT, false);
      int artHash = Long.hashCode(composer.compositeKeyHash);
      LocalMap artLocals = composer.localMap();
      Modifier artMaterialized = ComposeNodes.materialize(composer, artBackground);
      composer.startDefaults();
      if (composer.inserting) {
        composer.createNode();
      } else {
        composer.useNode();
      }
      ComposeHelpers.set(setMeasurePolicy, composer, artPolicy);
      ComposeHelpers.set(setLocalMap, composer, artLocals);
      ComposeGroups.updateCompositeHash(artHash, composer, setCompositeKeyHash, composer);
      ComposeHelpers.set(setModifier, composer, artMaterialized);
      ComposeUi boxScope = ComposeUi.BOX_SCOPE;
      int artRes;
      // Art is matched on card.name, not on the title split above, and only exact string matches
      // count; any other name falls back to ic_book.
      switch (card.name) {
        case "Caro-Kann Defense: Classical Variation":
          artRes = R.drawable.art_caro_kann_classical;
          break;
        case "Slav Defense: Czech Variation":
          artRes = R.drawable.art_slav;
          break;
        case "Ruy Lopez: Closed":
          artRes = R.drawable.art_ruy_lopez;
          break;
        case "King's Gambit Accepted: Kieseritzky Gambit":
          artRes = R.drawable.art_kings_gambit;
          break;
        case "English Opening: King's English Variation":
          artRes = R.drawable.art_english;
          break;
        case "London System":
          artRes = R.drawable.art_london;
          break;
        case "French Defense: Advance Variation":
          artRes = R.drawable.art_french_advance;
          break;
        case "Queen's Gambit Declined: Orthodox Defense":
          artRes = R.drawable.art_qgd_orthodox;
          break;
        case "Petrov's Defense: Classical Attack":
          artRes = R.drawable.art_petrov;
          break;
        case "King's Indian Defense: Orthodox Variation":
          artRes = R.drawable.art_kings_indian;
          break;
        case "Catalan Opening: Open Defense":
          artRes = R.drawable.art_catalan;
          break;
        case "Caro-Kann Defense: Advance Variation":
          artRes = R.drawable.art_caro_kann_advance;
          break;
        case "Nimzo-Indian Defense: Classical Variation":
          artRes = R.drawable.art_nimzo_indian;
          break;
        case "Sicilian Defense: Dragon Variation":
          artRes = R.drawable.art_dragon;
          break;
        case "Scandinavian Defense: Main Line":
          artRes = R.drawable.art_scandinavian;
          break;
        case "Queen's Gambit Accepted: Classical Defense":
          artRes = R.drawable.art_qga;
          break;
        case "Gr\u00fcnfeld Defense: Exchange Variation":
          artRes = R.drawable.art_grunfeld;
          break;
        case "Scotch Game":
          artRes = R.drawable.art_scotch;
          break;
        case "Vienna Game: Vienna Gambit":
          artRes = R.drawable.art_vienna;
          break;
        case "Sicilian Defense: Najdorf Variation":
          artRes = R.drawable.art_najdorf;
          break;
        case "Queen's Gambit Declined: Tarrasch Defense":
          artRes = R.drawable.art_tarrasch;
          break;
        case "Italian Game: Giuoco Piano":
          artRes = R.drawable.art_italian;
          break;
        case "Pirc Defense: Classical Variation":
          artRes = R.drawable.art_pirc;
          break;
        case "Dutch Defense: Leningrad Variation":
          artRes = R.drawable.art_dutch;
          break;
        default:
          artRes = R.drawable.ic_book;
          break;
      }
      // The painter is cropped to fill the box, inset by 6 on every side.
      ComposeNodes.image(PainterResources.painter(artRes, composer, 0), null, SpacingHelpers.padding(SizeHelper.FILL_MAX_SIZE, 6.0F), null, ContentScales.CROP, 0.0F, null, composer, 25016, 104);
      // Badge follows the same priority as the tint: a star badge for three or more stars, else a
      // review icon for DUE, else nothing; both are aligned to the top-end corner.
      if (stars >= 3) {
        composer.startReplaceableGroup(-1008290566);
        IconComposables.icon(R.drawable.ic_star_badge, 22.0F, MutedColor, boxScope.align(topEnd), null, composer, 432, 16);
        composer.endGroup(false);
      } else if (state == due) {
        composer.startReplaceableGroup(-1008285416);
        IconComposables.icon(R.drawable.ic_review, 20.0F, AccentColors.PRIMARY, boxScope.align(topEnd), null, composer, 48, 16);
        composer.endGroup(false);
      } else {
        composer.startReplaceableGroup(-1191960107);
        composer.endGroup(false);
      }
      composer.endGroup(true);
      SpacerKt.spacer(composer, SizeHelper.height(companion, 6.0F));
      long titleColor = ContentColors.current(composer);
      CompositionLocalKey typographyLocal = TypographyLocals.LOCAL;
      // The opening line uses labelLarge; the variation uses labelSmall at 65% alpha, and an empty
      // variation is replaced by a single space so a second text line is still rendered.
      TextComposables.text(opening, null, titleColor, 0L, null, 0L, null, 0L, 2, false, 1, 0, ((AppTypography) composer.consume(typographyLocal)).labelLarge, composer, 0, 24960, 110586);
      TextComposables.text(variation.length() == 0 ? " " : variation, null, ColorValue.withAlpha(0.65F, ContentColors.current(composer)), 0L, null, 0L, null, 0L, 2, false, 2, 2,
          ((AppTypography) composer.consume(typographyLocal)).labelSmall, composer, 0, 221568, 77818);
      SpacerKt.spacer(composer, SizeHelper.height(companion, 4.0F));
      VerticalAlignment centerVertically = ComposeUi.CENTER_VERTICALLY;
      HorizontalArrangement start = SpacingHelpers.ARRANGEMENT_START;
      RowPolicy movesPolicy = RowLayout.measurePolicy(start, centerVertically, composer, 48);
      int movesHash = Long.hashCode(composer.compositeKeyHash);
      LocalMap movesLocals = composer.localMap();
      Modifier movesMaterialized = ComposeNodes.materialize(composer, companion);
      composer.startDefaults();
      if (composer.inserting) {
        composer.createNode();
      } else {
        composer.useNode();
      }
      ComposeHelpers.set(setMeasurePolicy, composer, movesPolicy);
      ComposeHelpers.set(setLocalMap, composer, movesLocals);
      ComposeGroups.updateCompositeHash(movesHash, composer, setCompositeKeyHash, composer);
      ComposeHelpers.set(setModifier, composer, movesMaterialized);
      // Timer icon and move text share 55% alpha of the current content colour.
      IconComposables.icon(R.drawable.ic_timer, 12.0F, ColorValue.withAlpha(0.55F, ContentColors.current(composer)), null, null, composer, 48, 24);
      SpacerKt.spacer(composer, SizeHelper.width(4.0F));
      // The quantity string uses moves both to pick the plural form and as the format argument, so
      // 1 and 12 can use different wording.
      String movesText = ((Context) composer.consume(ContextKey.LOCAL_CONTEXT)).getResources()
          .getQuantityString(R.plurals.study_moves_count, moves, Integer.valueOf(moves));
      TextComposables.text(movesText, null, ColorValue.withAlpha(0.55F, ContentColors.current(composer)), 0L, null, 0L, null, 0L, 0, false, 1, 0,
          ((AppTypography) composer.consume(typographyLocal)).labelSmall, composer, 0, 24576, 114682);
      composer.endGroup(true);
      // The status strip has a fixed height of 20 across the full width, so every state's content
      // shares the same strip.
      Modifier statusModifier = SizeHelper.height(SizeHelper.fillMaxWidth(companion, 1.0F), 20.0F);
      BoxPolicy statusPolicy = BoxHelpers.measurePolicy(ComposeUi.STATUS_BOX_ALIGNMENT, false);
      int statusHash = Long.hashCode(composer.compositeKeyHash);
      LocalMap statusLocals = composer.localMap();
      Modifier statusMaterialized = ComposeNodes.materialize(composer, statusModifier);
      composer.startDefaults();
      if (composer.inserting) {
        composer.createNode();
      } else {
        composer.useNode();
      }
      ComposeHelpers.set(setMeasurePolicy, composer, statusPolicy);
      ComposeHelpers.set(setLocalMap, composer, statusLocals);
      ComposeGroups.updateCompositeHash(statusHash, composer, setCompositeKeyHash, composer);
      ComposeHelpers.set(setModifier, composer, statusMaterialized);
      // Branch by ordinal: 0 draws nothing, 1 a short locked label, 2 a solved-moves progress bar,
      // 3 a dot with the due label, and 4 stars plus an optional time. Any higher ordinal closes
      // its group and throws NoWhenBranchMatchedException.
      int ordinal = state.ordinal();
      if (ordinal != 0) {
        if (ordinal != 1) {
          if (ordinal != 2) {
            if (ordinal != 3) {
              if (ordinal != 4) {
                composer.startReplaceableGroup(2135758502);
                composer.endGroup(false);
                throw new NoWhenBranchMatchedException();
              }
              composer.startReplaceableGroup(2135783040);
              RowPolicy starsPolicy = RowLayout.measurePolicy(start, centerVertically, composer, 48);
              int starsHash = Long.hashCode(composer.compositeKeyHash);
              LocalMap starsLocals = composer.localMap();
              Modifier starsMaterialized = ComposeNodes.materialize(composer, companion);
              composer.startDefaults();
              if (composer.inserting) {
                composer.createNode();
              } else {
                composer.useNode();
              }
              ComposeHelpers.set(setMeasurePolicy, composer, starsPolicy);
              ComposeHelpers.set(setLocalMap, composer, starsLocals);
              ComposeGroups.updateCompositeHash(starsHash, composer, setCompositeKeyHash, composer);
              ComposeHelpers.set(setModifier, composer, starsMaterialized);
              // StarRow is emitted only for a positive star count; otherwise the keyed group stays
              // empty.
              if (stars > 0) {
                composer.startReplaceableGroup(-1915096589);
                StarRow(stars, 12.0F, composer, 48);
              } else {
                composer.startReplaceableGroup(761577678);
              }
              composer.endGroup(false);
              SpacerKt.spacer(composer, SizeHelper.width(6.0F));
              // A null time shows nothing; otherwise formatDueTime turns it into a label relative
              // to now.
              Long time = item.time;
              if (time == null) {
                composer.startReplaceableGroup(761668104);
                composer.endGroup(false);
              } else {
                composer.startReplaceableGroup(761668105);
                TextComposables.text(formatDueTime(time.longValue(), composer), null, ColorValue.withAlpha(0.55F, ContentColors.current(composer)), 0L, null, 0L, null, 0L, 0,
                    false, 1, 0, ((AppTypography) composer.consume(typographyLocal)).labelSmall, composer, 0, 24576, 114682);
                composer.endGroup(false);
              }
              // First closes the row node, then the replaceable group opened for this ordinal.
              composer.endGroup(true);
              composer.endGroup(false);
            } else {
              composer.startReplaceableGroup(2135769926);
              RowPolicy duePolicy = RowLayout.measurePolicy(start, centerVertically, composer, 48);
              int dueHash = Long.hashCode(composer.compositeKeyHash);
              LocalMap dueLocals = composer.localMap();
              Modifier dueMaterialized = ComposeNodes.materialize(composer, companion);
              composer.startDefaults();
              if (composer.inserting) {
                composer.createNode();
              } else {
                composer.useNode();
              }
              ComposeHelpers.set(setMeasurePolicy, composer, duePolicy);
              ComposeHelpers.set(setLocalMap, composer, dueLocals);
              ComposeGroups.updateCompositeHash(dueHash, composer, setCompositeKeyHash, composer);
              ComposeHelpers.set(setModifier, composer, dueMaterialized);
              // The dot is a 7-size box clipped to a circle and filled with the primary accent,
              // the same colour as the due label next to it.
              Modifier dotModifier = ClipHelpers.clip(SizeHelper.size(companion, 7.0F), DpHelpers.CIRCLE);
              long accent = AccentColors.PRIMARY;
              BoxHelpers.box(IconComposables.colorBackground(dotModifier, accent, GraphicsHelpers.RECTANGLE), composer, 0);
              SpacerKt.spacer(composer, SizeHelper.width(6.0F));
              TextComposables.text(ComposeHelpers.formattedStringResource(R.string.study_status_due, new Object[]{item.dueLabel}, composer), null, accent, 0L, null, 0L,
                  null, 0L, 0, false, 1, 0, ((AppTypography) composer.consume(typographyLocal)).labelSmall, composer, 0, 24576, 114682);
              composer.endGroup(true);
              composer.endGroup(false);
            }
          } else {
            composer.startReplaceableGroup(2135765987);
            // Fraction is solved over moves with moves floored at 1, e.g. 3 solved of 8 gives
            // 0.375 and 0 moves divides by 1; ProgressBar clamps anything outside 0 to 1.
            ProgressBar((float) item.solved / (moves < 1 ? 1 : moves), 4, composer, 48, 0);
            composer.endGroup(false);
          }
        } else {
          composer.startReplaceableGroup(2135760660);
          TextComposables.text(ComposeHelpers.stringResource(R.string.study_locked_short, composer), null, ColorValue.withAlpha(0.7F, ContentColors.current(composer)), 0L, null, 0L, null, 0L, 0,
              false, 0, 0, ((AppTypography) composer.consume(typographyLocal)).labelSmall, composer, 0, 0, 131066);
          composer.endGroup(false);
        }
      } else {
        composer.startReplaceableGroup(2135759130);
        composer.endGroup(false);
      }
      composer.endGroup(true);
      // Closes the status box and then the outer column.
      composer.endGroup(true);
    } else {
      composer.skipToGroupEnd();
    }
    RestartScope scope = composer.endRestartGroup();
    if (scope != null) {
      scope.block = new StudyScreensRecompose(item, modifier, onClick, $changed, 10);
    }
  }

  /**
   * Shows one row with completed/total, then a star icon followed by the number of items with
   * three or more stars; 4 completed of 10 items with 2 starred reads "4/10" and then "2".
   */
  public static final void ProgressSummary(StudySession session, Composer composer, int $changed) {
    composer.startRestartGroup(-1277750764);
    int dirty = $changed | (composer.changed(session) ? 4 : 2);
    int starredCount = 0;
    if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
      VerticalAlignment centerVertically = ComposeUi.CENTER_VERTICALLY;
      Modifier rowModifier = SpacingHelpers.paddingDefault(ModifierCompanion.INSTANCE, 0.0F, 0.0F, 12.0F, 0.0F, 11);
      RowPolicy rowPolicy = RowLayout.measurePolicy(SpacingHelpers.ARRANGEMENT_START, centerVertically, composer, 48);
      int rowHash = Long.hashCode(composer.compositeKeyHash);
      LocalMap rowLocals = composer.localMap();
      Modifier rowMaterialized = ComposeNodes.materialize(composer, rowModifier);
      composer.startDefaults();
      if (composer.inserting) {
        composer.createNode();
      } else {
        composer.useNode();
      }
      ComposeHelpers.set(ComposeUi.SET_MEASURE_POLICY, composer, rowPolicy);
      ComposeHelpers.set(ComposeUi.SET_LOCAL_MAP, composer, rowLocals);
      ComposeHelpers.set(ComposeUi.SET_COMPOSITE_KEY_HASH, composer, rowHash);
      ComposeHelpers.refreshHash(composer);
      ComposeHelpers.set(ComposeUi.SET_MODIFIER, composer, rowMaterialized);
      // completed comes from completedCount() and the total from items.size(); the starred number
      // is counted separately below.
      int completed = session.completedCount();
      List items = session.items;
      TextComposables.text(completed + "/" + items.size(), null, ColorValue.withAlpha(0.8F, ContentColors.current(composer)), 0L, null, 0L, null, 0L, 0, false, 0, 0,
          ((AppTypography) composer.consume(TypographyLocals.LOCAL)).titleSmall, composer, 0, 0, 131066);
      SpacerKt.spacer(composer, SizeHelper.width(10.0F));
      IconComposables.icon(R.drawable.ic_star_badge, 16.0F, MutedColor, null, null, composer, 432, 24);
      SpacerKt.spacer(composer, SizeHelper.width(4.0F));
      // Counts items with stars >= 3; if the counter wraps negative it is reported through
      // throwCountOverflow, and the throw after it runs only if that call returns.
      if (!items.isEmpty()) {
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
          if (((StudyItem) iterator.next()).stars >= 3 && ++starredCount < 0) {
            CollectionsKt.throwCountOverflow();
            throw null;
          }
        }
      }
      TextComposables.text(String.valueOf(starredCount), null, ColorValue.withAlpha(0.8F, ContentColors.current(composer)), 0L, null, 0L, null, 0L, 0, false, 0, 0,
          ((AppTypography) composer.consume(TypographyLocals.LOCAL)).titleSmall, composer, 0, 0, 131066);
      composer.endGroup(true);
    } else {
      composer.skipToGroupEnd();
    }
    RestartScope scope = composer.endRestartGroup();
    if (scope != null) {
      scope.block = new ProgressSummaryRecompose($changed, 17, session);
    }
  }

  /**
   * Chooses one call to action from the session in priority order: review when reviewCount > 0,
   * else continue the current item, else start with the first NEW item when nothing is completed,
   * else a row with the next review time, else nothing. Each card's callback is remembered, so
   * OpeningCard gets the same instance until one of its inputs changes.
   */
  public static final void StudyActionCard(StudySession session, StudyActions actions, Callback onClick, Composer composer, int $changed) {
    composer.startRestartGroup(-161485002);
    int dirty = $changed | (composer.changed(session) ? 4 : 2) | (composer.changedInstance(actions) ? 32 : 16) | (composer.changedInstance(onClick) ? 256 : 128);
    if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
      Iterable items = session.items;
      int reviewCount = session.reviewCount;
      // Linear scan for the first item whose state is NEW; firstNew is null when none matches,
      // including an empty list. It runs before the branches even though only the third one uses
      // it.
      Iterator iterator = items.iterator();
      Object candidate;
      do {
        if (!iterator.hasNext()) {
          candidate = null;
          break;
        }
        candidate = iterator.next();
      } while (((StudyItem) candidate).state != ItemState.NEW);
      StudyItem firstNew = (StudyItem) candidate;
      StudyItem current = session.current;
      Long nextDue = session.nextDue;
      EmptyMarker empty = RememberSentinel.EMPTY;
      if (reviewCount > 0) {
        composer.startReplaceableGroup(-568254155);
        String title = ComposeHelpers.stringResource(R.string.study_review_title, composer);
        String summary = ComposeHelpers.formattedStringResource(R.string.study_review_summary, new Object[]{reviewCount, session.totalCount}, composer);
        String button = ComposeHelpers.stringResource(R.string.study_review_button, composer);
        // The remembered callback is rebuilt when the caller marks actions as changed (the 0x70
        // slot equals 32) or the composer sees a new actions instance, or when the onClick slot
        // reads 256, or when nothing has been remembered yet.
        boolean invalid = ((dirty & 0x70) == 32 || composer.changedInstance(actions)) | (dirty & 0x380) == 256;
        Object remembered = composer.rememberedValue();
        if (invalid || remembered == empty) {
          remembered = new ReviewAction(actions, onClick, 0);
          composer.updateRememberedValue(remembered);
        }
        // $default 16 leaves progress at its default, so the review card has no progress bar.
        OpeningCard(R.drawable.ic_review, title, summary, button, null, (Callback) remembered, composer, 0, 16);
        composer.endGroup(false);
      } else if (current != null) {
        composer.startReplaceableGroup(-568241964);
        String title = ComposeHelpers.stringResource(R.string.study_continue_title, composer);
        String openingTitle = current.card.title;
        String button = ComposeHelpers.stringResource(R.string.study_continue_button, composer);
        float solved = current.solved;
        int total = current.moves;
        // Progress is solved over moves with moves floored at 1, e.g. 5 of 10 gives 0.5.
        Float progress = solved / (total < 1 ? 1 : total);
        // A new current item also rebuilds the callback, since ContinueAction is built with it.
        boolean invalid = ((dirty & 0x70) == 32 || composer.changedInstance(actions)) | composer.changedInstance(current) | (dirty & 0x380) == 256;
        Object remembered = composer.rememberedValue();
        if (invalid || remembered == empty) {
          remembered = new ContinueAction(actions, current, onClick, 0);
          composer.updateRememberedValue(remembered);
        }
        OpeningCard(R.drawable.ic_book, title, openingTitle, button, progress, (Callback) remembered, composer, 0, 0);
        composer.endGroup(false);
      } else if (session.completedCount() == 0 && firstNew != null) {
        composer.startReplaceableGroup(-568227938);
        String title = ComposeHelpers.formattedStringResource(R.string.study_start_with, new Object[]{firstNew.card.title}, composer);
        String button = ComposeHelpers.stringResource(R.string.study_start_button, composer);
        boolean invalid = (dirty & 0x380) == 256 | (((dirty & 0x70) == 32 || composer.changedInstance(actions)) | composer.changedInstance(firstNew));
        Object remembered = composer.rememberedValue();
        if (invalid || remembered == empty) {
          // Same ContinueAction type as the continue card, here built with the first NEW item and
          // a last argument of 1 instead of 0.
          remembered = new ContinueAction(actions, firstNew, onClick, 1);
          composer.updateRememberedValue(remembered);
        }
        // $changed 384 fills both subtitle bits, so OpeningCard does not query the composer about
        // the null subtitle; $default 16 defaults progress to null.
        OpeningCard(R.drawable.ic_book, title, null, button, null, (Callback) remembered, composer, 384, 16);
        composer.endGroup(false);
      } else if (nextDue != null) {
        composer.startReplaceableGroup(-568217447);
        VerticalAlignment centerVertically = ComposeUi.CENTER_VERTICALLY;
        RowPolicy rowPolicy = RowLayout.measurePolicy(SpacingHelpers.ARRANGEMENT_START, centerVertically, composer, 48);
        int rowHash = Long.hashCode(composer.compositeKeyHash);
        LocalMap rowLocals = composer.localMap();
        Modifier rowMaterialized = ComposeNodes.materialize(composer, ModifierCompanion.INSTANCE);
        composer.startDefaults();
        if (composer.inserting) {
          composer.createNode();
        } else {
          composer.useNode();
        }
        ComposeHelpers.set(ComposeUi.SET_MEASURE_POLICY, composer, rowPolicy);
        ComposeHelpers.set(ComposeUi.SET_LOCAL_MAP, composer, rowLocals);
        ComposeHelpers.set(ComposeUi.SET_COMPOSITE_KEY_HASH, composer, rowHash);
        ComposeHelpers.refreshHash(composer);
        ComposeHelpers.set(ComposeUi.SET_MODIFIER, composer, rowMaterialized);
        IconComposables.icon(R.drawable.ic_review, 16.0F, ColorValue.withAlpha(0.55F, ContentColors.current(composer)), null, null, composer, 48, 24);
        SpacerKt.spacer(composer, SizeHelper.width(8.0F));
        // The message embeds formatDueTime's relative label, e.g. a nextDue 90,000 ms ahead gives
        // the two-minute form.
        TextComposables.text(ComposeHelpers.formattedStringResource(R.string.study_next_review, new Object[]{formatDueTime(nextDue, composer)}, composer), null, ColorValue.withAlpha(0.65F, ContentColors.current(composer)), 0L,
            null, 0L, null, 0L, 0, false, 0, 0, ((AppTypography) composer.consume(TypographyLocals.LOCAL)).bodyMedium, composer, 0, 0, 131066);
        composer.endGroup(true);
        composer.endGroup(false);
      } else {
        composer.startReplaceableGroup(-434524564);
        composer.endGroup(false);
      }
    } else {
      composer.skipToGroupEnd();
    }
    RestartScope scope = composer.endRestartGroup();
    if (scope != null) {
      scope.block = new StudyScreensRecompose(session, actions, onClick, $changed, 9);
    }
  }

  /**
   * Starts a remembered effect, collects actions.stateFlow into observable state, obtains a
   * saveable value, and passes them to the scaffold's content lambda together with onStart and the
   * context.
   */
  public static final void StudyScreen(StudyActions actions, Callback onBack, Callback onStart, Composer composer, int $changed) {
    composer.startRestartGroup(29147136);
    int dirty = (composer.changedInstance(actions) ? 4 : 2) | $changed | (composer.changedInstance(onBack) ? 32 : 16) | (composer.changedInstance(onStart) ? 256 : 128);
    if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
      Context context = (Context) composer.consume(ContextKey.LOCAL_CONTEXT);
      boolean actionsChanged = (dirty & 0xe) == 4 || composer.changedInstance(actions);
      // The effect object is rebuilt only when the context instance or actions changes; the
      // launched effect itself is keyed on Unit.INSTANCE.
      boolean invalid = composer.changedInstance(context) | actionsChanged;
      Object effect = composer.rememberedValue();
      EmptyMarker empty = RememberSentinel.EMPTY;
      if (invalid || effect == empty) {
        effect = new StudyScreenEffect(actions, context, null, 6);
        composer.updateRememberedValue(effect);
      }
      SpacingHelpers.launchedEffect((EffectBlock) effect, composer, Unit.INSTANCE);
      ObservableState state = StateHelpers.collect(actions.stateFlow, composer);
      // An empty key array means no key change resets the saveable value; its initializer is
      // remembered once.
      Object[] saveKeys = new Object[0];
      Object initializer = composer.rememberedValue();
      if (initializer == empty) {
        initializer = new StudyScreenSupplier(0);
        composer.updateRememberedValue(initializer);
      }
      SaveableState savedState = (SaveableState) ComposeUtils.rememberSaveable(saveKeys, (Callback) initializer, composer);
      // onBack's bits (dirty & 0x70) stay in the same slot for the scaffold; the top bar and
      // content are remembered lambdas that share the collected state.
      ScreenComponents.screenScaffold(ComposeHelpers.stringResource(R.string.study_title, composer), onBack, ComposeLambdas.rememberLambda(334451875, new StudyTopBar(8, state), composer), false, null, null,
          ComposeLambdas.rememberLambda(550941839, new StudyScreenContent(actions, onStart, savedState, state, context, 1), composer), composer, dirty & 0x70 | 0x180180, 56);
    } else {
      composer.skipToGroupEnd();
    }
    RestartScope scope = composer.endRestartGroup();
    if (scope != null) {
      scope.block = new StudyScreensRecompose(actions, onBack, onStart, $changed);
    }
  }

  /**
   * Draws a rounded track of the given height with an accent fill across fraction of its width;
   * height becomes 8 when bit 2 of $default is set.
   */
  public static final void ProgressBar(float fraction, int height, Composer composer, int $changed, int $default) {
    composer.startRestartGroup(-40273183);
    int dirty;
    // Bits the caller set for fraction (0x6) or height (0x30) are used as is; the composer is
    // asked only when the caller left that slot at zero.
    if (($changed & 6) == 0) {
      dirty = (composer.changedFloat(fraction) ? 4 : 2) | $changed;
    } else {
      dirty = $changed;
    }
    int heightDefault = $default & 2;
    if (heightDefault != 0) {
      dirty |= 0x30;
    } else if (($changed & 0x30) == 0) {
      dirty |= composer.changedInt(height) ? 32 : 16;
    }
    if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
      if (heightDefault != 0) {
        height = 8;
      }
      // Clamping keeps the fill inside the track, e.g. 1.3 draws full width and -0.2 draws no
      // fill.
      float clamped = RangesKt.coerceIn(fraction, 0.0F, 1.0F);
      ModifierCompanion companion = ModifierCompanion.INSTANCE;
      Modifier trackSize = SizeHelper.height(SizeHelper.fillMaxWidth(companion, 1.0F), height);
      // Integer division happens before the float conversion, so an odd height rounds down: height
      // 5 gives radius 2 and the default 8 gives 4.
      float radius = height / 2;
      Modifier trackClip = ClipHelpers.clip(trackSize, DpHelpers.rounded(radius));
      // The track is the content colour at 12% alpha, clipped with the same radius as the fill.
      long trackColor = ColorValue.withAlpha(0.12F, ContentColors.current(composer));
      Shape rectangle = GraphicsHelpers.RECTANGLE;
      Modifier track = IconComposables.colorBackground(trackClip, trackColor, rectangle);
      BoxPolicy trackPolicy = BoxHelpers.measurePolicy(ComposeUi.BAR_BOX_ALIGNMENT, false);
      int trackHash = Long.hashCode(composer.compositeKeyHash);
      LocalMap trackLocals = composer.localMap();
      Modifier trackMaterialized = ComposeNodes.materialize(composer, track);
      composer.startDefaults();
      if (composer.inserting) {
        composer.createNode();
      } else {
        composer.useNode();
      }
      ComposeHelpers.set(ComposeUi.SET_MEASURE_POLICY, composer, trackPolicy);
      ComposeHelpers.set(ComposeUi.SET_LOCAL_MAP, composer, trackLocals);
      ComposeHelpers.set(ComposeUi.SET_COMPOSITE_KEY_HASH, composer, trackHash);
      ComposeHelpers.refreshHash(composer);
      ComposeHelpers.set(ComposeUi.SET_MODIFIER, composer, trackMaterialized);
      // The fill box is emitted only for a positive fraction; otherwise an empty group with its
      // own key takes its place.
      if (clamped > 0.0F) {
        composer.startReplaceableGroup(-1185387947);
        // Fill width is the clamped fraction of the track at full track height, clipped with the
        // same radius and coloured with the primary accent.
        BoxHelpers.box(IconComposables.colorBackground(ClipHelpers.clip(SizeHelper.fillMaxWidth(companion, clamped).then(SizeHelper.FILL_MAX_HEIGHT), DpHelpers.rounded(radius)), AccentColors.PRIMARY, rectangle), composer, 0);
      } else {
        composer.startReplaceableGroup(1907785019);
      }
      composer.endGroup(false);
      composer.endGroup(true);
    } else {
      composer.skipToGroupEnd();
    }
    RestartScope scope = composer.endRestartGroup();
    if (scope != null) {
      scope.block = new ProgressBarRecompose(fraction, height, $changed, $default);
    }
  }

  /**
   * Draws exactly three star icons of the given size; the first count of them use MutedColor and
   * the rest use the content colour at 20% alpha. A count of 0 or less leaves all three dim, and 3
   * or more lights all three.
   */
  public static final void StarRow(int count, float size, Composer composer, int $changed) {
    composer.startRestartGroup(1931684080);
    int dirty = (composer.changedInt(count) ? 4 : 2) | $changed;
    if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
      RowPolicy rowPolicy = RowLayout.measurePolicy(SpacingHelpers.ARRANGEMENT_START, ComposeUi.STAR_ROW_ALIGNMENT, composer, 0);
      int rowHash = Long.hashCode(composer.compositeKeyHash);
      LocalMap rowLocals = composer.localMap();
      Modifier rowMaterialized = ComposeNodes.materialize(composer, ModifierCompanion.INSTANCE);
      composer.startDefaults();
      if (composer.inserting) {
        composer.createNode();
      } else {
        composer.useNode();
      }
      ComposeHelpers.set(ComposeUi.SET_MEASURE_POLICY, composer, rowPolicy);
      ComposeHelpers.set(ComposeUi.SET_LOCAL_MAP, composer, rowLocals);
      ComposeHelpers.set(ComposeUi.SET_COMPOSITE_KEY_HASH, composer, rowHash);
      ComposeHelpers.refreshHash(composer);
      ComposeHelpers.set(ComposeUi.SET_MODIFIER, composer, rowMaterialized);
      composer.startReplaceableGroup(358752471);
      // Always three stars; the earned ones are highlighted.
      for (int index = 0; index < 3; index++) {
        long starColor;
        // E.g. count 2 lights indexes 0 and 1 and dims index 2.
        if (index < count) {
          composer.startReplaceableGroup(243265956);
          composer.endGroup(false);
          starColor = MutedColor;
        } else {
          starColor = ComposeGroups.groupedContentColor(composer, 243266542, composer, 0.2F, false);
        }
        IconComposables.icon(R.drawable.ic_star, size, starColor, null, null, composer, 48, 24);
      }
      composer.endGroup(false);
      composer.endGroup(true);
    } else {
      composer.skipToGroupEnd();
    }
    RestartScope scope = composer.endRestartGroup();
    if (scope != null) {
      scope.block = new StarRowRecompose(size, count, $changed);
    }
  }

  /**
   * Turns an absolute due time in epoch milliseconds into a label relative to
   * System.currentTimeMillis(): the due-now string once the time has passed, otherwise minutes,
   * hours or days. It reads its string resources through the composer, so it needs the composer of
   * the calling composable.
   */
  public static final String formatDueTime(long due, Composer composer) {
    long diff = due - System.currentTimeMillis();
    // Zero counts as due, so a due time equal to now returns the due-now string.
    if (diff <= 0L) {
      return ComposeGroups.groupedStringResource(composer, 1892077499, R.string.study_due_now, composer, false);
    }
    // Remaining time is rounded up to whole minutes, hours or days.
    if (diff < 3600000L) {
      composer.startReplaceableGroup(1892079523);
      String text = ComposeHelpers.formattedStringResource(R.string.study_minutes, new Object[]{(int) ((diff + 59999L) / 60000L)}, composer);
      composer.endGroup(false);
      return text;
    }
    // Exactly one hour lands here: (3,600,000 + 3,599,999) / 3,600,000 = 1 hour, while 3,600,001
    // ms gives 2.
    if (diff < StudyActions.DAY) {
      composer.startReplaceableGroup(1892082749);
      String text = ComposeHelpers.formattedStringResource(R.string.study_hours, new Object[]{(int) ((diff + 3599999L) / 3600000L)}, composer);
      composer.endGroup(false);
      return text;
    }
    // Days use the same ceiling with StudyActions.DAY as the unit, so any time just over one day
    // shows 2.
    composer.startReplaceableGroup(1892085594);
    String text = ComposeHelpers.formattedStringResource(R.string.study_days, new Object[]{(int) ((diff + StudyActions.DAY - 1) / StudyActions.DAY)}, composer);
    composer.endGroup(false);
    return text;
  }
}
