/*
 * Shows a list of offer categories, where each row has a title, an image and a nested RecyclerView
 * of offers. The constructor wraps each CpaOffersCategory in a CategoryListItem tagged TYPE_LIST
 * and passes them to setItems. getItemViewType reports that tag, onCreateViewHolder inflates
 * item_category for it, and onBindViewHolder hands the item's category to the holder. The
 * CategoryListener supplies the nested OffersAdapter for every category and receives the taps on a
 * row's title or image.
 */
package com.belmerix.apps.cpa.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.core.BaseFeedAdapter
import app.core.DimensUtil
import app.core.EmojiClickListener
import core.OffersAdapter
import app.core.SpacingItemDecoration

import com.bumptech.glide.Glide
import com.belmerix.apps.cpa.model.CpaOffersCategory
import com.belmerix.spoco.lib.R

internal class CategoryAdapter(
    context: Context,
    private val listener: CategoryListener,
    list: List<CpaOffersCategory>?
) :
    BaseFeedAdapter<Any, CategoryAdapter.CategoryItem, CategoryAdapter.CategoryViewHolder?>(
        context,
        Glide.with(context),
        null
    ) {
    /**
     * A null list adds no items and leaves the adapter empty; a list of three categories becomes
     * three CategoryListItem entries in the same order.
     */
    init {
        list?.let { items ->
            setItems(
                List(items.size) { i ->
                    CategoryListItem(items[i])
                }
            )
        }
    }

    /**
     * The !! assumes the position is in range; every item built here carries TYPE_LIST.
     */
    override fun getItemViewType(position: Int): Int =
        getItem(position)!!.type

    override fun onBindViewHolder(holder: CategoryViewHolder, item: CategoryItem, position: Int) {
        // Only NestedCategoryViewHolder binds anything; any other CategoryViewHolder subclass
        // would be left unbound.
        if (holder is NestedCategoryViewHolder) {
            holder.bind(listener, item.category)
        }
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup,
        viewType: Int
    ): CategoryViewHolder = when (viewType) {
        // TYPE_LIST is the only view type handled, so any other item type fails fast when its
        // holder is created.
        TYPE_LIST -> NestedCategoryViewHolder(
            layoutInflater.inflate(
                R.layout.item_category,
                viewGroup,
                false
            )
        )

        else -> throw IllegalArgumentException("unrecognized view type, $viewType")
    }

    class CategoryListItem(category: CpaOffersCategory) :
        CategoryAdapter.CategoryItem(TYPE_LIST, category)

    class NestedCategoryViewHolder(itemView: View) : CategoryViewHolder(itemView) {
        private val recyclerView: RecyclerView
        private val titleView: TextView
        private val imageView: ImageView

        init {
            // ensure feed has default ItemDecoration
            recyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_view).apply {
                // The spacing is added only when the inflated list has no decorations yet, so the
                // gaps are not doubled.
                if (itemDecorationCount == 0)
                    addItemDecoration(SpacingItemDecoration(DimensUtil.dpToPx(16)))
            }
            titleView = itemView.findViewById<TextView>(R.id.title)
            imageView = itemView.findViewById<ImageView>(R.id.image)
        }

        private fun onTitleClick(listener: CategoryListener, category: CpaOffersCategory, v: View) {
            listener.onCategoryClick(v, category)
        }

        private fun onImageClick(listener: CategoryListener, category: CpaOffersCategory, v: View) {
            listener.onCategoryClick(v, category)
        }

        /**
         * Runs on every bind, so a recycled holder gets a fresh nested adapter and click handlers
         * that point at its current category.
         */
        override fun bind(listener: CategoryListener, category: CpaOffersCategory) {
            recyclerView.adapter = listener.createAdapter(category)
            titleView.text = category.name
            titleView.setOnClickListener { v: View -> onTitleClick(listener, category, v) }
            imageView.setOnClickListener { v: View -> onImageClick(listener, category, v) }
        }
    }

    /**
     * Implementers decide what a category tap does and build the adapter that fills each row's
     * nested list.
     */
    internal interface CategoryListener : EmojiClickListener {
        fun onCategoryClick(view: View, category: CpaOffersCategory)
        fun createAdapter(category: CpaOffersCategory): OffersAdapter
    }

    internal companion object {
        const val TYPE_LIST: Int = 0
    }

    internal abstract class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(listener: CategoryListener, category: CpaOffersCategory)
    }

    internal abstract class CategoryItem(val type: Int, val category: CpaOffersCategory)
}
