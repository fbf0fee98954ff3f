/*
 * Renders a welfare post's body as a vertical run of rows, one inflated item view per text line,
 * inside the inflated content layout; setData rebuilds the rows from scratch on each call.
 */
package com.xx.btgame.module.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xx.btgame.databinding.ViewCommunityPostWelfareContentBinding;
import com.xx.btgame.databinding.ViewCommunityPostWelfareItemBinding;

import java.util.List;

/** Body of a welfare post: its title and one row per welfare line. */
public class PostWelfareContentView extends FrameLayout {
    private final ViewCommunityPostWelfareContentBinding binding;

    public PostWelfareContentView(@NonNull Context context) {
        this(context, null);
    }

    public PostWelfareContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = ViewCommunityPostWelfareContentBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /** Shows one row for each line, in order, replacing the previous rows. */
    public void setData(List<String> lines) {
        // Clearing first keeps a second call, as on a reused card, from adding to the old rows; an
        // empty list leaves no rows at all.
        binding.list.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (String line : lines) {
            // Attaching each row to binding.list as it is inflated keeps the rows in list order.
            ViewCommunityPostWelfareItemBinding item = ViewCommunityPostWelfareItemBinding.inflate(inflater, binding.list, true);
            item.text.setText(line);
        }
    }
}
