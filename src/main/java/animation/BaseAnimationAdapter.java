/*
 * Wraps another RecyclerView adapter and passes counts, ids, view types, holder creation, binding,
 * lifecycle callbacks and observer registration through to it, adding an entrance animation after
 * each bind. Subclasses supply the animators for an item view, and this class sets their duration
 * and interpolator and starts them. With animateOnlyNew set, a position animates only when it lies
 * beyond the highest position animated so far, so scrolling back over rows shows them without
 * animators.
 */
package animation;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseAnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;
    /**
     * Animation length in milliseconds, applied to every animator returned by createAnimators.
     */
    private int duration = 250;
    private Interpolator interpolator = new LinearInterpolator();
    /**
     * Starts at -1 so that the first bind at adapter position 0 passes the greater-than check and
     * animates.
     */
    private int lastAnimatedPosition = -1;
    private boolean animateOnlyNew = true;

    public BaseAnimationAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped) {
        this.wrappedAdapter = wrapped;
    }

    protected abstract Animator[] createAnimators(View view);

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        return wrappedAdapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        wrappedAdapter.onBindViewHolder(holder, position);

        // The comparison and the stored mark use the holder's adapter position rather than the
        // position argument.
        final int holderAdapterPosition = holder.getAdapterPosition();
        // Example with animateOnlyNew true: binding positions 0 to 9 animates each one and leaves
        // lastAnimatedPosition at 9. Scrolling back to position 4 fails the check and takes the
        // else branch, while position 10 animates and moves the mark to 10.
        if (!animateOnlyNew || holderAdapterPosition > lastAnimatedPosition) {
            for (Animator anim : createAnimators(holder.itemView)) {
                anim.setDuration(duration).start();
                anim.setInterpolator(interpolator);
            }
            lastAnimatedPosition = holderAdapterPosition;
        } else {
            ViewHelper.clear(holder.itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        wrappedAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        wrappedAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewRecycled(holder);
        super.onViewRecycled(holder);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Registering the observer with both adapters lets change notifications raised by the
        // wrapped adapter reach the RecyclerView that observes this one.
        super.registerAdapterDataObserver(observer);
        wrappedAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        wrappedAdapter.unregisterAdapterDataObserver(observer);
    }

}
