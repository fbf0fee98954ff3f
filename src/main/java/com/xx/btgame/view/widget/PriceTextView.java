/*
 * Restyles text as it is set. Each setText passes through style(), which puts AbsoluteSizeSpans on
 * RMB symbols and on digit runs. The unstyled text is kept so that a later size change can run the
 * styling again.
 */
package com.xx.btgame.view.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text with a price in it: the RMB symbol and the amount can each be given their own text size
 * (in px); the rest of the text keeps the view's size.
 */
public class PriceTextView extends AppCompatTextView {
    /**
     * Text as last passed to setText, before spans are added.
     */
    private CharSequence rawText;
    private int rmbSymbolSize;
    private int decimalNumberSize;

    public PriceTextView(@NonNull Context context) {
        super(context);
    }

    public PriceTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRMBSymbolSize(int size) {
        rmbSymbolSize = size;
        restyle();
    }

    public void setDecimalNumberSize(int size) {
        decimalNumberSize = size;
        restyle();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Saved before styling so restyle() can start again from the plain text.
        rawText = text;
        super.setText(style(text), type);
    }

    private void restyle() {
        if (rawText != null) {
            // Goes back through the overridden setText, which restyles with the new sizes.
            setText(rawText);
        }
    }

    private CharSequence style(CharSequence text) {
        // With neither size set, the text is shown unchanged.
        if (text == null || (rmbSymbolSize <= 0 && decimalNumberSize <= 0)) {
            return text;
        }
        SpannableString styled = new SpannableString(text);
        int i = 0;
        // Example: in "¥1,299.00 only" the symbol gets rmbSymbolSize, "1,299.00" forms one run
        // sized by decimalNumberSize, and " only" keeps the view's size.
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '¥' || c == '￥') {
                if (rmbSymbolSize > 0) {
                    styled.setSpan(new AbsoluteSizeSpan(rmbSymbolSize), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                i++;
            } else if (Character.isDigit(c)) {
                // An amount runs over digits, decimal points and thousands separators.
                int end = i + 1;
                while (end < text.length() && (Character.isDigit(text.charAt(end)) || text.charAt(end) == '.'
                        || text.charAt(end) == ',')) {
                    end++;
                }
                if (decimalNumberSize > 0) {
                    styled.setSpan(new AbsoluteSizeSpan(decimalNumberSize), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                i = end;
            } else {
                i++;
            }
        }
        return styled;
    }
}
