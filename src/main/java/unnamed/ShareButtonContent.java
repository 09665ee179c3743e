package unnamed;

import com.example.chessapp.R;
import kotlin.Unit;

/** The Share to other apps button's label (variant 3, the only one created): Preparing while the file is copied. */
public final class ShareButtonContent implements ThreeArgLambda {
   private final ReadableState busy;

   public ShareButtonContent(ReadableState busy, int variant) {
      this.busy = busy;
   }

   @Override
   public Object invoke(Object scope, Object composerArg, Object changed) {
      UiComposer composer = (UiComposer) composerArg;
      // A busy value of null or false shows Send; only a true one shows Preparing.
      int label = Boolean.TRUE.equals(busy.getValue()) ? R.string.share_preparing : R.string.share_send;
      TextComposables.text(TextHelper.string(label, composer), null, ContentColors.current(composer), 0L, null, 0L, null, 0L, 0, false, 0, 0, ThemeHelper.typography(composer).labelLarge, composer, 0, 0, 131066);
      return Unit.INSTANCE;
   }
}
