package app.core;

/**
 * The provider type of the generated factories and injectors in common_library: Dagger's
 * javax.inject.Provider under the name they use.
 */
public interface hZ extends javax.inject.Provider<Object> {
}
