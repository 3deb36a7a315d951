package app.eventbus;

import com.melnefen.wmjx.R;

/**
 * Holds styleables of the app's own views under the names the code reads; each is the field of R.
 */
public final class TitleStyleable {

    private TitleStyleable() {
    }

    public static final int[] BaseCircleIndicator = R.styleable.BaseCircleIndicator;
    public static final int[] BasicSupportAttr = R.styleable.BasicSupportAttr;
    public static final int[] CountDownButtonView = R.styleable.CountDownButtonView;
    public static final int[] CustormListTextTitle = R.styleable.CustormListTextTitle;
    public static final int[] DividerView = R.styleable.DividerView;
    public static final int[] RoundTextureView = R.styleable.RoundTextureView;
    public static final int[] voisePlayingIconAttr = R.styleable.voisePlayingIconAttr;
    public static final int[] webview_is_cloumn = R.styleable.webview_is_cloumn;
}
