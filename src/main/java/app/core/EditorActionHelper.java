/*
 * Routes a text field's editor actions to one done callback, firing it for a hardware Enter key on
 * release or for the keyboard's Done action.
 */
package app.core;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public abstract class EditorActionHelper {

    public interface OnDoneListener {

        void onDone();
    }

    public static void setOnDoneListener(EditText editText, OnDoneListener listener) {
        editText.setOnEditorActionListener((textView, actionId, event) -> onEditorAction(listener, textView, actionId, event));
    }

    private static boolean onEditorAction(OnDoneListener listener, TextView textView, int actionId, KeyEvent event) {
        // Enter is consumed on both key down and key up so the field does no default handling of
        // it. onDone still fires only on ACTION_UP, once per press.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                listener.onDone();
            }
            return true;
        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            listener.onDone();
            return true;
        }
        // Any other action returns false and is left to the default handling.
        return false;
    }
}
