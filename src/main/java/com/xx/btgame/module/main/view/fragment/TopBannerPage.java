package com.xx.btgame.module.main.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.xx.btgame.R;
import com.xx.btgame.databinding.FragmentTopBannerPageBinding;
import com.xx.btgame.module.common.view.fragment.BasePageFragment;

import app.account.Navigator;
import app.ui.tag.view.ApkInfoFormatter;
import app.ui.tag.view.TagLayoutHelper;

import com.protocol.model.BannerInfo;
import com.kit.stat.event.Analytics;

import java.util.ArrayList;

/**
 * description：顶部文件banner page
 */
public final class TopBannerPage extends BasePageFragment {
    public FragmentTopBannerPageBinding binding;
    public final BannerInfo bannerInfo;
    public final int position;

    /**
     * Both values are fixed for the page's lifetime. position is sent as the "position" parameter
     * of the click event.
     */
    public TopBannerPage(BannerInfo bannerInfo, int position) {
        this.bannerInfo = bannerInfo;
        this.position = position;
    }

    public final FragmentTopBannerPageBinding getBinding() {
        return binding;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is inflated with the fragment's own inflater and is not attached to the
        // container. Its root becomes the fragment's view.
        binding = FragmentTopBannerPageBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The placeholder and the error image are the same drawable, so the default icon shows
        // while loading and also when the load fails.
        RequestBuilder glide_request = Glide.with(binding.getRoot().getContext()).load(bannerInfo.getGame().getIconUrl()).placeholder(R.drawable.ic_default_new).error(R.drawable.ic_default_new);
        glide_request.into(binding.bannerImage);
        binding.tvGameItemName.setText(bannerInfo.getGame().getBase().getName());
        // 标签
        binding.llGameInfoRoot.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so the tags are filled once and not again on
                // every frame.
                binding.llGameInfoRoot.getViewTreeObserver().removeOnPreDrawListener(this);
                TagLayoutHelper.INSTANCE.fillTags(binding.flGameTagContainer, bannerInfo.getGame().getTagsList(),binding.llGameInfoRoot.getWidth(),android.R.color.white,2131034222);
                // If fillTags added no child views, for example because the tag list is empty, the
                // same container shows the short description instead.
                if (binding.flGameTagContainer.getChildCount() == 0) {
                    TagLayoutHelper.INSTANCE.setShortDesc(binding.flGameTagContainer, bannerInfo.getGame().getBase().getShortDesc(), 2131034489);
                }
                // Returning true lets the pending draw go ahead.
                return true;
            }
        });

        // 分类/主题
        ArrayList<String> contents = new ArrayList<>();// 内容列表
        // Only the first category and the first subject are shown. The count checks stop get(0)
        // from running on an empty list.
        if (bannerInfo.getGame().getCategoryCount() > 0) {// 第一个分类
            contents.add(bannerInfo.getGame().getCategorysList().get(0).getName());
        }
        if (bannerInfo.getGame().getSubjectCount() > 0) {// 第一个主题
            contents.add(bannerInfo.getGame().getSubjectsList().get(0).getName());
        }
        // The apk info text is always the last entry, so contents holds between one and three
        // entries.
        contents.add(ApkInfoFormatter.format(ApkInfoFormatter.INSTANCE, bannerInfo.getGame(), false, 2, null));

        TagLayoutHelper.INSTANCE.fillContents(contents, binding.llGameItemInfo, 2131034489);

        binding.getRoot().setOnClickListener(view1 -> {
            // The context is read at click time from the current root view.
            Context context = binding.getRoot().getContext();
            Navigator.openGameDetailWithDefaults(context, bannerInfo.getGame().getBase().getName(), bannerInfo.getGame().getBase().getPackageName(), bannerInfo.getGame().getBase().getId(), 0, 16, null);
            Analytics.Event event = Analytics.getInstance().newEvent();
            event.param("position", String.valueOf(position));
            event.param("appName", bannerInfo.getGame().getBase().getName());
            event.param("pkgName", bannerInfo.getGame().getBase().getPackageName());
            event.param("gameID", String.valueOf(bannerInfo.getGame().getBase().getId()));
            event.track(1402);
        });
    }
}
