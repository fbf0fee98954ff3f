/*
 * Supplies the base single-list activity with the title and the list for the user's questions. The
 * list is built from a fresh question presenter, the question adapter class, a divider decoration,
 * an empty-state text, a white background and a vertical linear layout.
 */
package com.xx.btgame.module.message.view.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.xx.btgame.R;
import com.xx.btgame.module.message.view.adapter.MyQuestionAdapter;
import com.xx.btgame.view.activity.BaseSingleRecyclerViewActivity;
import com.xx.btgame.view.widget.recycler.CommonRecyclerViewDecoration;

import shared.game.app.module.message.presenter.MyQuestionPresenter;
import shared.game.app.view.widget.recycler.CommonRecyclerView;

/** 我的问答: the messages about the user's own questions, built by the base single-list activity. */
public final class MyQuestionAndAnswerActivity extends BaseSingleRecyclerViewActivity {
  @NonNull
  @Override
  public String getTitleText() {
    return "我的问答";
  }

  @NonNull
  @Override
  public CommonRecyclerView<?> createContentView() {
    // The adapter goes in as a class rather than an instance, while the presenter is a new
    // instance on each call.
    CommonRecyclerView.Builder builder = new CommonRecyclerView.Builder(this, new MyQuestionPresenter(),
      MyQuestionAdapter.class);
    builder.setItemDecoration(new CommonRecyclerViewDecoration(this));
    builder.setEmptyText("你还没有提过问题哦");
    builder.setBackgroundColor(getResources().getColor(R.color.white));
    builder.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    return builder.build();
  }
}
