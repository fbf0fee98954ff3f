package com.xx.btgame.view.activity;

/** Base of the single-list screens (BaseSingleRecyclerViewActivity); they need nothing beyond BaseActivity. */
public class BasePayActivity extends BaseActivity {
}
