/*
 * Hilt's service component, declared abstract with no members of its own; it only joins the two
 * interfaces.
 */
package app.core;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ServiceComponent implements dagger.hilt.android.components.ServiceComponent, GeneratedComponent {
}
