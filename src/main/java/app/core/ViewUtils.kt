package app.core

import android.view.View
import androidx.core.view.doOnLayout

object ViewUtils {

    /** Runs action once the view has been laid out: now if it already is, else after its next layout. */
    @JvmStatic
    fun doOnLayout(view: View, action: () -> Unit) = view.doOnLayout { action() }
}
