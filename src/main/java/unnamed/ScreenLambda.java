/*
 * Bundles thirteen unrelated bodies behind one ThreeArgLambda. invoke switches on classId and
 * casts the captured first and second objects, plus its three arguments, to whatever that branch
 * expects. Cases 0–3, 5–8 and 10 are composable content blocks that take a scope, a UiComposer and
 * changed flags, and either emit UI or skip to the group end. Case 4 starts a puzzle game and logs
 * a screen, case 9 and the default branch build and return a ModifierChain, and case 11 delegates
 * to applyTypeface to put a font span on a Spannable. The captures are fixed at construction, so
 * classId must agree with what was stored or the casts fail. In the composable cases every lazily
 * built object follows one pattern: read rememberedValue, then build and store a new value when
 * the slot holds the empty sentinel or a tracked input changed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.example.chessapp.R;

import java.util.List;
import java.util.Objects;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.random.Random;

/**
 * Shared body for several composable lambdas; {@link #classId} selects which one runs.
 */
public final class ScreenLambda implements ThreeArgLambda {
    /**
     * Branch selector for invoke: values 0 through 11 each have their own case, and any other
     * value, negative ones included, falls to the default pointer-input branch.
     */
    public final int classId;
    /**
     * First captured object, cast in invoke to a type that depends on classId: a ClickCallback in
     * case 0, a Context in case 3, the Spannable in case 11 and the BoardState in the default
     * branch, for example.
     */
    public final Object first;
    /**
     * Second captured object, also cast per branch: an ObservableState in the dialog, licenses,
     * study and switch cases, the FontHolder in case 11, the SideColor in case 8 and the
     * EventSource in the default branch.
     */
    public final Object second;

    /**
     * Stores the selector and both captures without checks; a mismatch between classId and the
     * stored types only appears later, as a ClassCastException when invoke casts them.
     */
    public ScreenLambda(int classId, Object first, Object second) {
        this.classId = classId;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes classId at 9 and stores the arguments crosswise, target into second and
     * modifierFactory into first, which is exactly how case 9 reads them back.
     */
    public ScreenLambda(ComposableFunction target, ClickCallback modifierFactory) {
        this.classId = 9;
        this.second = target;
        this.first = modifierFactory;
    }

    // Resolves the requested font and spans it over [start, end).
    private final Object applyTypeface(Object arg1, Object arg2, Object arg3) {
        // Case 11 path: first must be the Spannable and second the FontHolder, while the three
        // invoke arguments are the SpanRequest and the boxed start and end offsets; a null offset
        // fails on unboxing.
        Spannable spannable = (Spannable) first;
        FontHolder fontHolder = (FontHolder) second;
        SpanRequest spanRequest = (SpanRequest) arg1;
        int start = (Integer) arg2;
        int end = (Integer) arg3;
        FamilySpec family = spanRequest.family;
        WeightSpec requestedWeight = spanRequest.weight;
        // Unset request parts get defaults before resolving: a null weight becomes
        // WeightSpec.NORMAL, a null style gives 0 and a null synthesis gives 65535, so a request
        // carrying only a family still resolves.
        WeightSpec weight = requestedWeight == null ? WeightSpec.NORMAL : requestedWeight;
        StyleSpec style = spanRequest.style;
        int styleValue = style != null ? style.value : 0;
        SynthesisSpec synthesis = spanRequest.synthesis;
        int synthesisValue = synthesis != null ? synthesis.value : 65535;
        FontStore fontStore = (FontStore) fontHolder.fontStore;
        // The resolver is reached through the FontStore held by the FontHolder and receives the
        // family together with the three defaulted values.
        FontResult fontResult = ((FontResolver) fontStore.resolver).resolve(family, weight, styleValue, synthesisValue);
        Typeface typeface;
        if (!(fontResult instanceof FontResult)) {
            ResultLink previous = fontStore.cache;
            Object value = (fontStore.cache = new ResultLink(fontResult, previous)).value;
            Objects.requireNonNull(value);
            typeface = (Typeface) value;
        } else {
            Object value = fontResult.value;
            // The resolved value must be non-null; requireNonNull throws a NullPointerException
            // before the cast to Typeface is attempted.
            Objects.requireNonNull(value);
            typeface = (Typeface) value;
        }
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text later inserted exactly at start or
        // at end does not take on this typeface.
        spannable.setSpan(new CustomTypefaceSpan(1, typeface), start, end, 33);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        // Shared by every branch: modifier is the empty starting point for each modifier chain
        // built below, and empty is the sentinel rememberedValue returns for a slot that has never
        // been filled.
        EmptyModifier modifier = EmptyModifier.INSTANCE;
        EmptyMarker empty = EmptyHolder.instance;
        switch (this.classId) {
            case 0: {
                ClickCallback clickCallback = (ClickCallback) first;
                ListSource listSource = (ListSource) second;
                ComposeScope scope = (ComposeScope) arg1;
                UiComposer composer = (UiComposer) arg2;
                int changedFlags = (Integer) arg3;
                // shouldRun receives bit 0 of the flags and whether bits 0 and 4 together differ
                // from 16. For changedFlags 16 that test is 16 != 16, false, while 0 or 17 give
                // true. When shouldRun returns false the branch only calls skipToGroupEnd.
                if (composer.shouldRun(changedFlags & 1, (changedFlags & 0x11) != 16)) {
                    Object remembered = composer.rememberedValue();
                    if (remembered == empty) {
                        // Built only when the slot is empty, so the same ListState object is
                        // reused on every later pass.
                        remembered = new ListState();
                        composer.updateRememberedValue(remembered);
                    }
                    ListState listState = (ListState) remembered;
                    // Cleared before the callback refills it, so each pass starts from an empty
                    // list and entries from the previous pass cannot pile up.
                    listState.items.clear();
                    clickCallback.invoke(listState);
                    // show runs after the callback, so it always sees the items produced on this
                    // pass, together with listSource and the composer.
                    listState.show(listSource, composer, 0);
                } else {
                    // Skipping keeps what the group emitted last time instead of running the body
                    // again.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Case 1 draws two dialog buttons, cancel then leave-confirm, inside a scope
                // receiver that must be non-null.
                ComposableFunction onLeave = (ComposableFunction) first;
                ObservableState dialogState = (ObservableState) second;
                ScopeReceiver receiver = (ScopeReceiver) arg1;
                UiComposer composer = (UiComposer) arg2;
                int changedFlags = (Integer) arg3;
                Objects.requireNonNull(receiver);
                if (composer.shouldRun(changedFlags & 1, (changedFlags & 0x11) != 16)) {
                    // Both button labels come from string resources read through the composer on
                    // each run.
                    String cancelText = ComposeHelpers.stringRes(R.string.account_cancel, composer);
                    Object cancelAction = composer.rememberedValue();
                    // The cancel action has no change check, so it is built once with index 18 and
                    // keeps the dialogState captured on first composition.
                    if (cancelAction == empty) {
                        cancelAction = new StateAction(dialogState, 18);
                        composer.updateRememberedValue(cancelAction);
                    }
                    // The cancel label uses the current theme colour at 75% alpha with flags 48
                    // and 4, while the confirm button passes 0L as colour and flags 0 and 12.
                    long cancelColor = ColorValue.withAlpha(0.75F, ThemeColors.current(composer));
                    Buttons.dialogButton(cancelText, (ComposableFunction) cancelAction, false, cancelColor, composer, 48, 4);
                    String confirmText = ComposeHelpers.stringRes(R.string.game_leave_confirm, composer);
                    // Only onLeave is tracked: a new onLeave rebuilds the LeaveGameAction, but a
                    // new dialogState on its own reuses the remembered action.
                    boolean changed = composer.changed(onLeave);
                    Object confirmAction = composer.rememberedValue();
                    if (changed || confirmAction == empty) {
                        confirmAction = new LeaveGameAction(onLeave, dialogState, 0);
                        composer.updateRememberedValue(confirmAction);
                    }
                    Buttons.dialogButton(confirmText, (ComposableFunction) confirmAction, false, 0L, composer, 0, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // Same two-button layout as case 1, with StateAction index 20 on cancel and a
                // resign button whose action captures the puzzle state and the dialog state.
                PuzzleScreenState puzzleScreenState = (PuzzleScreenState) first;
                ObservableState dialogState = (ObservableState) second;
                ScopeReceiver receiver = (ScopeReceiver) arg1;
                UiComposer composer = (UiComposer) arg2;
                int changedFlags = (Integer) arg3;
                Objects.requireNonNull(receiver);
                if (composer.shouldRun(changedFlags & 1, (changedFlags & 0x11) != 16)) {
                    String cancelText = ComposeHelpers.stringRes(R.string.account_cancel, composer);
                    Object cancelAction = composer.rememberedValue();
                    if (cancelAction == empty) {
                        cancelAction = new StateAction(dialogState, 20);
                        composer.updateRememberedValue(cancelAction);
                    }
                    long cancelColor = ColorValue.withAlpha(0.75F, ThemeColors.current(composer));
                    Buttons.dialogButton(cancelText, (ComposableFunction) cancelAction, false, cancelColor, composer, 48, 4);
                    String resignText = ComposeHelpers.stringRes(R.string.resign, composer);
                    // changedInstance compares the object instance, so a different
                    // puzzleScreenState object rebuilds the ResignAction with the current one.
                    boolean changed = composer.changedInstance(puzzleScreenState);
                    Object resignAction = composer.rememberedValue();
                    if (changed || resignAction == empty) {
                        resignAction = new ResignAction(puzzleScreenState, dialogState, 1);
                        composer.updateRememberedValue(resignAction);
                    }
                    Buttons.dialogButton(resignText, (ComposableFunction) resignAction, false, 0L, composer, 0, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                // Case 3 renders the licenses content: an intro line, then four titled groups of
                // license rows (libraries, data, assets, radio), each row clicking through a
                // LicenseItemLambda built from the context and its entry.
                Context context = (Context) first;
                ObservableState dialogState = (ObservableState) second;
                ComposeScope scope = (ComposeScope) arg1;
                UiComposer composer = (UiComposer) arg2;
                int changedFlags = (Integer) arg3;
                Objects.requireNonNull(scope);
                if (composer.shouldRun(changedFlags & 1, (changedFlags & 0x11) != 16)) {
                    String intro = ComposeHelpers.stringRes(R.string.licenses_intro, composer);
                    long introColor = ColorValue.withAlpha(0.75F, ThemeColors.current(composer));
                    // The intro uses the body text style taken from LocalValues.tokens and the
                    // theme colour at 75% alpha.
                    TypeStyle bodyStyle = ((Tokens) composer.consume(LocalValues.tokens)).body;
                    Texts.text(intro, null, introColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 131066);
                    SectionHeaders.SectionHeader(ComposeHelpers.stringRes(R.string.licenses_group_libraries, composer), null, composer, 0);
                    // Each of the first three loops runs inside its own replaceable group with a
                    // fixed key, closed by endGroup(false), so the rows a loop emits are grouped
                    // under a key of their own.
                    composer.startReplaceableGroup(703011331);
                    for (LicenseEntry entry : Licenses.libraries) {
                        // A row's click action is rebuilt when either the context instance or the
                        // entry changes; the non-short-circuit | makes both changed calls run on
                        // every pass, keeping the composer's reads in the same sequence.
                        boolean changed = composer.changedInstance(context) | composer.changed(entry);
                        Object onClick = composer.rememberedValue();
                        if (changed || onClick == empty) {
                            // The last argument differs per list: 2 for libraries, 3 for data, 0
                            // for assets and 1 for radio.
                            onClick = new LicenseItemLambda(context, entry, 2);
                            composer.updateRememberedValue(onClick);
                        }
                        Licenses.licenseRow(entry, (ComposableFunction) onClick, composer, 0);
                    }
                    composer.endGroup(false);
                    Object onShowAll = composer.rememberedValue();
                    if (onShowAll == empty) {
                        // The button after the library rows is remembered once and acts on
                        // dialogState through StateAction index 26.
                        onShowAll = new StateAction(dialogState, 26);
                        composer.updateRememberedValue(onShowAll);
                    }
                    // The button spans the full width through fillWidth with fraction 1.0 and uses
                    // the shared button padding.
                    ActionButtons.button((ComposableFunction) onShowAll, Sizes.fillWidth(modifier, 1.0F), false, LayoutHelpers.BUTTON_PADDING, composer, 3126, 4);
                    SectionHeaders.SectionHeader(ComposeHelpers.stringRes(R.string.licenses_group_data, composer), null, composer, 0);
                    composer.startReplaceableGroup(703023875);
                    for (LicenseEntry entry : Licenses.data) {
                        boolean changed = composer.changedInstance(context) | composer.changed(entry);
                        Object onClick = composer.rememberedValue();
                        if (changed || onClick == empty) {
                            onClick = new LicenseItemLambda(context, entry, 3);
                            composer.updateRememberedValue(onClick);
                        }
                        Licenses.licenseRow(entry, (ComposableFunction) onClick, composer, 0);
                    }
                    composer.endGroup(false);
                    SectionHeaders.SectionHeader(ComposeHelpers.stringRes(R.string.licenses_group_assets, composer), null, composer, 0);
                    composer.startReplaceableGroup(703029059);
                    for (LicenseEntry entry : Licenses.assets) {
                        boolean changed = composer.changedInstance(context) | composer.changed(entry);
                        Object onClick = composer.rememberedValue();
                        if (changed || onClick == empty) {
                            onClick = new LicenseItemLambda(context, entry, 0);
                            composer.updateRememberedValue(onClick);
                        }
                        Licenses.licenseRow(entry, (ComposableFunction) onClick, composer, 0);
                    }
                    composer.endGroup(false);
                    SectionHeaders.SectionHeader(ComposeHelpers.stringRes(R.string.licenses_group_radio, composer), null, composer, 0);
                    // The radio group adds a hint line at 60% alpha in the subtitle style before
                    // its rows.
                    Texts.text(ComposeHelpers.stringRes(R.string.licenses_radio_hint, composer), null, ColorValue.withAlpha(0.6F, ThemeColors.current(composer)), 0L, null, 0L, null,
                            0L, 0, false, 0, 0, ((Tokens) composer.consume(LocalValues.tokens)).subtitle, composer, 0, 0, 131066);
                    for (LicenseEntry entry : Licenses.radio) {
                        boolean changed = composer.changedInstance(context) | composer.changed(entry);
                        Object onClick = composer.rememberedValue();
                        if (changed || onClick == empty) {
                            onClick = new LicenseItemLambda(context, entry, 1);
                            composer.updateRememberedValue(onClick);
                        }
                        Licenses.licenseRow(entry, (ComposableFunction) onClick, composer, 0);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                // Case 4 is an action, not content: the arguments are a BoardScope, the chosen
                // side or null, and a BoardRequest, and both the scope and the request must be
                // non-null.
                PuzzleScreenState puzzleScreenState = (PuzzleScreenState) first;
                AnalyticsHelper analyticsHelper = (AnalyticsHelper) second;
                BoardScope boardScope = (BoardScope) arg1;
                SideColor chosen = (SideColor) arg2;
                BoardRequest request = (BoardRequest) arg3;
                Objects.requireNonNull(boardScope);
                Objects.requireNonNull(request);
                SideColor side;
                // A null choice means no side was picked, so one is drawn at random from white and
                // black. The final flag passed to start records that the side was random.
                if (chosen == null) {
                    List sides = CollectionsKt.listOf(new SideColor[]{SideColor.WHITE, SideColor.BLACK});
                    side = (SideColor) CollectionsKt.random(sides, Random.Default);
                } else {
                    side = chosen;
                }
                puzzleScreenState.start(boardScope, side, request, chosen == null);
                // The screen is logged only after start returns, so a start that throws also skips
                // the log.
                AnalyticsHelper.logScreen(analyticsHelper, "game");
                return Unit.INSTANCE;
            }
            case 5: {
                // Case 5 shows a study result summary: a heading picked by mode, a star row, one
                // status line, an optional first-try count and an optional next-review time. A
                // null studyItem counts as zero stars with no due time.
                StudyItem studyItem = (StudyItem) first;
                ObservableState studyState = (ObservableState) second;
                ComposeScope scope = (ComposeScope) arg1;
                UiComposer composer = (UiComposer) arg2;
                int changedFlags = (Integer) arg3;
                Objects.requireNonNull(scope);
                if (composer.shouldRun(changedFlags & 1, (changedFlags & 0x11) != 16)) {
                    // LEARN mode selects the learned heading; every other mode gets the review
                    // heading.
                    String resultText = ComposeHelpers.stringRes(((StudyState) studyState.getValue()).mode == StudyMode.LEARN ? R.string.study_result_learned
                            : R.string.study_result_review, composer);
                    long textColor = ThemeColors.current(composer);
                    CompositionKey tokensKey = LocalValues.tokens;
                    // The heading uses the accent text style; tokensKey is kept so the later lines
                    // read styles from the same key.
                    Texts.text(resultText, null, textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Tokens) composer.consume(tokensKey)).accent, composer, 0, 0, 131066);
                    Spacers.spacer(composer, Sizes.height(modifier, 6.0F));
                    // The star row shows the item's stars, or 0 when the item is null, at size 22
                    // with flags 48.
                    StudyScreensKt.StarRow(studyItem != null ? studyItem.stars : 0, 22.0F, composer, 48);
                    Spacers.spacer(composer, Sizes.height(modifier, 6.0F));
                    StarChange starChange = ((StudyState) studyState.getValue()).starChange;
                    int stars;
                    if (studyItem != null) {
                        stars = studyItem.stars;
                    } else {
                        stars = 0;
                    }
                    Pair statusLine;
                    // Status precedence, first match wins: stars gained, stars lost, three or more
                    // stars, practice mode, some stars, else empty. Example: a change from 1 to 2
                    // gives the gained text even with 3 stars; no change with 3 stars gives
                    // all-stars; no change with 1 star in LEARN mode gives the reviews-to-next
                    // text.
                    if (starChange != null && starChange.current > starChange.previous) {
                        // Each branch opens its own replaceable group with a distinct key, so the
                        // composer can tell which branch produced the string resource read inside
                        // it.
                        composer.startReplaceableGroup(-1233355801);
                        String text = ComposeHelpers.stringRes(R.string.study_star_gained, composer);
                        statusLine = new Pair(text, new ColorValue(StudyScreensKt.MutedColor));
                        composer.endGroup(false);
                    } else if (starChange != null && starChange.current < starChange.previous) {
                        composer.startReplaceableGroup(-1233350770);
                        String text = ComposeHelpers.stringRes(R.string.study_star_lost, composer);
                        // Lost stars use a fixed ColorUtil colour, while the gained and all-stars
                        // texts share MutedColor.
                        statusLine = new Pair(text, new ColorValue(ColorUtil.color(4294937216L)));
                        composer.endGroup(false);
                    } else if (stars >= 3) {
                        composer.startReplaceableGroup(-1233347579);
                        String text = ComposeHelpers.stringRes(R.string.study_all_stars, composer);
                        statusLine = new Pair(text, new ColorValue(StudyScreensKt.MutedColor));
                        composer.endGroup(false);
                    } else if (((StudyState) studyState.getValue()).mode == StudyMode.PRACTICE) {
                        composer.startReplaceableGroup(-1233343876);
                        String text = ComposeHelpers.stringRes(R.string.study_practice_no_stars, composer);
                        statusLine = new Pair(text, new ColorValue(ColorValue.withAlpha(0.65F, ThemeColors.current(composer))));
                        composer.endGroup(false);
                    } else if (stars > 0) {
                        composer.startReplaceableGroup(-1233340235);
                        // The item's reviewsToNext becomes the format argument of the string,
                        // drawn at 80% alpha.
                        String text = ComposeHelpers.stringResFormat(R.string.study_reviews_to_next, new Object[]{studyItem != null ? studyItem.reviewsToNext : 0}, composer);
                        statusLine = new Pair(text, new ColorValue(ColorValue.withAlpha(0.8F, ThemeColors.current(composer))));
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceableGroup(-1233336070);
                        // Fallback pair with empty text; its colour never gets drawn because the
                        // length check below skips empty text.
                        statusLine = new Pair("", new ColorValue(ThemeColors.current(composer)));
                        composer.endGroup(false);
                    }
                    String statusText = (String) statusLine.getFirst();
                    long statusColor = ((ColorValue) statusLine.getSecond()).value;
                    // Empty status text draws neither text nor spacer but still opens and closes a
                    // group with its own key, so either outcome leaves a group here.
                    if (statusText.length() > 0) {
                        composer.startReplaceableGroup(421371165);
                        Texts.text(statusText, null, statusColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Tokens) composer.consume(tokensKey)).body, composer, 0, 0,
                                131066);
                        Spacers.spacer(composer, Sizes.height(modifier, 4.0F));
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceableGroup(421544145);
                        composer.endGroup(false);
                    }
                    // The first-try line appears only when firstTries has entries, formatting
                    // reviewCount together with the size of firstTries.
                    if (!((StudyState) studyState.getValue()).firstTries.isEmpty()) {
                        composer.startReplaceableGroup(421604719);
                        Texts.text(ComposeHelpers.stringResFormat(R.string.study_result_first_try,
                                new Object[]{((StudyState) studyState.getValue()).reviewCount, ((StudyState) studyState.getValue()).firstTries.size()}, composer), null,
                                ColorValue.withAlpha(0.8F, ThemeColors.current(composer)), 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Tokens) composer.consume(tokensKey)).body,
                                composer, 0, 0, 131066);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceableGroup(421914161);
                        composer.endGroup(false);
                    }
                    Number nextDue;
                    if (studyItem != null) {
                        nextDue = studyItem.nextDue;
                    } else {
                        nextDue = null;
                    }
                    // A null studyItem and a null nextDue both skip the due line; the two group
                    // keys differ by one so the branches stay distinct.
                    if (nextDue == null) {
                        composer.startReplaceableGroup(421963264);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceableGroup(421963265);
                        // formatDueTime gets the due value as a long plus the composer, and its
                        // text is shown at 65% alpha in the subtitle style.
                        Texts.text(ComposeHelpers.stringResFormat(R.string.study_next_review, new Object[]{StudyScreensKt.formatDueTime(nextDue.longValue(), composer)}, composer), null,
                                ColorValue.withAlpha(0.65F, ThemeColors.current(composer)), 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Tokens) composer.consume(tokensKey)).subtitle,
                                composer, 0, 0, 131066);
                        composer.endGroup(false);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                // Case 6 draws one settings row: a 24-size icon, a weighted column with title and
                // subtitle, then a switch bound to enabledState.
                PermissionChecker permissionChecker = (PermissionChecker) first;
                ObservableState enabledState = (ObservableState) second;
                ComposeScope scope = (ComposeScope) arg1;
                UiComposer composer = (UiComposer) arg2;
                int changedFlags = (Integer) arg3;
                Objects.requireNonNull(scope);
                if (composer.shouldRun(changedFlags & 1, (changedFlags & 0x11) != 16)) {
                    // Row children start at the leading edge and are centred vertically.
                    RowPolicy rowPolicy = RowLayout.measurePolicy(LayoutHelpers.ROW_START, UiConstants.CENTER_VERTICALLY, composer, 48);
                    // Long.hashCode folds the 64-bit compound key into an int by XOR-ing its high
                    // and low halves.
                    int keyHash = Long.hashCode(composer.compoundKey);
                    LocalScope locals = composer.currentScope();
                    ModifierChain rowModifier = ModifierMaterializer.materialize(composer, modifier);
                    Objects.requireNonNull(ComposeNodes.COMPANION);
                    // Node emission order: startReusableNode, then createNode on first insertion
                    // or useNode to reuse the existing node, then the setters for measure policy,
                    // locals, key hash and modifier. This row node stays open until the final
                    // endGroup(true).
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode();
                    } else {
                        composer.useNode();
                    }
                    NodeSetter setMeasurePolicy = UiConstants.SET_MEASURE_POLICY;
                    ComposeHelpers.set(setMeasurePolicy, composer, rowPolicy);
                    NodeSetter setLocals = UiConstants.SET_LOCALS;
                    ComposeHelpers.set(setLocals, composer, locals);
                    NodeSetter setKeyHash = UiConstants.SET_KEY_HASH;
                    ComposeHelpers.set(setKeyHash, composer, keyHash);
                    ComposeHelpers.finishKeyHash(composer);
                    NodeSetter setModifier = UiConstants.SET_MODIFIER;
                    ComposeHelpers.set(setModifier, composer, rowModifier);
                    Graphics.tintedIcon(R.drawable.ic_online, 0L, 24.0F, composer, 384, 2);
                    // Weight 1 with fill true lets the text column take the width left between the
                    // icon and the switch.
                    WeightModifier weight = new WeightModifier(1.0F, true);
                    // The column stacks from the top and aligns its children to the start edge; it
                    // repeats the same node steps as the row.
                    ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(LayoutHelpers.COLUMN_TOP, UiConstants.START, composer, 0);
                    int columnKeyHash = Long.hashCode(composer.compoundKey);
                    LocalScope columnLocals = composer.currentScope();
                    ModifierChain columnModifier = ModifierMaterializer.materialize(composer, weight);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode();
                    } else {
                        composer.useNode();
                    }
                    ComposeHelpers.set(setMeasurePolicy, composer, columnPolicy);
                    ComposeHelpers.set(setLocals, composer, columnLocals);
                    KeyHashHelper.updateKeyHash(columnKeyHash, composer, setKeyHash, composer);
                    ComposeHelpers.set(setModifier, composer, columnModifier);
                    String title = ComposeHelpers.stringRes(R.string.perm_announce_title, composer);
                    long titleColor = ThemeColors.current(composer);
                    CompositionKey tokensKey = LocalValues.tokens;
                    TypeStyle titleStyle = ((Tokens) composer.consume(tokensKey)).title;
                    Texts.text(title, null, titleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 131066);
                    Texts.text(ComposeHelpers.stringRes(R.string.perm_announce_text, composer), null, ColorValue.withAlpha(0.7F, ThemeColors.current(composer)), 0L, null, 0L, null,
                            0L, 0, false, 0, 0, ((Tokens) composer.consume(tokensKey)).subtitle, composer, 0, 0, 131066);
                    // Closes the column node while the row is still open, so the switch below
                    // becomes the row's third child.
                    composer.endGroup(true);
                    // The switch reads enabledState on each pass, so a change in that state shows
                    // up as a new checked value.
                    boolean checked = (Boolean) enabledState.getValue();
                    // The toggle handler is rebuilt only when the permissionChecker instance
                    // changes; it captures enabledState and index 23.
                    boolean changed = composer.changedInstance(permissionChecker);
                    Object onToggle = composer.rememberedValue();
                    if (changed || onToggle == empty) {
                        onToggle = new PermissionSwitchChange(23, permissionChecker, enabledState);
                        composer.updateRememberedValue(onToggle);
                    }
                    // Switch colours come from SwitchStyles with an unspecified first colour and a
                    // fixed ColorUtil colour as the second.
                    Switches.toggle(checked, (ClickCallback) onToggle, null, false, SwitchStyles.colors(ColorValue.UNSPECIFIED, ColorUtil.color(4283402843L), 0L, 0L, composer, 65532),
                            composer, 0);
                    // Closes the row node opened at the start of this case.
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                // Case 7 builds the case 6 row around permissionAnnouncer, showing the vibration
                // icon and strings.
                PermissionAnnouncer permissionAnnouncer = (PermissionAnnouncer) first;
                ObservableState enabledState = (ObservableState) second;
                ComposeScope scope = (ComposeScope) arg1;
                UiComposer composer = (UiComposer) arg2;
                int changedFlags = (Integer) arg3;
                Objects.requireNonNull(scope);
                if (composer.shouldRun(changedFlags & 1, (changedFlags & 0x11) != 16)) {
                    RowPolicy rowPolicy = RowLayout.measurePolicy(LayoutHelpers.ROW_START, UiConstants.CENTER_VERTICALLY, composer, 48);
                    int keyHash = Long.hashCode(composer.compoundKey);
                    LocalScope locals = composer.currentScope();
                    ModifierChain rowModifier = ModifierMaterializer.materialize(composer, modifier);
                    Objects.requireNonNull(ComposeNodes.COMPANION);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode();
                    } else {
                        composer.useNode();
                    }
                    NodeSetter setMeasurePolicy = UiConstants.SET_MEASURE_POLICY;
                    ComposeHelpers.set(setMeasurePolicy, composer, rowPolicy);
                    NodeSetter setLocals = UiConstants.SET_LOCALS;
                    ComposeHelpers.set(setLocals, composer, locals);
                    NodeSetter setKeyHash = UiConstants.SET_KEY_HASH;
                    ComposeHelpers.set(setKeyHash, composer, keyHash);
                    ComposeHelpers.finishKeyHash(composer);
                    NodeSetter setModifier = UiConstants.SET_MODIFIER;
                    ComposeHelpers.set(setModifier, composer, rowModifier);
                    Graphics.tintedIcon(R.drawable.ic_vibration, 0L, 24.0F, composer, 384, 2);
                    WeightModifier weight = new WeightModifier(1.0F, true);
                    ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(LayoutHelpers.COLUMN_TOP, UiConstants.START, composer, 0);
                    int columnKeyHash = Long.hashCode(composer.compoundKey);
                    LocalScope columnLocals = composer.currentScope();
                    ModifierChain columnModifier = ModifierMaterializer.materialize(composer, weight);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode();
                    } else {
                        composer.useNode();
                    }
                    ComposeHelpers.set(setMeasurePolicy, composer, columnPolicy);
                    ComposeHelpers.set(setLocals, composer, columnLocals);
                    KeyHashHelper.updateKeyHash(columnKeyHash, composer, setKeyHash, composer);
                    ComposeHelpers.set(setModifier, composer, columnModifier);
                    String title = ComposeHelpers.stringRes(R.string.perm_vibration_title, composer);
                    long titleColor = ThemeColors.current(composer);
                    CompositionKey tokensKey = LocalValues.tokens;
                    TypeStyle titleStyle = ((Tokens) composer.consume(tokensKey)).title;
                    Texts.text(title, null, titleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 131066);
                    Texts.text(ComposeHelpers.stringRes(R.string.perm_vibration_text, composer), null, ColorValue.withAlpha(0.7F, ThemeColors.current(composer)), 0L, null, 0L, null,
                            0L, 0, false, 0, 0, ((Tokens) composer.consume(tokensKey)).subtitle, composer, 0, 0, 131066);
                    composer.endGroup(true);
                    // Same row, column and switch layout as case 6. Only the icon, strings, the
                    // toggle's PermissionSwitchChange index (24 against 23) and the object it captures
                    // differ.
                    boolean checked = (Boolean) enabledState.getValue();
                    boolean changed = composer.changedInstance(permissionAnnouncer);
                    Object onToggle = composer.rememberedValue();
                    if (changed || onToggle == empty) {
                        onToggle = new PermissionSwitchChange(24, permissionAnnouncer, enabledState);
                        composer.updateRememberedValue(onToggle);
                    }
                    Switches.toggle(checked, (ClickCallback) onToggle, null, false, SwitchStyles.colors(ColorValue.UNSPECIFIED, ColorUtil.color(4283402843L), 0L, 0L, composer, 65532),
                            composer, 0);
                    // Closes the row node, matching the startReusableNode at the start of this
                    // case.
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                // The four node setters are read once up front because the row and every cell in
                // the loop reuse them.
                NodeSetter setModifier = UiConstants.SET_MODIFIER;
                NodeSetter setKeyHash = UiConstants.SET_KEY_HASH;
                NodeSetter setLocals = UiConstants.SET_LOCALS;
                NodeSetter setMeasurePolicy = UiConstants.SET_MEASURE_POLICY;
                ClickCallback onPick = (ClickCallback) first;
                SideColor side = (SideColor) second;
                ComposeScope scope = (ComposeScope) arg1;
                UiComposer composer = (UiComposer) arg2;
                int changedFlags = (Integer) arg3;
                Objects.requireNonNull(scope);
                if (composer.shouldRun(changedFlags & 1, (changedFlags & 0x11) != 16)) {
                    AlignmentSpec alignment = new AlignmentSpec(1);
                    // Row children are spaced 8 apart, arranged with AlignmentSpec(1) and aligned
                    // to the top, with flags 6.
                    RowPolicy rowPolicy = RowLayout.measurePolicy(new SpacedArrangement(8.0F, alignment), UiConstants.TOP, composer, 6);
                    int keyHash = Long.hashCode(composer.compoundKey);
                    LocalScope locals = composer.currentScope();
                    ModifierChain rowModifier = ModifierMaterializer.materialize(composer, modifier);
                    Objects.requireNonNull(ComposeNodes.COMPANION);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode();
                    } else {
                        composer.useNode();
                    }
                    ComposeHelpers.set(setMeasurePolicy, composer, rowPolicy);
                    ComposeHelpers.set(setLocals, composer, locals);
                    ComposeHelpers.set(setKeyHash, composer, keyHash);
                    ComposeHelpers.finishKeyHash(composer);
                    ComposeHelpers.set(setModifier, composer, rowModifier);
                    composer.startReplaceableGroup(688132093);
                    // Fixed order of the four pieces offered: queen, rook, bishop, knight; the
                    // loop emits one cell per piece in this order.
                    PieceType[] pieces = new PieceType[4];
                    pieces[0] = PieceType.QUEEN;
                    pieces[1] = PieceType.ROOK;
                    pieces[2] = PieceType.BISHOP;
                    pieces[3] = PieceType.KNIGHT;
                    for (PieceType piece : CollectionsKt.listOf(pieces)) {
                        RoundedShape shape = Shapes.rounded(Dimens.CORNER);
                        // Modifier order matters: clipping first keeps the 10% alpha background
                        // inside the rounded shape, the border follows the same shape, and padding
                        // 12 is added after clickable, inside the click area.
                        ModifierChain clipped = Clipping.clip(modifier, shape);
                        ModifierChain withBackground = Graphics.background(clipped, ColorValue.withAlpha(0.1F, ThemeColors.current(composer)), BaseShapes.RECT);
                        ModifierChain bordered = Borders.border(withBackground, 1.0F, Dimens.BORDER, shape);
                        // The click action is rebuilt when onPick changes or the piece ordinal
                        // differs from the one stored in this slot; both checks always run because
                        // | does not short-circuit.
                        boolean changed = composer.changed(onPick) | composer.changedInt(piece.ordinal());
                        Object onClick = composer.rememberedValue();
                        if (changed || onClick == empty) {
                            // CallbackThunk index 28 captures onPick and this cell's piece.
                            onClick = new CallbackThunk(28, onPick, piece);
                            composer.updateRememberedValue(onClick);
                        }
                        ModifierChain cellModifier = LayoutHelpers.padding(Utils.clickable(bordered, false, null, (ComposableFunction) onClick, 15), 12.0F);
                        ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(LayoutHelpers.COLUMN_TOP, UiConstants.START, composer, 0);
                        int cellKeyHash = Long.hashCode(composer.compoundKey);
                        LocalScope cellLocals = composer.currentScope();
                        ModifierChain cellMaterialized = ModifierMaterializer.materialize(composer, cellModifier);
                        Objects.requireNonNull(ComposeNodes.COMPANION);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode();
                        } else {
                            composer.useNode();
                        }
                        ComposeHelpers.set(setMeasurePolicy, composer, columnPolicy);
                        ComposeHelpers.set(setLocals, composer, cellLocals);
                        ComposeHelpers.set(setKeyHash, composer, cellKeyHash);
                        ComposeHelpers.finishKeyHash(composer);
                        ComposeHelpers.set(setModifier, composer, cellMaterialized);
                        // The label depends only on the piece and the side and is drawn at 28 sp
                        // in the theme colour.
                        String label = new PieceLabel(piece, side).label();
                        long fontSize = TextUnits.sp(28);
                        Texts.text(label, null, ThemeColors.current(composer), fontSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
                        // Closes the cell node; after the loop the replaceable group and then the
                        // row node close, the reverse of the order they opened in.
                        composer.endGroup(true);
                    }
                    composer.endGroup(false);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 9: {
                // Case 9 returns a modifier instead of emitting content: the constructor stored
                // target in second and modifierFactory in first, and the flags argument is only
                // null-checked.
                ComposableFunction target = (ComposableFunction) second;
                ClickCallback modifierFactory = (ClickCallback) first;
                ModifierChain composed = (ModifierChain) arg1;
                UiComposer composer = (UiComposer) arg2;
                Objects.requireNonNull((Integer) arg3);
                composer.startReplaceableGroup(759876635);
                Object rememberedTarget = composer.rememberedValue();
                if (rememberedTarget == empty) {
                    // Built only when the slot is empty; later passes reuse the same
                    // ReadableState.
                    rememberedTarget = States.updatedState(target);
                    composer.updateRememberedValue(rememberedTarget);
                }
                ReadableState targetState = (ReadableState) rememberedTarget;
                Object rememberedAnimator = composer.rememberedValue();
                if (rememberedAnimator == empty) {
                    // The animator starts from the target state's current colour value, with the
                    // default easing, the default colour in its second holder and 8 passed as is.
                    ColorHolder initial = new ColorHolder(((ColorHolder) targetState.getValue()).value);
                    ColorHolder fallback = new ColorHolder(TweenDefaults.DEFAULT_COLOR);
                    rememberedAnimator = new ColorAnimator(initial, TweenDefaults.DEFAULT_EASING, fallback, 8);
                    composer.updateRememberedValue(rememberedAnimator);
                }
                ColorAnimator colorAnimator = (ColorAnimator) rememberedAnimator;
                // The effect is rebuilt when the animator instance changes and captures both the
                // target state and the animator.
                boolean animatorChanged = composer.changedInstance(colorAnimator);
                Object effect = composer.rememberedValue();
                if (animatorChanged || effect == empty) {
                    effect = new AnimationEffect(targetState, colorAnimator, null, 17);
                    composer.updateRememberedValue(effect);
                }
                // Keyed on the constant Unit.INSTANCE, so the key itself never changes between
                // passes.
                LayoutHelpers.launchedEffect((TwoArgLambda) effect, composer, Unit.INSTANCE);
                AnimatedValue animatedValue = colorAnimator.animatedValue;
                // The provider reading animatedValue is rebuilt whenever that value object
                // changes, with index 1.
                boolean valueChanged = composer.changed(animatedValue);
                Object colorProvider = composer.rememberedValue();
                if (valueChanged || colorProvider == empty) {
                    colorProvider = new AnimatedColorProvider(animatedValue, 1);
                    composer.updateRememberedValue(colorProvider);
                }
                // modifierFactory receives the colour provider that reads the animated value. The
                // result of that call becomes the modifier this case returns.
                ModifierChain result = (ModifierChain) modifierFactory.invoke((ComposableFunction) colorProvider);
                // The group opened with key 759876635 closes before the result returns, so the
                // group is balanced on this path.
                composer.endGroup(false);
                return result;
            }
            case 10: {
                // Case 10 draws a clickable full-width permission card: status icon, spacer, a
                // weighted column with title and status text, and a trailing arrow.
                ComposableFunction onOpen = (ComposableFunction) first;
                PermissionStatus permissionStatus = (PermissionStatus) second;
                ComposeScope scope = (ComposeScope) arg1;
                UiComposer composer = (UiComposer) arg2;
                int changedFlags = (Integer) arg3;
                Objects.requireNonNull(scope);
                if (composer.shouldRun(changedFlags & 1, (changedFlags & 0x11) != 16)) {
                    ModifierChain fullWidth = Sizes.fillWidth(modifier, 1.0F);
                    // The click wrapper is rebuilt when onOpen changes; ClickAction index 2
                    // captures it.
                    boolean changed = composer.changed(onOpen);
                    Object onClick = composer.rememberedValue();
                    if (changed || onClick == empty) {
                        onClick = new ClickAction(onOpen, 2);
                        composer.updateRememberedValue(onClick);
                    }
                    ModifierChain clickableRow = Utils.clickable(fullWidth, false, null, (ComposableFunction) onClick, 15);
                    // Row children use the spaced arrangement and vertical centring, with flags
                    // 54.
                    RowPolicy rowPolicy = RowLayout.measurePolicy(LayoutHelpers.ROW_SPACED, UiConstants.CENTER_VERTICALLY, composer, 54);
                    int keyHash = Long.hashCode(composer.compoundKey);
                    LocalScope locals = composer.currentScope();
                    ModifierChain rowModifier = ModifierMaterializer.materialize(composer, clickableRow);
                    Objects.requireNonNull(ComposeNodes.COMPANION);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode();
                    } else {
                        composer.useNode();
                    }
                    NodeSetter setMeasurePolicy = UiConstants.SET_MEASURE_POLICY;
                    ComposeHelpers.set(setMeasurePolicy, composer, rowPolicy);
                    NodeSetter setLocals = UiConstants.SET_LOCALS;
                    ComposeHelpers.set(setLocals, composer, locals);
                    NodeSetter setKeyHash = UiConstants.SET_KEY_HASH;
                    ComposeHelpers.set(setKeyHash, composer, keyHash);
                    ComposeHelpers.finishKeyHash(composer);
                    NodeSetter setModifier = UiConstants.SET_MODIFIER;
                    ComposeHelpers.set(setModifier, composer, rowModifier);
                    // isBlocked chooses the icon, its colour and, below, the status string and its
                    // colour; blocked and unblocked each use one colour for both icon and text.
                    // Each use calls isBlocked again.
                    int icon = permissionStatus.isBlocked() ? R.drawable.ic_permissions : R.drawable.ic_check_permission;
                    long iconColor = permissionStatus.isBlocked() ? ColorUtil.color(4294929259L) : ColorUtil.color(4286309525L);
                    Graphics.icon(icon, 24.0F, iconColor, null, null, composer, 48, 24);
                    // A 14-wide spacer separates the icon from the text column.
                    Spacers.spacer(composer, Sizes.width(14.0F));
                    WeightModifier weight = new WeightModifier(1.0F, true);
                    ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(LayoutHelpers.COLUMN_TOP, UiConstants.START, composer, 0);
                    int columnKeyHash = Long.hashCode(composer.compoundKey);
                    LocalScope columnLocals = composer.currentScope();
                    ModifierChain columnModifier = ModifierMaterializer.materialize(composer, weight);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode();
                    } else {
                        composer.useNode();
                    }
                    ComposeHelpers.set(setMeasurePolicy, composer, columnPolicy);
                    ComposeHelpers.set(setLocals, composer, columnLocals);
                    KeyHashHelper.updateKeyHash(columnKeyHash, composer, setKeyHash, composer);
                    ComposeHelpers.set(setModifier, composer, columnModifier);
                    String title = ComposeHelpers.stringRes(R.string.permissions_card_title, composer);
                    long titleColor = ThemeColors.current(composer);
                    CompositionKey tokensKey = LocalValues.tokens;
                    Texts.text(title, null, titleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Tokens) composer.consume(tokensKey)).title, composer, 0, 0, 131066);
                    Texts.text(ComposeHelpers.stringRes(permissionStatus.isBlocked() ? R.string.permissions_card_blocked : R.string.permissions_card_ok, composer),
                            null, permissionStatus.isBlocked() ? ColorUtil.color(4294929259L) : ColorUtil.color(4286309525L), 0L, null, 0L, null, 0L, 0, false,
                            0, 0, ((Tokens) composer.consume(tokensKey)).subtitle, composer, 0, 0, 131066);
                    composer.endGroup(true);
                    // The arrow is added after the column closes, so it is the row's last child,
                    // at size 18 and 80% alpha.
                    Graphics.icon(R.drawable.ic_arrow_forward, 18.0F, ColorValue.withAlpha(0.8F, ThemeColors.current(composer)), null, null, composer, 48, 24);
                    // Closes the row node opened for the card.
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 11:
                // Hands the three arguments to applyTypeface, which reads first and second itself
                // and returns Unit.
                return applyTypeface(arg1, arg2, arg3);
            default: {
                // Default branch for any other classId: builds a pointer-input modifier over a
                // board, with first as the BoardState and second as the EventSource; the flags are
                // only null-checked.
                BoardState boardState = (BoardState) first;
                EventSource eventSource = (EventSource) second;
                ModifierChain composed = (ModifierChain) arg1;
                UiComposer composer = (UiComposer) arg2;
                Objects.requireNonNull((Integer) arg3);
                composer.startReplaceableGroup(-102778667);
                Object rememberedScope = composer.rememberedValue();
                if (rememberedScope == empty) {
                    // rememberScope runs only on first composition; the same object is reused on
                    // later passes and handed to the pointer handler.
                    rememberedScope = LayoutHelpers.rememberScope(composer);
                    composer.updateRememberedValue(rememberedScope);
                }
                ShareInfo shareInfo = (ShareInfo) rememberedScope;
                Object rememberedState = composer.rememberedValue();
                if (rememberedState == empty) {
                    // pendingState starts as null and is shared by the collecting effect and the
                    // pointer handler.
                    rememberedState = States.mutableState(null);
                    composer.updateRememberedValue(rememberedState);
                }
                ObservableState pendingState = (ObservableState) rememberedState;
                // Collected on every pass, giving the state object that follows boardState.
                ObservableState boardValue = States.collectAsState(boardState, composer);
                boolean sourceChanged = composer.changed(eventSource);
                Object collectEffect = composer.rememberedValue();
                // The collecting effect is rebuilt when eventSource changes and is registered
                // through disposableEffect keyed on eventSource.
                if (sourceChanged || collectEffect == empty) {
                    collectEffect = new CollectEffect(pendingState, eventSource);
                    composer.updateRememberedValue(collectEffect);
                }
                LayoutHelpers.disposableEffect(eventSource, (ClickCallback) collectEffect, composer);
                // The handler depends on the scope, the event source and the collected board
                // state; a change in any of them builds a new PointerHandler.
                boolean handlerChanged = composer.changedInstance(shareInfo) | composer.changed(eventSource) | composer.changed(boardValue);
                Object handler = composer.rememberedValue();
                if (handlerChanged || handler == empty) {
                    handler = new PointerHandler(shareInfo, pendingState, eventSource, boardValue);
                    composer.updateRememberedValue(handler);
                }
                // The chain starts from the empty modifier and passes eventSource as the
                // pointer-input key along with the handler.
                ModifierChain result = PointerInputs.pointerInput(modifier, eventSource, (PointerInputEventHandler) handler);
                // The replaceable group closes before the modifier returns.
                composer.endGroup(false);
                return result;
            }
        }
    }
}
