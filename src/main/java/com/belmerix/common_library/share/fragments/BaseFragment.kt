/*
 * Inflates a data-binding layout chosen by each subclass through getLayoutRedId and keeps the
 * binding for the subclass to use after onCreateView.
 */
package com.belmerix.common_library.share.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class BaseFragment<T : ViewDataBinding> : Fragment() {

    lateinit var binding: T

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated with attachToParent false because the fragment manager adds the
        // returned root to the container itself.
        binding = DataBindingUtil.inflate(layoutInflater, getLayoutRedId(), container, false)
        return binding.root
    }

    abstract fun getLayoutRedId(): Int

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
