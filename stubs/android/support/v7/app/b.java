// Stand-in for the support library's alert dialog (shrunk name b) and its builder b.a: hands on to the
// framework's AlertDialog.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class b extends AlertDialog {
	b(Context context) {
		super(context);
	}
	/** Sets the dialog's view. */
	public void a(View view) {
		setView(view);
	}
	public static class a {
		private final Context context;
		public a(Context context) {
			this.context = context;
		}
		/** Creates the dialog. */
		public b b() {
			return new b(context);
		}
	}
}
