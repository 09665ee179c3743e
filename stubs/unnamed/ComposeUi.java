package unnamed;

import android.view.Gravity;

/**
 * Stand-in for Compose UI's alignments, the node setters of ComposeUiNode and the box scope
 * (an instance, whose align places a child in its box).
 */
public final class ComposeUi implements ComposeScope, ScopeReceiver {
   public static final VerticalAlignment CENTER_VERTICALLY = new VerticalAlignment(Gravity.CENTER_VERTICAL);
   public static final VerticalAlignment STAR_ROW_ALIGNMENT = CENTER_VERTICALLY;
   public static final LayoutGravity COLUMN_START = new LayoutGravity(Gravity.START);
   public static final BoxAlignment TOP_END = new BoxAlignment(Gravity.TOP | Gravity.END);
   public static final BoxAlignment IMAGE_BOX_ALIGNMENT = new BoxAlignment(Gravity.TOP | Gravity.START);
   public static final BoxAlignment BAR_BOX_ALIGNMENT = IMAGE_BOX_ALIGNMENT;
   public static final BoxAlignment STATUS_BOX_ALIGNMENT = new BoxAlignment(Gravity.CENTER_VERTICAL | Gravity.START);
   public static final NodeSetter SET_MEASURE_POLICY = new NodeSetter(NodeSetter.MEASURE_POLICY);
   public static final NodeSetter SET_LOCAL_MAP = new NodeSetter(NodeSetter.LOCAL_MAP);
   public static final NodeSetter SET_COMPOSITE_KEY_HASH = new NodeSetter(NodeSetter.COMPOSITE_KEY_HASH);
   public static final NodeSetter SET_MODIFIER = new NodeSetter(NodeSetter.MODIFIER);
   public static final ComposeUi BOX_SCOPE = new ComposeUi();

   private ComposeUi() {
   }

   /**
    * Returns a modifier holding only the alignment, while Compose's box-scope align extends the
    * modifier it is called on.
    */
   public Modifier align(BoxAlignment alignment) {
      return ModifierList.of(spec -> spec.gravity = alignment.gravity);
   }
}
