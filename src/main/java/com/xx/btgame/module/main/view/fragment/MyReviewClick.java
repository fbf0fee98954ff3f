package com.xx.btgame.module.main.view.fragment;

import android.view.View;

import com.xx.btgame.module.message.view.activity.MyCommentActivity;

import app.account.Navigator;

/** 我的点评 on the mine tab: the user's own comments, after login. */
final class MyReviewClick implements View.OnClickListener {
   @Override
   public void onClick(View v) {
      Navigator.INSTANCE.launchActivityIfLoggedIn(v.getContext(), MyCommentActivity.class, null);
   }
}
