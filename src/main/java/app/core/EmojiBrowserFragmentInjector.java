/*
 * Hilt entry point installed in the fragment component, through which an EmojiBrowserFragment
 * receives its injected members; it is marked as originating from that fragment class.
 */
package app.core;

import com.belmerix.launcher3.emoji.EmojiBrowserFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = EmojiBrowserFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface EmojiBrowserFragmentInjector {
    void inject(EmojiBrowserFragment fragment);
}
