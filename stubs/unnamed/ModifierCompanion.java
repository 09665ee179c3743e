package unnamed;

import java.util.Collections;
import java.util.List;

/** Stand-in for Modifier.Companion, the empty modifier. */
public final class ModifierCompanion implements FillMode, EmptyModifier, UiModifier, ModifierChain {
   public static final ModifierCompanion INSTANCE = new ModifierCompanion();

   private ModifierCompanion() {
   }

   @Override
   public List<Element> elements() {
      return Collections.emptyList();
   }
}
