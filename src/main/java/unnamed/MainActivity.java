/*
 * Builds a home list of eight tappable entries and swaps the activity's content between that list
 * and one screen at a time. Every screen except Connect is hosted through ComposeHost and kept in
 * screen; Connect is a plain view kept in connectScreen. close() disposes whichever is open and
 * clears onResumed before anything new is shown, so at most one screen is alive. The openings list
 * and the study session share one StudyActions, and leaving a session returns to the openings list
 * rather than home.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.chessapp.R;
import kotlin.Unit;

/** The launcher: a plain home list with one entry per screen; Back on a screen returns to it. */
public class MainActivity extends Activity {
   /**
    * Created once in onCreate and passed to both the openings list and the study session, so both
    * work on the same object.
    */
   StudyActions studyActions;
   /**
    * Made with the activity and handed only to the Play screen.
    */
   final AnalyticsHelper analytics = new AnalyticsHelper(new AnalyticsService());
   /** What the open screen reads again when the app comes back (from Android's permission dialog or settings). */
   Runnable onResumed;
   /**
    * The hosted screen now shown, or null on the home list and on Connect.
    */
   private Composer screen;
   private ConnectionViewModel connection;
   /**
    * Set only while Connect is shown; its own close() must run when leaving it.
    */
   private ConnectScreen connectScreen;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The application context is stored rather than this activity, so the static field does not
      // keep a destroyed activity alive.
      AppContext.context = getApplicationContext();
      studyActions = new StudyActions(this);
      connection = new ConnectionViewModel(this);
      showHome();
   }

   void showHome() {
      // Disposing first means a screen left by Back or by its own back callback stops before the
      // list replaces it.
      close();
      LinearLayout list = new LinearLayout(this);
      list.setOrientation(LinearLayout.VERTICAL);
      entry(list, R.string.home_openings, openings());
      entry(list, R.string.home_puzzles, () -> show(AppScreens.puzzles(this, this::back)));
      entry(list, R.string.home_play, () -> show(AppScreens.play(this, analytics, this::back)));
      entry(list, R.string.home_appearance, () -> show(AppScreens.appearance(this, this::back)));
      entry(list, R.string.home_share, () -> show(AppScreens.share(this, this::back)));
      entry(list, R.string.home_licenses, () -> show(AppScreens.licences(this, this::back)));
      entry(list, R.string.home_permissions, () -> show(AppScreens.permissions(this, this::back)));
      // Connect bypasses show() because it is a plain view, not a composable block.
      entry(list, R.string.home_connect, this::openConnect);
      ScrollView scroll = new ScrollView(this);
      scroll.addView(list);
      setContentView(scroll);
   }

   /**
    * Wraps a composable block so that tapping the entry hosts it through show().
    */
   private void entry(LinearLayout list, int label, ComposableBlock content) {
      entry(list, label, () -> show(content));
   }

   private void entry(LinearLayout list, int label, Runnable open) {
      TextView item = new TextView(this);
      item.setText(label);
      item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
      // 16 dp converted to pixels for this screen's density; at density 2.75 this gives 44 px on
      // every side.
      int pad = Math.round(16 * getResources().getDisplayMetrics().density);
      item.setPadding(pad, pad, pad, pad);
      item.setOnClickListener(v -> open.run());
      list.addView(item);
   }

   private void openConnect() {
      connectScreen = new ConnectScreen(this, connection);
      // No close() is needed here: Connect is only reachable from the home list, where nothing is
      // hosted.
      setContentView(connectScreen.getView());
   }

   private void close() {
      // Cleared so that a closed screen's refresh does not run on the next onResume.
      onResumed = null;
      if (screen != null) {
         screen.dispose();
         screen = null;
      }
      if (connectScreen != null) {
         connectScreen.close();
         connectScreen = null;
      }
   }

   private void show(ComposableBlock content) {
      close();
      // close() runs first, so the old composition is disposed before setContent replaces the
      // view.
      screen = ComposeHost.setContent(this, content);
   }

   private ComposableBlock openings() {
      // Back on the list goes home, while openStudy starts a session from it.
      return (composer, changed) -> StudyScreensKt.StudyScreen(studyActions, this::back, this::openStudy, composer, 0);
   }

   private Object back() {
      showHome();
      return Unit.INSTANCE;
   }

   /** Opens the study session on the first item of studyActions.queue; Exit returns to the list. */
   private Object openStudy() {
      // When open() returns null there is nothing to study, and the list stays as it is.
      if (studyActions.open() != null) {
         show(AppScreens.study(this, studyActions, () -> {
            show(openings());
            return Unit.INSTANCE;
         }));
      }
      return Unit.INSTANCE;
   }

   /** The app's page in Android's settings, where its permissions are. */
   Object openSettings() {
      // The package URI points the settings page at this app's own entry.
      startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
      return Unit.INSTANCE;
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Only a screen that set onResumed gets a refresh; on the home list it is null.
      if (onResumed != null) {
         onResumed.run();
      }
   }

   @Override
   public void onBackPressed() {
      // Any open screen, Connect included, returns to the home list; Back leaves the activity only
      // from home.
      if (screen != null || connectScreen != null) {
         showHome();
      } else {
         super.onBackPressed();
      }
   }
}
