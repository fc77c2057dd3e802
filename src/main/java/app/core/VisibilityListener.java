package app.core;

/** Told when the screen it belongs to is hidden or shown. */
public interface VisibilityListener {

    void onHide();

    void onShow(boolean hasAttempt);
}
