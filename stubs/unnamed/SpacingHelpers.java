package unnamed;

import android.view.Gravity;

/** Stand-in for Compose's padding modifiers, arrangements, LaunchedEffect and DisposableEffect. */
public final class SpacingHelpers {
   public static final HorizontalArrangement ARRANGEMENT_START = new HorizontalArrangement(Gravity.START);
   public static final LayoutGravity ARRANGEMENT_TOP = new LayoutGravity(Gravity.TOP);

   private SpacingHelpers() {
   }

   public static Modifier padding(Modifier modifier, float all) {
      return ModifierList.on(modifier, spec -> spec.pad(all, all, all, all));
   }

   public static Modifier paddingSymmetric(Modifier modifier, float horizontal, float vertical) {
      return ModifierList.on(modifier, spec -> spec.pad(horizontal, vertical, horizontal, vertical));
   }

   /** Bits 1, 2, 4 and 8 of defaults give start, top, end and bottom their default of 0. */
   public static Modifier paddingDefault(Modifier modifier, float start, float top, float end, float bottom, int defaults) {
      float s = (defaults & 1) != 0 ? 0.0F : start;
      float t = (defaults & 2) != 0 ? 0.0F : top;
      float e = (defaults & 4) != 0 ? 0.0F : end;
      float b = (defaults & 8) != 0 ? 0.0F : bottom;
      return ModifierList.on(modifier, spec -> spec.pad(s, t, e, b));
   }

   /** Launches block on the main dispatcher; a new key cancels it and launches again; leaving cancels it. */
   public static void launchedEffect(EffectBlock block, Composer composer, Object key) {
      composer.startReplaceableGroup(-1288466761);
      boolean keyChanged = composer.changed(key);
      Object effect = composer.rememberedValue();
      if (keyChanged || effect == RememberSentinel.EMPTY) {
         composer.updateRememberedValue(EffectRunner.launch(block));
      }
      composer.endGroup(false);
   }

   /** DisposableEffect: effect runs with the scope and gives what is forgotten (disposed) when the key changes or the effect leaves. */
   public static void disposableEffect(Object key, ClickCallback effect, Composer composer) {
      composer.startReplaceableGroup(-1371986847);
      boolean keyChanged = composer.changed(key);
      Object disposer = composer.rememberedValue();
      if (keyChanged || disposer == RememberSentinel.EMPTY) {
         composer.updateRememberedValue(effect.invoke(ComposeUi.BOX_SCOPE));
      }
      composer.endGroup(false);
   }
}
