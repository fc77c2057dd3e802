/*
 * Base for a RecyclerView list of items of type T. Subclasses create rows through the adapter's
 * shared inflater and bind them through a hook chain: onBindViewHolder(holder, item, position)
 * calls bindItem. After the hook runs, the base attaches the optional click listener. The list is
 * replaced as a whole through setItems.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.RequestManager;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of items, each bound by its subclass; a tap on an item goes to the listener.
 */
public abstract class BaseFeedAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Built once from the constructor's context and handed to every onCreateViewHolder call.
     */
    private final LayoutInflater layoutInflater;
    protected final RequestManager imageLoader;
    @Nullable
    private final EmojiClickListener<T> listener;
    /**
     * Starts empty, so getItemCount is 0 until setItems runs; setItems keeps the caller's list
     * itself, not a copy.
     */
    private List<T> items = new ArrayList<>();

    public BaseFeedAdapter(Context context, @Nullable RequestManager imageLoader, @Nullable EmojiClickListener<T> listener) {
        this.layoutInflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
        this.listener = listener;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        // Rebinds every row, since the old and new lists are not compared.
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateViewHolder(layoutInflater, parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        T item = getItem(position);
        onBindViewHolder(holder, item, position);
        // The base listener is set after the subclass hook, so it replaces any click listener the
        // hook set. With a null listener the hook's own listener stays, which is how EmojiAdapter
        // installs its own.
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> listener.onEmojiClick(v, item, position));
        }
    }

    /**
     * Default hook forwards to bindItem, which does nothing, so a subclass overrides one of the
     * two.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, T item, int position) {
        bindItem(holder, item, position);
    }

    public void bindItem(RecyclerView.ViewHolder holder, T item, int position) {
    }
}
