package com.xx.btgame.view.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.protobuf.InvalidProtocolBufferException;
import com.xx.btgame.databinding.DownloadManItemBinding;
import com.xx.btgame.model.DownloadInfo;

import base.utils.common.SizeFormatter;
import core.proto.model.GameInfo;
import core.support.util.PackageUtils;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/**
 * A row of the download and update managers: the game, its size or version, how far its
 * download is, its download button and, for a download, a button that deletes it.
 */
public class DownloadViewHolder extends BaseViewHolder<DownloadViewHolder.DownloadData> {
    private final DownloadManItemBinding binding;

    public DownloadViewHolder(View itemView) {
        super(itemView);
        binding = DownloadManItemBinding.bind(itemView);
        binding.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void setData(DownloadData data) {
        super.setData(data);
        GameInfo game;
        try {
            game = GameInfo.parseFrom(data.info.mSoftData);
        } catch (InvalidProtocolBufferException | NullPointerException e) {
            game = GameInfo.getDefaultInstance();
        }
        binding.cover.setImage(game.getBase().getThumbnail().getUrl());
        binding.name.setText(game.getBase().getAppName());
        if (data.update) {
            binding.size.setText(TextUtils.isEmpty(game.getBase().getVersionName())
                    ? "" : "v" + game.getBase().getVersionName());
            binding.rightIcon.setVisibility(View.GONE);
        } else {
            binding.size.setText(SizeFormatter.format(game.getBase().getPackageFile().getSize(), 2));
            binding.rightIcon.setVisibility(View.VISIBLE);
            binding.rightIcon.setOnClickListener(v -> PackageUtils.deleteDownload(data.info.mTaskId));
        }
        binding.speedInfo.setText("");
        binding.updateProgress.setTaskListener((task, action) -> {
            // Download callbacks carry the task; install callbacks carry none.
            if (task != null && task.getTotalSize() > 0) {
                binding.speedInfo.setText(SizeFormatter.format(task.getDownloadedSize(), 1) + "/"
                        + SizeFormatter.format(task.getTotalSize(), 1));
            }
        });
        binding.updateProgress.setGameInfo(game, false);
    }

    /** A row's game as the download bookkeeping keeps it; update rows show the new version. */
    public static class DownloadData extends DetailItem {
        public final DownloadInfo info;
        public final boolean update;

        public DownloadData(DownloadInfo info, boolean update) {
            this.info = info;
            this.update = update;
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }
}
