/*
 * Holds one of two coroutine bodies, picked by kind at construction: kind 0 decodes a thumbnail
 * for a content URI and hands it to a callback, and kind 1 starts two child jobs for a controller.
 * create copies the captured values into a fresh instance bound to a completion, then
 * invokeSuspend runs that instance's body, and invoke chains both steps. The three final Object
 * fields hold different types for each kind, so create and invokeSuspend cast them under the same
 * kind switch.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import kotlin.ResultKt;
import kotlin.Unit;

public final class ImageLoadCoroutine extends SuspendLambdaBase implements TwoArgFunction {
   public final int kind;
   /**
    * Not final because kind 1 receives its JobScope here only inside create, from the value
    * argument.
    */
   public Object context;
   public final Object uri;
   public final Object callback;
   public final Object loadingState;

   public ImageLoadCoroutine(PresenceController controller, ScanTarget target, ImageLoadRequest request, SuspendContinuation completion) {
      super(2, completion);
      this.kind = 1;
      this.uri = controller;
      this.callback = target;
      this.loadingState = request;
   }

   public ImageLoadCoroutine(Context context, Uri uri, ClickCallback callback, ObservableValue loadingState, SuspendContinuation completion) {
      super(2, completion);
      this.kind = 0;
      this.context = context;
      this.uri = uri;
      this.callback = callback;
      this.loadingState = loadingState;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      int kind = this.kind;
      JobScope jobScope = (JobScope)scope;
      SuspendContinuation completion = (SuspendContinuation)continuation;
      // Both branches make a fresh instance for this scope, run its body at once and return Unit
      // whatever the body returned.
      switch (kind) {
         case 0:
            {
               ((ImageLoadCoroutine)this.create(completion, jobScope)).invokeSuspend(Unit.INSTANCE);
               return Unit.INSTANCE;
            }
         default:
            {
               ((ImageLoadCoroutine)this.create(completion, jobScope)).invokeSuspend(Unit.INSTANCE);
               return Unit.INSTANCE;
            }
      }
   }

   @Override
   public final SuspendContinuation create(SuspendContinuation completion, Object value) {
      int kind = this.kind;
      Object loadingState = this.loadingState;
      Object callback = this.callback;
      Object uri = this.uri;
      switch (kind) {
         case 0:
            return new ImageLoadCoroutine(
               (Context)this.context,
               (Uri)uri,
               (ClickCallback)callback,
               (ObservableValue)loadingState,
               completion
            );
         // Kind 1 keeps the scope passed in as value, and invokeSuspend later launches into it;
         // kind 0 ignores value and copies the Context instead.
         default:
            {
               ImageLoadCoroutine coroutine = new ImageLoadCoroutine(
                  (PresenceController)uri, (ScanTarget)callback, (ImageLoadRequest)loadingState, completion
               );
               coroutine.context = value;
               return coroutine;
            }
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      int kind = this.kind;
      Object loadingState = this.loadingState;
      Object callback = this.callback;
      Object uri = this.uri;
      switch (kind) {
         case 0:
            {
               // Rethrows if the resume result holds a failure, before any work starts.
               ResultKt.throwOnFailure(result);
               String thumbnail = ImageLoader.decodeThumbnail((Context)this.context, (Uri)uri, 640, 60);
               ((ObservableValue)loadingState).setValue(Boolean.FALSE);
               if (thumbnail != null) {
                  ((ClickCallback)callback).accept(thumbnail);
               }

               return Unit.INSTANCE;
            }
         default:
            {
               ResultKt.throwOnFailure(result);
               JobScope scope = (JobScope)this.context;
               PresenceController controller = (PresenceController)uri;
               // Both child jobs go into the scope stored by create, one built with the target and
               // one with the request.
               LaunchHelper.launch(scope, null, new StartupJob(controller, (ScanTarget)callback, null, 0), 1);
               LaunchHelper.launch(scope, null, new SuspendBlock(controller, (ImageLoadRequest)loadingState, null, 15), 1);
               return Unit.INSTANCE;
            }
      }
   }
}
