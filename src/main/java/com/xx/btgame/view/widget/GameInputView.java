/*
 * Builds a compound input field in code: a vertical layout holds a horizontal row (EditText, clear
 * icon, right-hand TextView) with a divider view underneath. The constructor creates the children,
 * then applies the layout attributes, then wires the listeners. A text watcher and a focus
 * listener both recompute the clear icon's visibility, and tapping the icon empties the field.
 * Callers reach the inner views through getters, and the setters forward to the EditText or the
 * right-hand text.
 */
package com.xx.btgame.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.xx.btgame.R;

import lib.util.common.DisplayUtils;

/**
 * One input row of the account screens: the input, a clear icon while it has focus and text, an
 * optional text action on the right (e.g. sending a code) and a divider line below. Reads
 * android:text, android:hint, android:maxLength and android:inputType from its layout.
 */
public class GameInputView extends LinearLayout {
    /** Framework attributes read from the layout, in ascending id order as obtainStyledAttributes needs. */
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint, android.R.attr.maxLength,
            android.R.attr.inputType};

    private final EditText editText;
    private final ImageView clearButton;
    private final TextView rightTextView;
    private final View divider;

    public GameInputView(@NonNull Context context) {
        this(context, null);
    }

    public GameInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Height 0 with weight 1 lets the row take all the height left over after the divider.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));

        editText = new EditText(context);
        editText.setBackground(null);
        editText.setSingleLine();
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
        // Width 0 with weight 1 makes the input fill the row beside the icon and the right text,
        // which keep their own widths.
        row.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));

        int iconSize = DisplayUtils.dp2px(context, 20.0F);
        clearButton = new ImageView(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // Hidden until the field is focused and non-empty; see updateClearButton.
        clearButton.setVisibility(GONE);
        row.addView(clearButton, new LayoutParams(iconSize, iconSize));

        rightTextView = new TextView(context);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        rightTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        int padding = DisplayUtils.dp2px(context, 10.0F);
        rightTextView.setPadding(padding, 0, 0, 0);
        // Default label; the view stays hidden until setRightText or setRightTextClickListener
        // shows it.
        rightTextView.setText(R.string.send_sms_code);
        rightTextView.setVisibility(GONE);
        row.addView(rightTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // Math.max keeps the line at least 1 px tall even where 0.5dp converts to less.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, DisplayUtils.dp2px(context, 0.5F))));

        // Indexes 0 to 3 below follow the order of ATTRS; -1 marks an attribute the layout leaves
        // unset.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        CharSequence text = a.getText(0);
        CharSequence hint = a.getText(1);
        int maxLength = a.getInt(2, -1);
        int inputType = a.getInt(3, -1);
        a.recycle();
        if (hint != null) {
            editText.setHint(hint);
        }
        if (inputType != -1) {
            editText.setInputType(inputType);
        }
        // Only a positive maxLength installs a length filter.
        if (maxLength > 0) {
            setInputMaxLength(maxLength);
        }
        // Set after the filter is installed, so layout text longer than maxLength is cut the same
        // way as typed text.
        if (text != null) {
            editText.setText(text);
        }

        // Listeners are added after the initial text, so setting that text does not run
        // updateClearButton; the icon starts hidden anyway.
        setupListeners();
    }

    private void setupListeners() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateClearButton();
            }
        });
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires onTextChanged, which hides the icon again.
                editText.setText("");
            }
        });
    }

    private void updateClearButton() {
        // Both conditions are needed: focus on an empty field, or text without focus, leaves the
        // icon hidden.
        boolean show = editText.hasFocus() && !TextUtils.isEmpty(editText.getText());
        clearButton.setVisibility(show ? VISIBLE : GONE);
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setHint(int hintRes) {
        editText.setHint(hintRes);
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    /** Limits the input to maxLength characters. */
    public void setInputMaxLength(int maxLength) {
        // Replaces every filter the EditText had with this one length filter.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setTextWatcher(TextWatcher watcher) {
        // Adds a watcher rather than replacing one: each call registers another, alongside the one
        // that drives the clear icon.
        editText.addTextChangedListener(watcher);
    }

    /** Shows or hides the divider line; visibility is View.VISIBLE, INVISIBLE or GONE. */
    public void setDivider(int visibility) {
        divider.setVisibility(visibility);
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    /** Shows text as the action on the right. */
    public void setRightText(CharSequence text) {
        rightTextView.setText(text);
        rightTextView.setVisibility(VISIBLE);
    }

    public void setRightTextEnabled(boolean enabled) {
        // Changes only the enabled state, not the visibility or the listener.
        rightTextView.setEnabled(enabled);
    }

    /** Shows the action on the right, labelled 获取验证码 until setRightText names another. */
    public void setRightTextClickListener(OnClickListener listener) {
        rightTextView.setOnClickListener(listener);
        rightTextView.setVisibility(VISIBLE);
    }
}
