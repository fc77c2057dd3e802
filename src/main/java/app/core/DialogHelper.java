/*
 * Builds, without showing, a two-button AlertDialog. OK runs the caller's listener; Cancel has no
 * listener, so a tap on it only dismisses the dialog. createConfirmDialog and confirm return
 * exactly what createDialog builds, so the three are interchangeable.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

/** Builds the app's OK / Cancel prompts; OK runs the listener. */
public final class DialogHelper {

    private DialogHelper() {
    }

    public static AlertDialog createDialog(Context context, @Nullable String title, @Nullable String message,
            DialogInterface.OnClickListener listener) {
        // The caller must still call show() on the returned dialog.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public static AlertDialog createConfirmDialog(Context context, @Nullable String title, @Nullable String message,
            DialogInterface.OnClickListener listener) {
        return createDialog(context, title, message, listener);
    }

    public static AlertDialog confirm(Context context, @Nullable String title, @Nullable String message,
            DialogInterface.OnClickListener listener) {
        return createDialog(context, title, message, listener);
    }
}
