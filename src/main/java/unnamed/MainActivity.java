package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.chessapp.R;

/** The launcher: a plain home list with one entry per screen; Back on a screen returns to it. */
public class MainActivity extends Activity {
   StudyActions studyActions;
   private Composer screen;
   private ConnectionViewModel connection;
   private ConnectScreen connectScreen;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      studyActions = new StudyActions(this);
      connection = new ConnectionViewModel(this);
      showHome();
   }

   void showHome() {
      if (screen != null) {
         screen.dispose();
         screen = null;
      }
      if (connectScreen != null) {
         connectScreen.close();
         connectScreen = null;
      }
      LinearLayout list = new LinearLayout(this);
      list.setOrientation(LinearLayout.VERTICAL);
      entry(list, R.string.home_openings, (composer, changed) -> StudyScreensKt.StudyScreen(studyActions, this::back, this::openStudy, composer, 0));
      entry(list, R.string.home_connect, this::openConnect);
      ScrollView scroll = new ScrollView(this);
      scroll.addView(list);
      setContentView(scroll);
   }

   private void entry(LinearLayout list, int label, ComposableBlock content) {
      entry(list, label, () -> screen = ComposeHost.setContent(this, content));
   }

   private void entry(LinearLayout list, int label, Runnable open) {
      TextView item = new TextView(this);
      item.setText(label);
      item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
      int pad = Math.round(16 * getResources().getDisplayMetrics().density);
      item.setPadding(pad, pad, pad, pad);
      item.setOnClickListener(v -> open.run());
      list.addView(item);
   }

   private void openConnect() {
      connectScreen = new ConnectScreen(this, connection);
      setContentView(connectScreen.getView());
   }

   private Object back() {
      showHome();
      return UnitValue.INSTANCE;
   }

   /** The study session on studyActions.queue opens here; its screen is still pending. */
   private Object openStudy() {
      return UnitValue.INSTANCE;
   }

   @Override
   public void onBackPressed() {
      if (screen != null || connectScreen != null) {
         showHome();
      } else {
         super.onBackPressed();
      }
   }
}
