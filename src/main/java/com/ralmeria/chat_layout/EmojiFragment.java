/*
 * Shows the configured emoji in a seven-column grid and edits the chat field that ChatLayout hands
 * in. Each cell draws its emoji with EmojiDrawable instead of an image. A tap inserts that emoji
 * at the cursor, and the delete icon sends a delete key press to the field. Until setEditText
 * runs, taps and delete do nothing.
 */
package com.ralmeria.chat_layout;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmeria.chat_layout.databinding.FragmentChatLayoutEmojiBinding;
import com.ralmeria.chat_layout.databinding.ItemForChatLayoutEmojiFragmentBinding;

import java.util.List;

/**
 * The chat bar's emoji grid: a tap types the emoji into the input field, the delete key removes
 * the character before the cursor.
 */
public class EmojiFragment extends Fragment {
    /**
     * This is a plain field, not saved state, so a recreated fragment starts with null until
     * ChatLayout's adapter sets it again.
     */
    private EditText editText;

    void setEditText(EditText editText) {
        this.editText = editText;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentChatLayoutEmojiBinding binding = FragmentChatLayoutEmojiBinding.inflate(inflater, container, false);
        // getEmojis wraps the list held at this moment, and a later ChatLayoutKit.init swaps in a
        // new list. The grid therefore keeps this set until its view is rebuilt.
        List<String> emojis = ChatLayoutKit.getEmojis();
        RecyclerView list = binding.recyclerViewForChatLayoutEmojiFragment;
        // Seven columns lay the 60 default emoji out as 8 full rows and a ninth row of 4.
        list.setLayoutManager(new GridLayoutManager(requireContext(), 7));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ItemForChatLayoutEmojiFragmentBinding item = ItemForChatLayoutEmojiFragmentBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to
                // hold the cell.
                return new RecyclerView.ViewHolder(item.getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                String emoji = emojis.get(position);
                // bind looks up the cell's views again on each bind, because the holder keeps no
                // binding.
                ItemForChatLayoutEmojiFragmentBinding item = ItemForChatLayoutEmojiFragmentBinding.bind(holder.itemView);
                item.ivItemForChatLayoutEmojiFragment.setImageDrawable(new EmojiDrawable(emoji));
                holder.itemView.setOnClickListener(v -> {
                    if (editText != null) {
                        // getSelectionStart returns -1 when the field has no cursor, and the clamp
                        // turns that into 0, an insert at the start.
                        int start = Math.max(editText.getSelectionStart(), 0);
                        editText.getText().insert(start, emoji);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return emojis.size();
            }
        });
        binding.ivDeleteForChatLayoutEmojiFragment.setOnClickListener(v -> {
            if (editText != null) {
                // A down and up pair of KEYCODE_DEL acts like a hardware delete, so the field
                // removes the selection or the character before the cursor by its own key
                // handling.
                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
        });
        return binding.getRoot();
    }

    /**
     * One emoji character drawn to fill its bounds.
     */
    private static final class EmojiDrawable extends Drawable {
        private final String text;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        EmojiDrawable(String text) {
            this.text = text;
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect b = getBounds();
            // The glyph is sized at 70% of the shorter side. Bounds 100 by 80 give a text size of
            // 56.
            paint.setTextSize(Math.min(b.width(), b.height()) * 0.7f);
            // Ascent is negative and descent positive, so this moves the baseline to put the
            // glyph's middle on the centre. With ascent -40 and descent 10, the baseline sits 15
            // below the centre.
            float y = b.exactCenterY() - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, b.exactCenterX(), y, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // The glyph leaves see-through pixels around it, so the drawable reports itself as
            // translucent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
