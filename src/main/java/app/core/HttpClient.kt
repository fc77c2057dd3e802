package app.core

/** An HTTP client that a [ClientHolder] keeps. */
interface HttpClient
