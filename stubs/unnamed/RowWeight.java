package unnamed;

import java.util.List;

/** Stand-in for Compose's layout weight: the node shares the row's leftover space by weight. */
public class RowWeight implements UiModifier, ModifierChain {
   public final float weight;
   public final boolean fill;

   public RowWeight(float weight, boolean fill) {
      this.weight = weight;
      this.fill = fill;
   }

   @Override
   public List<Element> elements() {
      // Ignores fill, unlike Compose.
      return List.of(spec -> spec.weight = weight);
   }
}
