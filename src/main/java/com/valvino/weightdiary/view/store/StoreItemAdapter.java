/*
 * RecyclerView adapter over a fixed StoreItem array: each item's StoreItemType ordinal becomes its
 * view type, onCreateViewHolder inflates the regular or combo-deal layout for that type, and
 * onBindViewHolder hands the item at the position to a StoreItemViewHolder built around either
 * binding. Every holder shares the one click listener passed in.
 */
package com.valvino.weightdiary.view.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.commonutils.list.OnItemClickListener;
import com.valvino.weightdiary.binding.StoreItemBinding;
import com.valvino.weightdiary.binding.StoreItemCombiDealBinding;

import java.lang.ref.WeakReference;

public class StoreItemAdapter extends RecyclerView.Adapter {

  @NonNull private final StoreItem[] items;
  private final OnItemClickListener<StoreItem> listener;

  public StoreItemAdapter(
      @NonNull WeakReference<Context> storeActivity,
      OnItemClickListener<StoreItem> listener,
      @NonNull StoreItem[] items) {
    this.listener = listener;
    this.items = items;
  }

  @Override
  public int getItemViewType(int position) {
    // The enum ordinal doubles as the view type, so reordering StoreItemType changes these ids;
    // onCreateViewHolder compares against the same ordinals, which keeps the two in step.
    return items[position].getStoreItemType().ordinal();
  }

  @Override
  public int getItemCount() {
    return items.length;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder storeItemViewHolder;
    if (viewType == StoreItemType.REGULAR.ordinal()) {
      StoreItemBinding binding =
          StoreItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      storeItemViewHolder = new StoreItemViewHolder(binding, listener);
    } else if (viewType == StoreItemType.COMBI_DEAL.ordinal()) {
      StoreItemCombiDealBinding binding =
          StoreItemCombiDealBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      storeItemViewHolder = new StoreItemViewHolder(binding, listener);
    } else {
      // Reached only by a view type with no branch above, such as a new StoreItemType constant.
      throw new RuntimeException(
          "Hey! did you forgot to handle this item type? viewType = " + viewType);
    }

    return storeItemViewHolder;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ((StoreItemViewHolder) holder).bind(items[position]);
  }
}
