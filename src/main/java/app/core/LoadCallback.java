/*
 * Declares load callbacks for the start, each item with its position, progress as a float, and
 * failure.
 */
package app.core;

public interface LoadCallback {

    void onStart();

    void onItem(Object item, int position);

    void onProgress(float progress);

    void onFailure(Throwable throwable);
}
