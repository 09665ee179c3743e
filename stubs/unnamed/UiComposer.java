package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/** Stand-in for the Compose composer under the screens' names: the same composer, with their names for its calls. */
public class UiComposer extends Composer {
   /** The composite key hash under its other name, kept equal to compositeKeyHash. */
   public long compoundKey;

   public UiComposer(Context context, ViewGroup host, ComposableBlock content) {
      super(context, host, content);
   }

   @Override
   public void startRestartGroup(int key) {
      super.startRestartGroup(key);
      compoundKey = compositeKeyHash;
   }

   @Override
   public void startReplaceableGroup(int key) {
      super.startReplaceableGroup(key);
      compoundKey = compositeKeyHash;
   }

   @Override
   public void startDefaults() {
      super.startDefaults();
      compoundKey = compositeKeyHash;
   }

   @Override
   public void endGroup(boolean node) {
      super.endGroup(node);
      compoundKey = compositeKeyHash;
   }

   public void startReusableNode() {
      startDefaults();
   }

   public void endReplaceableGroup(boolean node) {
      endGroup(node);
   }

   public boolean shouldRun(int forced, boolean changed) {
      return shouldExecute(forced, changed);
   }

   public LocalScope currentScope() {
      return new LocalScope(localMap().values);
   }

   public LocalValues currentCompositionLocalMap() {
      return currentScope();
   }
}
