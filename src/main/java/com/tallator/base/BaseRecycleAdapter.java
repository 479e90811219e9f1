/*
 * RecyclerView adapter base that owns its item list. onCreateViewHolder inflates the subclass's
 * layout and asks it for the holder, and onBindViewHolder hands the item at each position to the
 * holder's bindItem. Clicks are wired once per holder, when it is created. loadData replaces all
 * items and redraws every row.
 */
package com.tallator.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of items; subclasses give the row layout and the holder. A tap on a row reports its
 * position to the ItemClickListener.
 */
public abstract class BaseRecycleAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {
    protected Context context;
    private final ItemClickListener itemClickListener;
    /**
     * The adapter's own list: loadData copies the given elements in, so later changes to the
     * caller's list show only after loadData is called again.
     */
    private final List<T> items = new ArrayList<>();

    public BaseRecycleAdapter(Context context, ItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    protected abstract int getLayoutRes(int viewType);

    protected abstract VH getViewHolder(View view);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(getLayoutRes(viewType), parent, false);
        final VH holder = getViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because a holder is reused for different
                // rows. NO_POSITION means the row is being removed or not yet laid out, and such a
                // tap, like any tap with a null listener, is dropped.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bindItem(getItem(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void loadData(List<T> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
