/* Stand-in for the support library's AlertDialog.Builder; hands on to android.app's. */
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;

public class AlertDialog {
    public static class Builder {
        private final android.app.AlertDialog.Builder b;

        public Builder(Context context) { b = new android.app.AlertDialog.Builder(context); }
        public Builder a(CharSequence title) { b.setTitle(title); return this; }
        public Builder b(CharSequence message) { b.setMessage(message); return this; }
        public Builder a(CharSequence text, OnClickListener l) { b.setPositiveButton(text, l); return this; }
        public Builder b(CharSequence text, OnClickListener l) { b.setNegativeButton(text, l); return this; }
        public android.app.AlertDialog c() { return b.show(); } // create and show
    }
}
