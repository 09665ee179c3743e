/*
 * On each tap, invoke sets busy, clears failed and copies the APK on the IO dispatcher. It then
 * hands the copy to finish on the main executor, which clears busy and either opens the share
 * sheet or sets failed.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The Share screen's "share to other apps" button: copies the APK under the app's label off the
 * main thread (busy meanwhile), then opens Android's share sheet; failed is set when either fails.
 */
public final class ShareAction implements Callback {
    private final LaunchScope scope;
    private final WritableState busy;
    private final WritableState failed;
    private final Context context;
    private final String label;

    public ShareAction(LaunchScope scope, WritableState busy, WritableState failed, Context context, String label) {
        this.scope = scope;
        this.busy = busy;
        this.failed = failed;
        this.context = context;
        this.label = label;
    }

    @Override
    public Object invoke() {
        // A tap while busy is true returns at once, so a tap during a copy starts no second copy.
        if (Boolean.TRUE.equals(busy.getValue())) {
            return Unit.INSTANCE;
        }
        busy.setValue(true);
        failed.setValue(false);
        // The main executor is taken here so that finish, which writes the states and starts an
        // activity, runs on the main thread.
        Executor main = context.getMainExecutor();
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (coroutineScope, continuation) -> {
            File copy;
            try {
                copy = AppShare.copyForSharing(context, label);
            } catch (IOException e) {
                copy = null;
            }
            // Copy is assigned inside the try, so the lambda captures it through the final local
            // shared.
            File shared = copy;
            main.execute(() -> finish(shared));
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }

    private void finish(File copy) {
        busy.setValue(false);
        // A null copy means the IOException path above.
        if (copy == null) {
            failed.setValue(true);
            return;
        }
        try {
            context.startActivity(AppShare.shareIntent(copy, label));
        } catch (ActivityNotFoundException e) {
            failed.setValue(true);
        }
    }
}
