package app.core

/** Makes HTTP calls; implementations say how. */
interface HttpCallFactory
