/*
 * Wraps one row view for a RecyclerView and looks up its child views by id, keeping each one
 * found. Every setter gets its child through getView, changes it and returns the holder, so calls
 * can be chained.
 */
package com.taltetro.pullrecycleview.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder2 extends RecyclerView.ViewHolder {

  /**
   * Child views keyed by view id and filled lazily by getView. An id that isn't found stores null,
   * so its lookup is tried again on the next call.
   */
  private final SparseArray<View> views;
  private Context context;

  public BaseViewHolder2(View v, Context context) {
    super(v);
    views = new SparseArray<>();
    this.context = context;
  }

  public BaseViewHolder2 setText(int viewId, CharSequence value) {
    TextView view = getView(viewId);
    view.setText(value);
    return this;
  }

  public View getItemView() {
    return itemView;
  }
  public BaseViewHolder2 setVisible(int viewId, boolean visible) {
    View view = getView(viewId);
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
    return this;
  }

  public BaseViewHolder2 setTextColor(int viewId, int textColor) {
    TextView view = getView(viewId);
    view.setTextColor(textColor);
    return this;
  }
  public BaseViewHolder2 setImageResource(int viewId, int imageResId) {
    ImageView view = getView(viewId);
    view.setImageResource(imageResId);
    return this;
  }
  public BaseViewHolder2 setBackgroundColor(int viewId, int color) {
    View view = getView(viewId);
    view.setBackgroundColor(color);
    return this;
  }

  public BaseViewHolder2 setBackgroundResource(int viewId, int backgroundRes) {
    View view = getView(viewId);
    view.setBackgroundResource(backgroundRes);
    return this;
  }

  public BaseViewHolder2 setTag(int viewId, Object tag) {
    View view = getView(viewId);
    view.setTag(tag);
    return this;
  }


  /**
   * Points the listener at this holder so its click can read this row's position. If one listener
   * object is passed to several holders, it ends up pointing at the last of them.
   */
  public BaseViewHolder2 setOnChildClickListener(int viewId, SuperBaseAdapter.OnItemChildClickListener childClickListener) {
    View view = getView(viewId);
    childClickListener.viewHolder = this;
    view.setOnClickListener(childClickListener);
    return this;
  }
  public BaseViewHolder2 setOnClickListener(int viewId, View.OnClickListener listener) {
    View view = getView(viewId);
    view.setOnClickListener(listener);
    return this;
  }

  /**
   * The cast is unchecked, so asking for the wrong view class fails with ClassCastException where
   * the result is assigned. An id that is absent from the row makes the setters fail with
   * NullPointerException.
   */
  @SuppressWarnings("unchecked")
  public <TView extends View> TView getView(int viewId) {
    View view = views.get(viewId);
    if (view == null) {
      view = itemView.findViewById(viewId);
      views.put(viewId, view);
    }
    return (TView) view;
  }
}
