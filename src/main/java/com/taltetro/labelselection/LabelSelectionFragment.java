/*
 * Keeps its own copies of three label lists and shows them in one RecyclerView: a header, the
 * fixed labels, the selected labels, a second header, then the other labels. Moves made by taps
 * and drags change these lists in place and set dirty. editing decides whether selected labels can
 * be dragged and whether a tap on one removes it or reports it. The host hears of changes only
 * through its activity's listener interfaces, and only if the activity implements them. commitEdit
 * and stopEdit end an edit, while showLabels replaces the lists and drops any change not yet
 * reported.
 */
package com.taltetro.labelselection;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Channel editor: the always-selected labels (fixed), the selected labels and the other labels,
 * in a four-column grid. "编辑" starts edit mode, where selected labels are dragged into order or
 * tapped to move them down; a tapped other label moves up. "完成" ends the edit and hands the three
 * lists to the host (OnLabelEditListener). Outside edit mode a tapped selected label goes to the host
 * (OnLabelClickListener).
 * The lists live in the arguments, where the host reads them.
 */
public class LabelSelectionFragment extends Fragment {
    /**
     * Keys under which the arguments bundle holds the three lists and the user id.
     */
    private static final String SELECTED = "selected_labels";
    private static final String UNSELECTED = "unselected_labels";
    private static final String ALWAYS = "alway_selected_labels";
    private static final String USER_ID = "user_id";

    /**
     * View types; the two header types take a full grid row and get no background.
     */
    private static final int TYPE_HEADER_SELECTED = 1;
    private static final int TYPE_HEADER_UNSELECTED = 2;
    private static final int TYPE_ALWAYS = 3;
    private static final int TYPE_SELECTED = 4;
    private static final int TYPE_UNSELECTED = 5;

    private ArrayList<Label> selected = new ArrayList<>();
    private ArrayList<Label> unselected = new ArrayList<>();
    private ArrayList<Label> always = new ArrayList<>();
    /**
     * editing is edit mode; dirty means a list changed since the last commit or reload, and it can
     * be set outside edit mode, since a tapped other label moves up at any time.
     */
    private boolean editing;
    private boolean dirty;
    /**
     * One adapter for the fragment's whole life; it reads the fields above directly, so every list
     * change must be followed by a notify call on it.
     */
    private final LabelAdapter adapter = new LabelAdapter();

    /**
     * New instance with the three label lists and the user they belong to.
     */
    public static <E extends Label> LabelSelectionFragment newInstance(ArrayList<E> selected, ArrayList<E> unselected,
                                                            ArrayList<E> always, int userId) {
        // Arguments are set before setLabels, so setLabels adds the lists to this bundle beside
        // the user id; in the other order the lists would sit in a bundle that setArguments then
        // replaces.
        LabelSelectionFragment fragment = new LabelSelectionFragment();
        Bundle args = new Bundle();
        args.putInt(USER_ID, userId);
        fragment.setArguments(args);
        fragment.setLabels(selected, unselected, always);
        return fragment;
    }

    /**
     * Shows new lists (a reload).
     */
    public <E extends Label> void showLabels(ArrayList<E> selected, ArrayList<E> unselected, ArrayList<E> always) {
        setLabels(selected, unselected, always);
        // Reset so the reloaded lists start outside edit mode and a later stopEdit does not report
        // changes made to the old lists.
        editing = false;
        dirty = false;
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores copies of the lists in the arguments and works on them from then on, so the host may
     * change the lists it passed.
     */
    public <E extends Label> void setLabels(ArrayList<E> selected, ArrayList<E> unselected, ArrayList<E> always) {
        this.selected = selected == null ? new ArrayList<>() : new ArrayList<>(selected);
        this.unselected = unselected == null ? new ArrayList<>() : new ArrayList<>(unselected);
        this.always = always == null ? new ArrayList<>() : new ArrayList<>(always);
        // An existing bundle, such as the one newInstance set with the user id, is reused;
        // setArguments runs only when there is none.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putParcelableArrayList(SELECTED, this.selected);
        args.putParcelableArrayList(UNSELECTED, this.unselected);
        args.putParcelableArrayList(ALWAYS, this.always);
        if (getArguments() == null) {
            setArguments(args);
        }
    }

    /**
     * Ends any edit and hands the current lists to the host.
     */
    public void commitEdit() {
        // State is reset before the host is told; this reports even when nothing moved, and the
        // header's "完成" tap uses it.
        editing = false;
        dirty = false;
        adapter.notifyDataSetChanged();
        notifyFinished();
    }

    /**
     * Ends an edit in progress; the lists go to the host only when something moved.
     */
    public void stopEdit() {
        // Three cases: changed lists are committed, even after an other label was moved up outside
        // edit mode; an unchanged edit just leaves edit mode; otherwise nothing happens.
        if (dirty) {
            commitEdit();
        } else if (editing) {
            editing = false;
            adapter.notifyDataSetChanged();
        }
    }

    private void notifyFinished() {
        // The host gets new copies, so its changes to them do not reach this fragment's lists; an
        // activity without OnLabelEditListener gets nothing.
        if (getActivity() instanceof OnLabelEditListener) {
            ((OnLabelEditListener) getActivity()).onLabelsEdited(new ArrayList<>(selected), new ArrayList<>(unselected), new ArrayList<>(always));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        // Four columns; a header spans all 4 and a label takes one cell, so 6 selected labels fill
        // one row and two cells of the next, and the next header starts a new row.
        GridLayoutManager layoutManager = new GridLayoutManager(inflater.getContext(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                return type == TYPE_HEADER_SELECTED || type == TYPE_HEADER_UNSELECTED ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // DragCallback decides which items can be picked up and where they may go.
        new ItemTouchHelper(new DragCallback()).attachToRecyclerView(recyclerView);
        return recyclerView;
    }

    private int firstSelectedPosition() {
        // Adapter position of the first selected label: one header, then the fixed labels; with 2
        // fixed labels it is 3.
        return 1 + always.size();
    }

    private class LabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            // The two headers plus all three lists: 2 fixed, 3 selected and 4 other labels give 11
            // items.
            return 2 + always.size() + selected.size() + unselected.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Subtracts each section in order. With the sizes above, 0 is the first header, 1-2
            // are fixed, 3-5 selected, 6 leaves 6-1-2-3=0 and is the second header, and 7-10 are
            // other labels.
            if (position == 0) return TYPE_HEADER_SELECTED;
            position--;
            if (position < always.size()) return TYPE_ALWAYS;
            position -= always.size();
            if (position < selected.size()) return TYPE_SELECTED;
            position -= selected.size();
            return position == 0 ? TYPE_HEADER_UNSELECTED : TYPE_UNSELECTED;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            TextView text = new TextView(context);
            // Header rows are aligned at the start; label cells are centred. Padding and margins
            // are raw pixel values.
            text.setGravity(viewType == TYPE_HEADER_SELECTED || viewType == TYPE_HEADER_UNSELECTED
                    ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
            text.setPadding(24, 24, 24, 24);
            text.setSingleLine(true);
            text.setTextColor(Color.DKGRAY);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 8, 8, 8);
            text.setLayoutParams(params);
            if (viewType != TYPE_HEADER_SELECTED && viewType != TYPE_HEADER_UNSELECTED) {
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(8f);
                // Fixed labels get a darker fill than selected and other labels, to set them
                // apart.
                background.setColor(viewType == TYPE_ALWAYS ? Color.LTGRAY : 0xFFF2F2F2);
                text.setBackground(background);
            }
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView text = (TextView) holder.itemView;
            int type = getItemViewType(position);
            if (type == TYPE_HEADER_SELECTED) {
                // The header text names the action its tap takes: "完成" while editing, "编辑"
                // otherwise; the listener is set again at each bind.
                text.setText(editing ? "我的频道    完成" : "我的频道    编辑");
                text.setOnClickListener(v -> {
                    if (editing) {
                        // Commits and tells the host even when nothing moved.
                        commitEdit();
                    } else {
                        editing = true;
                        notifyDataSetChanged();
                    }
                });
            } else if (type == TYPE_HEADER_UNSELECTED) {
                text.setText("推荐频道    ＋");
                text.setOnClickListener(v -> {
                    // The second header's view type is what the host receives.
                    if (getActivity() instanceof OnLabelEditListener) {
                        ((OnLabelEditListener) getActivity()).onAddClick(TYPE_HEADER_UNSELECTED);
                    }
                });
            } else if (type == TYPE_ALWAYS) {
                // position - 1 skips the first header; a tapped fixed label reports position -1 to
                // the host, as it has no index in the selected list.
                text.setText(always.get(position - 1).getTitle());
                // Listeners read getBindingAdapterPosition at tap time, not the bound position,
                // because a drag's notifyItemMoved moves holders without binding them again, which
                // leaves the bound position stale.
                text.setOnClickListener(v -> onLabelClick(always.get(holder.getBindingAdapterPosition() - 1), -1));
            } else if (type == TYPE_SELECTED) {
                Label label = selected.get(position - firstSelectedPosition());
                text.setText(editing ? label.getTitle() + " ×" : label.getTitle());
                text.setOnClickListener(v -> {
                    // Index in selected: with 2 fixed labels, adapter position 4 gives 4 - 3 = 1.
                    int index = holder.getBindingAdapterPosition() - firstSelectedPosition();
                    if (editing) {
                        // The removed label goes to the front of the other labels; a full refresh
                        // is needed because every later position shifts.
                        unselected.add(0, selected.remove(index));
                        dirty = true;
                        notifyDataSetChanged();
                    } else {
                        // Outside edit mode the label and its index in selected go to the host.
                        onLabelClick(selected.get(index), index);
                    }
                });
            } else {
                // Index in the other labels: subtract the selected start, the selected count and
                // the second header; with 2 fixed and 3 selected labels, position 7 gives 7 - 3 -
                // 3 - 1 = 0.
                Label label = unselected.get(position - firstSelectedPosition() - selected.size() - 1);
                text.setText("＋ " + label.getTitle());
                text.setOnClickListener(v -> {
                    int index = holder.getBindingAdapterPosition() - firstSelectedPosition() - selected.size() - 1;
                    // Moved to the end of selected whether or not edit mode is on.
                    selected.add(unselected.remove(index));
                    dirty = true;
                    notifyDataSetChanged();
                });
            }
        }
    }

    private void onLabelClick(Label label, int position) {
        if (getActivity() instanceof OnLabelClickListener) {
            ((OnLabelClickListener) getActivity()).onLabelClick(label, position);
        }
    }

    /**
     * Drags selected labels among themselves, in edit mode only.
     */
    private class DragCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
            // Only selected labels in edit mode can be picked up; 0 allows neither drag nor swipe.
            if (!editing || holder.getItemViewType() != TYPE_SELECTED) {
                return 0;
            }
            // All four directions, because in a grid a neighbour can sit beside the label as well
            // as above or below it.
            int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(drag, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from,
                              @NonNull RecyclerView.ViewHolder to) {
            // Refusing any other target keeps a dragged label inside the selected section, away
            // from the headers and the fixed and other labels.
            if (to.getItemViewType() != TYPE_SELECTED) {
                return false;
            }
            // Adapter positions become list indexes: with 2 fixed labels, positions 3 and 4 give 0
            // and 1, whose entries are swapped.
            int fromIndex = from.getBindingAdapterPosition() - firstSelectedPosition();
            int toIndex = to.getBindingAdapterPosition() - firstSelectedPosition();
            Collections.swap(selected, fromIndex, toIndex);
            adapter.notifyItemMoved(from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
            dirty = true;
            return true;
        }

        /**
         * Never called, since getMovementFlags gives no swipe directions.
         */
        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
        }
    }
}
