package unnamed;

/** Stand-in for the node updaters of ComposeUiNode: which part of the open node a value sets. */
public final class NodeSetter {
   static final int MEASURE_POLICY = 0;
   static final int LOCAL_MAP = 1;
   static final int COMPOSITE_KEY_HASH = 2;
   static final int MODIFIER = 3;
   final int kind;

   NodeSetter(int kind) {
      this.kind = kind;
   }
}
