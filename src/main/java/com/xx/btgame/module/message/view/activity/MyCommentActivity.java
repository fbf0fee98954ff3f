/*
 * Supplies the "my reviews" screen to the single-list base activity. It gives a fixed title and a
 * vertical CommonRecyclerView whose rows come from MyCommentPresenter through MyCommentAdapter.
 */
package com.xx.btgame.module.message.view.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.xx.btgame.R;
import com.xx.btgame.module.message.view.adapter.MyCommentAdapter;
import com.xx.btgame.view.activity.BaseSingleRecyclerViewActivity;
import com.xx.btgame.view.widget.recycler.CommonRecyclerViewDecoration;

import shared.game.app.module.message.presenter.MyCommentPresenter;
import shared.game.app.view.widget.recycler.CommonRecyclerView;

public final class MyCommentActivity extends BaseSingleRecyclerViewActivity {
  @NonNull
  @Override
  public String getTitleText() {
    return "我的点评";
  }

  @NonNull
  @Override
  public CommonRecyclerView<?> createContentView() {
    // The builder takes the adapter class rather than an instance. The list shows the given empty
    // text on a white background, with the shared divider decoration between rows.
    CommonRecyclerView.Builder builder = new CommonRecyclerView.Builder(this, new MyCommentPresenter(),
      MyCommentAdapter.class);
    builder.setItemDecoration(new CommonRecyclerViewDecoration(this));
    builder.setEmptyText("您还没有发布过点评哦");
    builder.setBackgroundColor(getResources().getColor(R.color.white));
    builder.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    CommonRecyclerView<?> recyclerView = builder.build();
    return recyclerView;
  }
}
