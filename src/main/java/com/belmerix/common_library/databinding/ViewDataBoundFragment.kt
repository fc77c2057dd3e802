/*
 * Inflates the layout through DataBindingUtil in onCreateView and returns the binding's root, so a
 * subclass only has to name the layout.
 */
package com.belmerix.common_library.databinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/** A fragment whose view is the data-bound layout [layoutRedId], reachable as [binding]. */
abstract class ViewDataBoundFragment<B : ViewDataBinding> : Fragment() {

    abstract val layoutRedId: Int

    /**
     * Set in onCreateView. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: B

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, layoutRedId, container, false)
        return binding.root
    }
}
