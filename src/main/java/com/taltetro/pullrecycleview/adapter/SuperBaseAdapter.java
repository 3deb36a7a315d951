/*
 * A RecyclerView adapter over a list of items, with an optional header row and footer row, each a
 * vertical LinearLayout holding any number of added views. getItemViewType takes each item's type
 * from the subclass's getItemType, gives every distinct type its own view type and remembers the
 * reverse mapping. onCreateViewHolder then inflates the item type as a layout resource id, and
 * onBindViewHolder hands item rows to convert and may play an enter animation. Adapter positions
 * are offset by the header count, and some click and insert paths subtract or add one more row.
 */
package com.taltetro.pullrecycleview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.ClickTracker;
import animation.EncodeThread;
import animation.NewsItem;

public abstract class SuperBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder2> {

  /**
   * Fixed view types for the header and footer rows. Item view types are handed out above 0x107,
   * so they stay clear of these two values.
   */
  public static final int HEADER_VIEW = 0x00000010;
  public static final int FOOTER_VIEW = 0x00000011;

  private boolean headerAsItem;
  protected Context context;
  /**
   * Maps each item type returned by getItemType to the view type allocated for it.
   */
  private Map<Integer, Integer> viewTypeByItemType;
  /**
   * The reverse mapping, from view type to item type. onCreateViewHolder inflates that item type
   * as a layout resource id.
   */
  private Map<Integer, Integer> layoutIdByViewType;
  private LinearLayout headerLayout;
  private LinearLayout footerLayout;
  private SpanSizeProvider spanSizeProvider;
  private OnItemClickListener itemClickListener;
  private OnChildClickCallback childClickListener;

  private LayoutInflater inflater;

  private int nextViewType = 0x107;

  private boolean animateAll = false;
  /**
   * Highest adapter position already animated. Only rows beyond it animate, unless animateAll is
   * set.
   */
  private int lastAnimatedPosition = -1;
  /**
   * Keeps the header layout after removeAllHeaderView or removeHeaderView clears headerLayout, so
   * the next addHeaderView reuses it and not a new one.
   */
  private LinearLayout cachedHeaderLayout = null;
  private LinearLayout cachedFooterLayout = null;
  private EncodeThread animationAdapter;
  private int animationDuration = 300;
  private Interpolator interpolator;

  public List<T> data = null;

  public SuperBaseAdapter(Context context) {
    this(context, null);
  }

  public SuperBaseAdapter(Context context, List<T> data) {
    // A null list becomes a new empty list. A given list is kept as it is, so later adds and
    // clears change the caller's list too.
    this.data = data == null ? new ArrayList<T>() : data;
    this.layoutIdByViewType = new HashMap<>();
    this.viewTypeByItemType = new HashMap<>();
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  /**
   * The returned value is used as the layout resource id to inflate for this item's row, so it
   * must be a valid layout id.
   */
  protected abstract int getItemType(int position, T item);

  public void addHeaderView(View view) {
    addHeaderView(view, -1);

  }

  public void addFooterView(View view) {
    addFooterView(view, -1);
  }

  /**
   * Creates the header layout on first use or takes it back from the cache. The full refresh is
   * needed because adding the first view makes a header row appear and shifts every item's
   * position by one.
   */
  public void addHeaderView(final View view, final int index) {
    if (headerLayout == null) {
      if (cachedHeaderLayout == null) {
        headerLayout = new LinearLayout(view.getContext());
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        headerLayout.setLayoutParams(
            new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        cachedHeaderLayout = headerLayout;
      } else {
        headerLayout = cachedHeaderLayout;
      }
    }
    // An index at or past the child count becomes -1, which appends. For example, with 2 children,
    // index 5 appends and index 1 inserts between them.
    final int headerViewPosition = index >= headerLayout.getChildCount() ? -1 : index;
    headerLayout.addView(view, headerViewPosition);
    this.notifyDataSetChanged();

  }

  public void addFooterView(final View view, final int index) {
    if (footerLayout == null) {
      if (cachedFooterLayout == null) {
        footerLayout = new LinearLayout(view.getContext());
        footerLayout.setOrientation(LinearLayout.VERTICAL);
        footerLayout.setLayoutParams(
            new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        cachedFooterLayout = footerLayout;
      } else {
        footerLayout = cachedFooterLayout;
      }
    }

    final int footerViewPosition = index >= footerLayout.getChildCount() ? -1 : index;
    footerLayout.addView(view, footerViewPosition);
    this.notifyDataSetChanged();
  }

  public LinearLayout getHeaderLayout() {
    return headerLayout;
  }

  /**
   * Takes an index into data, not an adapter position.
   */
  public T getItem(int position) {
    return data.get(position);
  }

  public List<T> getData() {
    return data;
  }

  /** The items under the name that Kotlin callers read them by (mData). */
  public List<T> getMData() {
    return data;
  }

  /** The number of items, headers and footers left out. */
  public int getDataCount() {
    return data.size();
  }

  @Override
  public int getItemCount() {
    // Each of the header and footer adds at most one row, however many views it holds.
    return data.size() + getHeaderCount() + getFooterCount();
  }

  @Override
  public int getItemViewType(int position) {
    // For example, with a header, 3 items and a footer, position 0 is the header, 1 to 3 are items
    // and 4 is the footer.
    if (position < getHeaderCount()) {
      return HEADER_VIEW;
    } else if (position >= data.size() + getHeaderCount()) {
      return FOOTER_VIEW;
    }
    int itemType = getItemType(position - getHeaderCount(), data.get(position - getHeaderCount()));
    // Each item type gets its own view type the first time it is seen
    if (!viewTypeByItemType.containsKey(itemType)) {
      // The counter is raised before use, so the first item type seen gets 0x108 and the next new
      // one gets 0x109.
      nextViewType++;
      viewTypeByItemType.put(itemType, nextViewType);
      layoutIdByViewType.put(viewTypeByItemType.get(itemType), itemType);
    }
    return viewTypeByItemType.get(itemType);
  }

  protected final void runEnterAnimation(BaseViewHolder2 holder) {
    int position = holder.getAdapterPosition();
    // Nothing runs until an animation is set. Scrolling back to earlier rows does not replay it
    // unless animateAll is set.
    if (animationAdapter != null && (animateAll || position > lastAnimatedPosition)) {
      new NewsItem().on(animationAdapter)
          .target(holder.itemView)
          .duration(animationDuration)
          .interpolator(interpolator)
          .start();
      lastAnimatedPosition = position;
    }
  }

  public void addAllData(List<T> dataList) {
    if (dataList != null) {
      data.addAll(dataList);
      this.notifyDataSetChanged();
    }
  }

  /**
   * Does the same as addAllData: it appends and refreshes every row.
   */
  public void appendAllData(List<T> dataList) {
    if (dataList != null) {
      data.addAll(dataList);
      this.notifyDataSetChanged();
    }
  }

  public void addData(T dataItem) {
    int oldSize = data.size();
    data.add(dataItem);
    // As in addData(List), one row for the list's refresh row: with a header, the new item at data
    // index 5 is adapter position 7.
    this.notifyItemRangeInserted(oldSize + getHeaderCount() + 1, 1);

  }

  public void addData(List<T> dataList) {
    if (dataList != null) {
      data.addAll(dataList);
      // For example, with 3 items and a header, adding 2 gives data size 5 and a start of 5 - 2 +
      // 1 + 1 = 5, with a count of 2.
      this.notifyItemRangeInserted(data.size() - dataList.size() + getHeaderCount() + 1,
          dataList.size());
    }

  }

  public void clearData() {
    data.clear();
    this.notifyDataSetChanged();
  }

  public int getFooterCount() {
    // Either 0 or 1: the footer is one row holding all footer views.
    return footerLayout == null ? 0 : 1;
  }

  public int getHeaderCount() {
    return headerLayout == null ? 0 : 1;
  }

  @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);

    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
    if (manager instanceof GridLayoutManager) {
      final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
      // Installed only when the layout manager is a GridLayoutManager at attach time. A layout
      // manager set after attaching gets no lookup.
      gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override public int getSpanSize(int position) {
          // The type is read for position - 1. At position 0 that is -1, which is below any header
          // count, so it reads as HEADER_VIEW and takes the full span count. getItemViewType also
          // registers item types it has not seen before.
          int type = getItemViewType(position - 1);
          if (spanSizeProvider == null) {
            return (type == HEADER_VIEW || type == FOOTER_VIEW)? gridLayoutManager.getSpanCount() : 1;
          } else {
            // For a non-header, non-footer type, the provider gets the position minus the header
            // count.
            return (type == HEADER_VIEW || type == FOOTER_VIEW) ? gridLayoutManager.getSpanCount()
                : spanSizeProvider.getSpanSize(gridLayoutManager,
                    position - getHeaderCount());
          }
        }
      });
    }
  }

  @Override public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
    super.onDetachedFromRecyclerView(recyclerView);
  }

  protected abstract void convert(BaseViewHolder2 holder, T data, int position);

  protected void onBindItem(BaseViewHolder2 holder, T data, int position) {

  }

  protected void onBindItemWithPayloads(BaseViewHolder2 holder, T data, int position,
      @NonNull List<Object> payloads) {

  }

  protected final void bindViewClickListener(final BaseViewHolder2 holder) {
    // The listener is attached only at holder creation, so setOnItemClickListener must be called
    // before holders are created to reach them.
    if (itemClickListener == null) {
      return;
    }

    // Footer and header holders never get this listener, because it is bound only in the item
    // branch of onCreateViewHolder.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @QtDataInstrumented
      @Override public void onClick(View v) {
        // With headerAsItem set, only the header count is subtracted. For example, with a header,
        // adapter position 1 reports data index 0.
        if (isHeaderAsItem()) {
          int pos = holder.getAdapterPosition() - getHeaderCount();
          getItemClickListener().onItemClick(v, data.get(pos), pos);
         ClickTracker.trackClick(v);
          return;
        }
        // Otherwise one more row is subtracted. For example, with a header, adapter position 2
        // gives data index 0, while positions 0 and 1 give a negative index, so no item is
        // reported but the click is still tracked.
        int position = holder.getAdapterPosition() - getHeaderCount() - 1;
        if (position < 0) {
         ClickTracker.trackClick(v);
          return;
        }
        getItemClickListener().onItemClick(v, data.get(position), position);
       ClickTracker.trackClick(v);
      }
    });
  }

  @Override public void onBindViewHolder(BaseViewHolder2 holder, int position) {

    // Header and footer rows bind nothing, because their content is already the views added to
    // their layouts.
    switch (getItemViewType(position)) {
      case FOOTER_VIEW:
        break;
      case HEADER_VIEW:
        break;
      default:
        // convert and getItem both receive the data index, not the adapter position.
        convert(holder, getItem(position - getHeaderCount()), position - getHeaderCount());
        runEnterAnimation(holder);
        break;
    }
  }

  public void removeAllFooterView() {
    if (this.footerLayout == null) {
      return;
    }
    // The emptied layout stays in the cache for the next addFooterView.
    this.footerLayout.removeAllViews();
    this.footerLayout = null;
    this.notifyDataSetChanged();
  }

  public void removeAllHeaderView() {
    if (this.headerLayout == null) {
      return;
    }
    // The emptied layout stays cached here too, for the next addHeaderView.
    this.headerLayout.removeAllViews();
    this.headerLayout = null;
    this.notifyDataSetChanged();
  }

  public void removeHeaderView(View v) {
    if (headerLayout == null) {
      return;
    }
    headerLayout.removeView(v);
    // The header row disappears only when its last view is removed. The emptied layout stays
    // cached.
    if (headerLayout.getChildCount() == 0) {
      headerLayout = null;
    }
    this.notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position, @NonNull List<Object> payloads) {
    // Empty payloads mean a full rebind through convert. Otherwise only the partial-bind hooks
    // run.
    if (payloads.isEmpty()) {
      onBindViewHolder(holder, position);
    } else {
      bindItem(holder, position, payloads);
    }
  }

  private void bindItem(BaseViewHolder2 holder, int position, @NonNull List<Object> payloads) {
    int pos = position - getHeaderCount();
    // A negative index means the header row, which has no item to bind.
    if (pos < 0) {
      return;
    }
    onBindItem(holder, getItem(pos), pos);
    onBindItemWithPayloads(holder, getItem(pos), pos, payloads);
  }

  @Override public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
    BaseViewHolder2 holder = null;
    switch (viewType) {
      case HEADER_VIEW:
        // Header and footer holders wrap the single shared layout and are not inflated.
        holder = new BaseViewHolder2(headerLayout, context);
        break;
      case FOOTER_VIEW:
        holder = new BaseViewHolder2(footerLayout, context);
        break;
      default:

        // Filled by getItemViewType, which RecyclerView calls for a position before creating a
        // holder of its type. An unregistered view type would fail on unboxing with
        // NullPointerException.
        int layoutId = layoutIdByViewType.get(viewType);
        View view = inflater.inflate(layoutId, parent, false);
        holder = new BaseViewHolder2(view, context);
        bindViewClickListener(holder);
        break;
    }
    return holder;
  }

  @Override public void onViewAttachedToWindow(@NonNull BaseViewHolder2 holder) {
    super.onViewAttachedToWindow(holder);
    View view = holder.itemView;
    // Any row containing a view with this id is stretched across all columns when a
    // StaggeredGridLayoutManager lays it out.
    if (view.findViewById(R.id.sgd_layout_root_id) != null) {
      ViewGroup.LayoutParams params = view.getLayoutParams();
      if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
        ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
      }
    }
  }

  public void setOnChildClickCallback(OnChildClickCallback onChildClickCallback) {
    this.childClickListener = onChildClickCallback;
  }

  /**
   * Reaches only holders created after this call, as noted in bindViewClickListener.
   */
  public void setOnItemClickListener(final OnItemClickListener clickListener) {
    this.itemClickListener = clickListener;
  }

  public void setHeaderAsItem(boolean headerAsItem) {
    this.headerAsItem = headerAsItem;
  }

  public void setSpanSizeProvider(SpanSizeProvider spanSizeProvider) {
    this.spanSizeProvider = spanSizeProvider;
  }

  private boolean isHeaderAsItem() {
    return headerAsItem;
  }

  private OnChildClickCallback getChildClickListener() {
    return childClickListener;
  }

  private ItemLongClickCallback getItemLongClickCallback() {
    return null;
  }

  private OnItemClickListener getItemClickListener() {
    return itemClickListener;
  }

  public interface OnItemClickListener<T> {
    void onItemClick(View view, T data, int position);
  }

  public interface SpanSizeProvider {
    int getSpanSize(GridLayoutManager gridLayoutManager, int itemPosition);
  }

  public interface ItemLongClickCallback {

  }

  public interface OnChildClickCallback {
    void onItemChildClick(SuperBaseAdapter adapter, View view, int position);
  }

  public class OnItemChildLongClickListener implements View.OnLongClickListener {
    SuperBaseAdapter adapter;
    /**
     * Returning false leaves the long click unconsumed, so a normal click can still follow.
     */
    @Override public boolean onLongClick(View v) {
      adapter.getItemLongClickCallback();
      return false;
    }
  }

  /**
   * Reports a child view's click to the callback as the row's layout position minus the header
   * count minus one. viewHolder must be set before the click, which setOnChildClickListener does.
   * The click is tracked whether or not a callback is set.
   */
  public class OnItemChildClickListener implements View.OnClickListener {

    public RecyclerView.ViewHolder viewHolder;

    @QtDataInstrumented
    @Override public void onClick(View v) {
      if (getChildClickListener() != null) {
        getChildClickListener().onItemChildClick(SuperBaseAdapter.this, v,
            viewHolder.getLayoutPosition() - getHeaderCount() - 1);
      }
      ClickTracker.trackClick(v);
    }
  }

}
