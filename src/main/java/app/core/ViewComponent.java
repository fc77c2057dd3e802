/*
 * Hilt's view component, declared abstract with no members of its own; it only joins the two
 * interfaces.
 */
package app.core;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewComponent implements dagger.hilt.android.components.ViewComponent, GeneratedComponent {
}
