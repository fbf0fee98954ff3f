/*
 * Supplies the base single-list activity with its title and its list. The list is built from a
 * fresh post presenter, the post adapter class, a divider decoration, an empty-state text, a white
 * background and a vertical linear layout.
 */
package com.xx.btgame.module.message.view.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.xx.btgame.R;
import com.xx.btgame.module.message.view.adapter.MyPostAdapter;
import com.xx.btgame.view.activity.BaseSingleRecyclerViewActivity;
import com.xx.btgame.view.widget.recycler.CommonRecyclerViewDecoration;

import shared.game.app.module.message.presenter.MyPostPresenter;
import shared.game.app.view.widget.recycler.CommonRecyclerView;

/** 我的帖子: the messages about the user's own posts, built by the base single-list activity. */
public final class MyPostActivity extends BaseSingleRecyclerViewActivity {
  @NonNull
  @Override
  public String getTitleText() {
    return "我的帖子";
  }

  @NonNull
  @Override
  public CommonRecyclerView<?> createContentView() {
    CommonRecyclerView.Builder builder = new CommonRecyclerView.Builder(this, new MyPostPresenter(),
      MyPostAdapter.class);
    builder.setItemDecoration(new CommonRecyclerViewDecoration(this));
    builder.setEmptyText("你还没有发布过帖子哦");
    builder.setBackgroundColor(getResources().getColor(R.color.white));
    // The layout is vertical and not reversed, so the first row sits at the top and the list grows
    // downward.
    builder.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    return builder.build();
  }
}
