/*
 * Handles touches for a TextView with links. On DOWN over a ClickableSpan it selects the span's
 * text, and on UP over one it runs the span's onClick, consuming both events. A touch that falls
 * outside every span clears the selection and is passed to BaseMovementMethod, as are all other
 * actions. The class keeps no per-view state, so one shared instance serves every TextView.
 */
package span;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Runs the ClickableSpan under a tap and leaves scrolling and selection alone, so a TextView can
 * hold tappable links without becoming focusable text.
 */
public class ClickableMovementMethod extends BaseMovementMethod {
    private static ClickableMovementMethod instance;

    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickableMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Turns view coordinates into layout coordinates: padding is subtracted and scroll is
            // added, so a tap on a scrolled text still finds the right character.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            // With no layout yet (the view is not measured), no character can be found, so the
            // event is left unhandled.
            if (layout == null) {
                return false;
            }
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            // Returns the spans that cover the tapped character offset; when several overlap, only
            // the first is used.
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (links.length > 0) {
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget);
                } else {
                    // DOWN only selects the span, so it looks pressed; the click fires on UP.
                    Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                }
                return true;
            }
            // A touch outside any link clears the selection a previous DOWN may have left.
            Selection.removeSelection(buffer);
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    @Override
    public void initialize(TextView widget, Spannable text) {
        // Starts the text with no selection instead of placing a cursor.
        Selection.removeSelection(text);
    }
}
