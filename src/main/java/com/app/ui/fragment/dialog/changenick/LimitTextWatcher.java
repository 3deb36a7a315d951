/*
 * Enforces a length limit on an EditText and keeps a counter view in step with it. The constructor
 * installs one filter chosen by type: MaxLengthFilter for a plain character count or
 * WeightedLengthFilter for a weighted count. afterTextChanged updates the counter after each edit,
 * then passes the Editable to an optional listener. countWeight uses the same weights as
 * WeightedLengthFilter.
 */
package com.app.ui.fragment.dialog.changenick;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Description: 文字输入监听器
 */
public class LimitTextWatcher implements TextWatcher {
    private EditText editText;
    private TextView counterView;
    private Context context;
    private int limitType;
    private int limit;
    private EditableListener listener;

    public LimitTextWatcher(int type, int count, Context context, EditText editText, TextView counterView,
                            EditableListener listener) {
        this.limitType = type;
        this.limit = count;
        this.context = context;
        this.editText = editText;
        this.counterView = counterView;
        this.listener = listener;
        // setFilters replaces any filters already on the field. Types other than 0 and 1 leave
        // those in place and add none.
        if (type == 0) {
            editText.setFilters(new InputFilter[]{new MaxLengthFilter(context, count)});
        } else if (type == 1) {
            editText.setFilters(new InputFilter[]{new WeightedLengthFilter(context, count)});
        }
    }


    /**
     * 计算文字的权重数
     */
    public static float countWeight(String input) {
        // Null or empty input weighs 0. Example: "abé" weighs 0.5 + 0.5 + 1 = 2.0.
        float result = 0;
        if (TextUtils.isEmpty(input)) {
            return result;
        }

        // 这种计算权重的方法是为了，英文算0.5个字符，这样一个汉字两个英文占的是同样的空间
        for (int i = 0; i < input.length(); i++) {
            if (input.charAt(i) < 128) {
                result += 0.5;
            } else {
                result += 1;
            }
        }
        return result;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (counterView != null) {
            // Type 0 keeps the text current as length/limit, e.g. 5/20, while the view stays
            // invisible.
            if (limitType == 0) {
                int length = editText.getText().length();
                counterView.setText(length + "/" + limit);
                counterView.setVisibility(View.INVISIBLE);
            } else if (limitType == 1) {
                // The message appears once the weight reaches the limit, not only when it passes
                // it. With limit 10, ten ASCII characters (5.0) keep it hidden and twenty (10.0)
                // show it.
                if (countWeight(editText.getText().toString()) >= limit) {
                    counterView.setText("已达到最大字数");
                    counterView.setVisibility(View.VISIBLE);
                } else {
                    counterView.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Called after the counter update, with the same Editable the watcher received.
        if (listener != null)
            listener.onEditableChanged(s);
    }

    public interface EditableListener {
        void onEditableChanged(Editable editable);
    }
}
