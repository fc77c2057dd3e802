/*
 * Hilt's view-with-fragment component, declared abstract with no members; it only joins the two
 * interfaces.
 */
package app.core;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewWithFragmentComponent implements dagger.hilt.android.components.ViewWithFragmentComponent, GeneratedComponent {
}
