/*
 * Shows one game from a BannerInfo as a banner page: its thumbnail loaded with Glide, its name, a
 * tag row sized to the measured width, and a line of category, subject and package info.
 * onCreateView creates the view binding and onViewCreated fills every view from it, so the binding
 * field stays null until the view exists. Tapping anywhere on the page opens the game's detail
 * screen and sends an analytics event that carries the page position.
 */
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
import app.analytics.Analytics;

import java.util.ArrayList;

/**
 * description：顶部文件banner page
 */
public final class TopBannerPage extends BasePageFragment {
    /**
     * Set in onCreateView and read by getBinding, onViewCreated and both listeners registered
     * there.
     */
    public FragmentTopBannerPageBinding binding;
    public final BannerInfo bannerInfo;
    /**
     * Used only as the "position" value of the click analytics event.
     */
    public final int position;

    public TopBannerPage(BannerInfo bannerInfo, int position) {
        this.bannerInfo = bannerInfo;
        this.position = position;
    }

    public final FragmentTopBannerPageBinding getBinding() {
        return binding;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the fragment's own getLayoutInflater and no parent, so the inflater and
        // container passed in are not used.
        binding = FragmentTopBannerPageBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The placeholder and the error drawable are the same resource, so a failed thumbnail load
        // looks the same as one still loading.
        RequestBuilder glide_request = Glide.with(binding.getRoot().getContext()).load(bannerInfo.getGame().getBase().getThumbnail().getUrl()).placeholder(R.drawable.ic_default_new).error(R.drawable.ic_default_new);
        glide_request.into(binding.ivReplace);
        binding.scrollTv.setText(bannerInfo.getGame().getBase().getAppName());
        // 标签
        binding.llContent1.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so tags are filled only once, on the first
                // pre-draw, when llContent1 already has a measured width; fillTags is given that
                // width to lay the tags out.
                binding.llContent1.getViewTreeObserver().removeOnPreDrawListener(this);
                TagLayoutHelper.INSTANCE.fillTags(binding.flowLayout, bannerInfo.getGame().getTagsList(),binding.llContent1.getWidth(),android.R.color.white,2131034222);
                // When fillTags added no child to the flow layout, the game's short description
                // takes the tag row's place.
                if (binding.flowLayout.getChildCount() == 0) {
                    TagLayoutHelper.INSTANCE.setShortDesc(binding.flowLayout, bannerInfo.getGame().getBase().getShortDesc(), 2131034489);
                }
                // Returning true lets the current frame draw after the tags have been added.
                return true;
            }
        });

        // 分类/主题
        ArrayList<String> contents = new ArrayList<>();// 内容列表
        // Holds at most three entries, in this order: first category, first subject, formatted
        // package info; for example, a game with two categories and no subjects gives [category 0,
        // package info].
        if (bannerInfo.getGame().getCategorysCount() > 0) {// 第一个分类
            contents.add(bannerInfo.getGame().getCategorysList().get(0).getName());
        }
        if (bannerInfo.getGame().getSubjectsCount() > 0) {// 第一个主题
            contents.add(bannerInfo.getGame().getSubjectsList().get(0).getName());
        }
        contents.add(ApkInfoFormatter.INSTANCE.format(bannerInfo.getGame().getBase(), false));

        TagLayoutHelper.INSTANCE.fillContents(contents, binding.llContent2, 2131034489);

        binding.getRoot().setOnClickListener(view1 -> {
            Context context = binding.getRoot().getContext();
            // Opens the detail screen using the game's name, package name and id together with the
            // fixed values 0, 16 and null.
            Navigator.openGameDetailWithDefaults(context, bannerInfo.getGame().getBase().getAppName(), bannerInfo.getGame().getBase().getPkgName(), bannerInfo.getGame().getBase().getId(), 0, 16, null);
            Analytics.EventBuilder event = Analytics.getInstance().newEvent();
            event.put("position", String.valueOf(position));
            event.put("appName", bannerInfo.getGame().getBase().getAppName());
            event.put("pkgName", bannerInfo.getGame().getBase().getPkgName());
            event.put("gameID", String.valueOf(bannerInfo.getGame().getBase().getId()));
            // Every value in the event is a string; position and id are converted with
            // String.valueOf.
            event.send(1402);
        });
    }
}
