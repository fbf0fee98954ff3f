/*
 * Binds a favourited post to the card shared by this holder and its subclasses: setData fills the
 * author, VIP mark, time, title, first picture, text and bottom tag, hiding each optional view
 * whose value is empty. Taps on the card or its text open the post's URL in a web view. Every
 * optional view is set both to shown and to hidden, so a reused card keeps nothing from its
 * previous post.
 */
package com.xx.btgame.module.favorite.view.holder;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.databinding.HolderFavoritePostNormalBinding;

import app.account.Navigator;
import app.banner.DateFormatter;
import app.feature.common.favorite.logic.model.FavoritePostItem;
import app.sdk.image.option.ImageOptions;
import core.proto.model.PostBase;
import core.proto.model.PostUser;

/**
 * A favourite post card: the author, the time, the title, the first picture, the text and the
 * bottom tag. A tap on the card or its text opens the post.
 */
public class HolderMyFavoriteNormalPost extends BaseViewHolder<FavoritePostItem> {
  /**
   * Protected so that subclasses of this card can reach its views.
   */
  protected final HolderFavoritePostNormalBinding binding;

  public HolderMyFavoriteNormalPost(View itemView) {
    super(itemView);
    binding = HolderFavoritePostNormalBinding.bind(itemView);
    itemView.setOnClickListener(v -> openPost());
    // The text view takes its own tap block, so taps on the text open the post as well.
    binding.contentText.setOnClickBlock(() -> {
      openPost();
      return false;
    });
  }

  private void openPost() {
    Navigator.openWebViewNoPreTitle(mContext, "", mData.getPost().getBase().getUrl(), true);
  }

  @Override
  public void setData(FavoritePostItem data) {
    super.setData(data);
    PostBase base = data.getPost().getBase();
    PostUser user = data.getPost().getUser();
    binding.userIcon.setImage(user.getAvatar(), ImageOptions.avatar());
    binding.userName.setText(TextUtils.isEmpty(user.getNickName()) ? base.getUserName() : user.getNickName());
    // The VIP mark shows only for a vip level above 0; level 0 or below hides it.
    binding.userVipIcon.setVisibility(user.getVipLevel() > 0 ? View.VISIBLE : View.GONE);
    binding.timeText.setText(DateFormatter.format(base.getTime()));
    if (TextUtils.isEmpty(base.getTitle())) {
      binding.titleText.setVisibility(View.GONE);
    } else {
      binding.titleText.setVisibility(View.VISIBLE);
      binding.titleText.setText(base.getTitle());
    }
    // Guards getPictures(0): with zero pictures the image is hidden rather than read.
    if (base.getPicturesCount() > 0) {
      binding.topImage.setVisibility(View.VISIBLE);
      binding.topImage.setImage(base.getPictures(0).getUrl(), ImageOptions.cover());
    } else {
      binding.topImage.setVisibility(View.GONE);
    }
    if (TextUtils.isEmpty(base.getContent())) {
      binding.contentText.setVisibility(View.GONE);
    } else {
      binding.contentText.setVisibility(View.VISIBLE);
      binding.contentText.setText(base.getContent());
    }
    if (TextUtils.isEmpty(base.getBottomTag())) {
      binding.postTimeText.setVisibility(View.GONE);
    } else {
      binding.postTimeText.setVisibility(View.VISIBLE);
      binding.postTimeText.setText(base.getBottomTag());
    }
  }
}
