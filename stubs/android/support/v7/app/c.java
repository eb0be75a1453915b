// Stand-in for the support library's activity (shrunk name c): hands on to the framework's Activity.
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class c extends Activity {
	/** Makes the toolbar this activity's action bar. */
	public void a(Toolbar toolbar) {
		setActionBar(toolbar);
	}
	/** The action bar that a(Toolbar) set. */
	public a g() {
		return new a(getActionBar());
	}
}
