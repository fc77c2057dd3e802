package com.belmerix.common_library.databinding.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.common_library.BR

/** A list item that names the data-bound layout it is shown with. */
interface LayoutBinding {
    val layoutId: Int
}

/** Shows each item in its own layout, bound as listItemData, with taps sent to [callback]. */
class LayoutBindingAdapter(private val items: List<LayoutBinding>, private val callback: Any) :
    RecyclerView.Adapter<LayoutBindingAdapter.Holder>() {

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemViewType(position: Int) = items[position].layoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.setVariable(BR.listItemData, items[position])
        holder.binding.setVariable(BR.listItemClickCallback, callback)
        holder.binding.executePendingBindings()
    }

    override fun getItemCount() = items.size
}
