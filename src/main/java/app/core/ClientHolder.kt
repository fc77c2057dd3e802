/*
 * Abstract base that exposes an `HttpClient` and leaves `HttpCallFactory` members to subclasses.
 */
package app.core

abstract class ClientHolder(val client: HttpClient) : HttpCallFactory {
}
