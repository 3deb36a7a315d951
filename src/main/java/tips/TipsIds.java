package tips;

import com.melnefen.wmjx.R;

/**
 * Holds view ids of the tips bar under the names the code reads; each is the field of R.
 */
public final class TipsIds {

    private TipsIds() {
    }

    public static final int tips_remark_id = R.id.tips_remark_id;
    public static final int tips_title_id = R.id.tips_title_id;
}
