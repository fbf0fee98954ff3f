package com.flamingo.basic_lib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text block that is collapsed to the layout's android:maxLines, with an ellipsis, and expands
 * or collapses when tapped. A block listener sees the tap first and may handle it instead.
 */
public class ExpandableTextView extends AppCompatTextView {
    /** Lines shown while collapsed: the maxLines the view was given in its layout. */
    private final int collapsedLines;
    private boolean expanded;
    private OnClickBlock onClickBlock;

    public ExpandableTextView(@NonNull Context context) {
        this(context, null);
    }

    public ExpandableTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        collapsedLines = getMaxLines();
        setEllipsize(TextUtils.TruncateAt.END);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBlock != null && onClickBlock.onBlockClick()) {
                    return;
                }
                setExpanded(!expanded);
            }
        });
    }

    public void setOnClickBlock(OnClickBlock onClickBlock) {
        this.onClickBlock = onClickBlock;
    }

    /** New text starts collapsed. */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        setExpanded(false);
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // setText runs inside the TextView constructor, before collapsedLines is read.
        if (collapsedLines > 0) {
            setMaxLines(expanded ? Integer.MAX_VALUE : collapsedLines);
        }
    }

    /** Called when the text block is tapped. */
    public interface OnClickBlock {
        /** Returns true when the tap is handled; false lets the text expand or collapse. */
        boolean onBlockClick();
    }
}
