/*
 * Provides a memory trim listener whose callbacks all do nothing, shared as one lazily created
 * instance.
 */
package app.core;

import com.facebook.imagepipeline.memory.BasePool;

public class NoOpMemoryTrimListener implements MemoryTrimListener {

    private static NoOpMemoryTrimListener instance;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized NoOpMemoryTrimListener getInstance() {
        if (instance == null) {
            instance = new NoOpMemoryTrimListener();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private NoOpMemoryTrimListener() {
    }

    @Override
    public void onTrimAll() {}

    @Override
    public void onTrimSoft(int reason) {}

    @Override
    public void onTrimMedium(int reason) {}

    @Override
    public void onTrimHard(int reason) {}

    @Override
    public void onTrimCritical(int reason) {}

    @Override
    public void onTrimPool(BasePool basePool) {}

    @Override
    public void onTrimFinal() {}
}
