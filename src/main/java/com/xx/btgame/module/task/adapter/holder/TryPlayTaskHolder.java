/*
 * Binds one TryPlayTaskItem's task into its row on each setData, using the game's base info for
 * the picture, the name and navigation. The task state picks the action text: 2 is done, 1 is
 * continue, and any other value is start.
 */
package com.xx.btgame.module.task.adapter.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;
import com.xx.btgame.databinding.HolderTryPlayTaskItemBinding;

import app.account.Navigator;
import app.network.TryPlayTask;
import app.sdk.image.option.ImageOptions;
import core.proto.model.AppInfo;
import lib.app.core.module.task.model.TryPlayTaskItem;

/**
 * A try-play task: the game's icon and name, the task and its reward, the minutes played so far.
 * Its action opens the game's detail (to download and play it) until the task is done.
 */
public final class TryPlayTaskHolder extends BaseViewHolder<TryPlayTaskItem> {
    private final HolderTryPlayTaskItemBinding binding;

    public TryPlayTaskHolder(View itemView) {
        super(itemView);
        binding = HolderTryPlayTaskItemBinding.bind(itemView);
    }

    @Override
    public void setData(TryPlayTaskItem data) {
        super.setData(data);
        TryPlayTask task = data.getTask();
        AppInfo base = task.getGame().getBase();
        binding.image.setImage(base.getThumbnail().getUrl(), ImageOptions.defaultOptions());
        binding.titleText.setText(task.getTitle());
        binding.descText.setText(base.getAppName());
        binding.rewardText.setText(task.getReward());
        // The bar's maximum is the required minutes and its progress the minutes played, so 12 of
        // 30 fills 40%.
        binding.progressBar.setMax(task.getPlayMinutes());
        binding.progressBar.setProgress(task.getPlayedMinutes());
        // The same two numbers fill the status text, minutes played first.
        binding.statusText.setText(mContext.getString(R.string.try_play_task_progress,
                task.getPlayedMinutes(), task.getPlayMinutes()));
        // Only state 2 disables the action and clears its listener. Both are set on every bind, so
        // a recycled row never keeps a stale listener.
        boolean done = task.getState() == 2;
        binding.actionText.setText(done ? R.string.try_play_task_done
                : task.getState() == 1 ? R.string.try_play_task_continue : R.string.try_play_task_start);
        binding.actionText.setEnabled(!done);
        binding.actionText.setOnClickListener(done ? null : v ->
                Navigator.openGameDetailSimple(mContext, base.getAppName(), base.getPkgName(), base.getId()));
    }
}
