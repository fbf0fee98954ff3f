package com.xx.btgame.module.message.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.xx.btgame.databinding.ActivityTextAndPictureBinding;
import com.xx.btgame.view.activity.BaseActivity;

import app.sdk.image.option.ImageOptions;

/**
 * A page of text with one picture under it, as Navigator.openTextAndPicture hands them over: the
 * title in the title bar, the text, and the picture when there is an address for it.
 */
public final class TextAndPictureActivity extends BaseActivity {
  public static final String INTENT_KEY_OF_TITLE = "INTENT_KEY_OF_TITLE";
  public static final String INTENT_KEY_OF_CONTENT = "INTENT_KEY_OF_CONTENT";
  public static final String INTENT_KEY_OF_IMAGE_URL = "INTENT_KEY_OF_IMAGE_URL";

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityTextAndPictureBinding binding = ActivityTextAndPictureBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    String title = getIntent().getStringExtra(INTENT_KEY_OF_TITLE);
    String content = getIntent().getStringExtra(INTENT_KEY_OF_CONTENT);
    String imageUrl = getIntent().getStringExtra(INTENT_KEY_OF_IMAGE_URL);

    binding.title.setTitle(title == null ? "" : title);
    binding.title.setLeftImgOnClickListener(v -> finish());
    binding.content.setText(content);
    if (TextUtils.isEmpty(imageUrl)) {
      binding.contentImage.setVisibility(View.GONE);
    } else {
      binding.contentImage.setVisibility(View.VISIBLE);
      binding.contentImage.setImage(imageUrl, ImageOptions.cover());
    }
  }
}
