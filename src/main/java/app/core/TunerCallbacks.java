package app.core;

/**
 * The emoji maker's face: its parts' drawables from the part grids and their places and sizes
 * (slider progress 0..100) from the tuner.
 */
public interface TunerCallbacks {
    void onFaceResChanged(int resourceId);

    void onLeftEyeResChanged(int resourceId);

    void onRightEyeResChanged(int resourceId);

    void onRightEyeFlippedChanged(boolean flipped);

    void onMouthResChanged(int resourceId);

    void onEyeLeftPositionChanged(int progress);

    void onEyesVerticalPositionChanged(int progress);

    void onEyeScaleChanged(int progress);

    void onMouthHorizontalPositionChanged(int progress);

    void onMouthVerticalPositionChanged(int progress);

    void onMouthScaleChanged(int progress);
}
