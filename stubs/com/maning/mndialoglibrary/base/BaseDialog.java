// Stand-in for MNDialog's BaseDialog (com.maning.mndialoglibrary.base.BaseDialog): the plain
// android.app.Dialog that the loading dialogs are built on. (The tree's
// com.taltetro.view.dalong.dialoglib.BaseDialog is a DialogFragment, which the callers can't use.)
package com.maning.mndialoglibrary.base;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
