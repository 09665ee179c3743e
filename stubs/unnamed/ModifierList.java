package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Compose's combined modifier: the elements of a chain in order. */
public final class ModifierList implements UiModifier, ModifierChain {
   private final List<Element> elements;

   private ModifierList(List<Element> elements) {
      this.elements = elements;
   }

   public static Modifier of(Element element) {
      return new ModifierList(List.of(element));
   }

   /** The chain modifier followed by one more element. */
   public static Modifier on(Modifier modifier, Element element) {
      return join(modifier, of(element));
   }

   public static Modifier join(Modifier first, Modifier second) {
      List<Element> all = new ArrayList<>(first.elements());
      all.addAll(second.elements());
      return new ModifierList(all);
   }

   @Override
   public List<Element> elements() {
      return elements;
   }
}
