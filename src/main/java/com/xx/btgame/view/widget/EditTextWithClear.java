/*
 * Wraps an inflated EditText and a clear icon in a frame. Hint, initial text and input type come
 * from custom XML attributes. Listeners keep the icon's visibility in step with whether the field
 * has text and focus. Tapping the icon empties the field, and the resulting text change hides the
 * icon again.
 */
package com.xx.btgame.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xx.btgame.R;

public class EditTextWithClear extends FrameLayout {

    public EditText editText;
    public ImageView clearButton;

    public EditTextWithClear(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTextWithClear(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.widget_edit_text_with_clear, this);

        editText = findViewById(R.id.et_input);
        clearButton = findViewById(R.id.iv_clear_text);

        // 读取自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithClear);
        // Attributes are read by position in the EditTextWithClear styleable array: 0 is the hint,
        // 2 the initial text and 1 the input type, which defaults to -1 when absent.
        String hint = a.getString(0);
        String text = a.getString(2);
        int inputType = a.getInteger(1, -1);

        // 设置EditText的属性
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
            // Set by hand because the text watcher is attached only later, in setupListeners, so
            // this setText reaches no watcher of this class.
            clearButton.setVisibility(VISIBLE);  // 默认显示叉
        }
        // A value of -1 means no input type attribute was given, so the layout's own input type is
        // kept.
        if (inputType != -1) {
            editText.setInputType(inputType);
        }

        // Recycled only after all values have been read; the TypedArray must not be used
        // afterwards.
        a.recycle();

        setupListeners();
    }

    public EditText getEditText() {
        return editText;
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public final void setupListeners() {
        // 设置文本改变监听器
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Runs on every edit whatever the focus, so typing shows the icon and emptying the
            // text hides it.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 根据内容是否为空显示或隐藏清除按钮
                if (TextUtils.isEmpty(s)) {
                    clearButton.setVisibility(GONE);
                } else {
                    clearButton.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 设置清除文本点击事件
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting an empty string triggers onTextChanged above, which hides the icon.
                editText.setText("");

            }
        });

        // 设置输入框焦点改变监听器
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            // On focus loss the icon hides even if text remains; on focus gain it reappears only
            // when there is text.
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // 根据焦点状态和内容是否为空显示或隐藏清除按钮
                if (hasFocus && !editText.getText().toString().isEmpty()) {
                    clearButton.setVisibility(VISIBLE);
                } else {
                    clearButton.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * For a String argument Java picks this overload over the CharSequence one, and both simply
     * set the inner EditText.
     */
    public void setText(String text) {
        editText.setText(text);
    }

}
