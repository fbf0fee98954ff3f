/*
 * Shows the signed-in user's recyclable small accounts in a paged list and starts the recycle flow
 * for a chosen account. onCreate inflates the binding, requests the recycle notice, creates the
 * presenter and then builds the views; the adapter pulls each page through presenter.loadData.
 * Logged-out users see a content layout whose title opens the login dialog, and either login path
 * swaps it for the list. EventBus delivers RecycleOperationEvent, which parses the account and
 * shows a notice overlay or opens verification, and RecycleRefreshEvent, which reloads the list.
 */
package com.xx.btgame.module.account_recycle.view.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xx.btgame.R;
import com.xx.btgame.databinding.ActivityAccountRecycleBinding;
import com.xx.btgame.databinding.RecycleNoticeBinding;
import com.xx.btgame.module.account_recycle.adapter.AccountRecycleAdapter;
import com.xx.btgame.view.activity.BaseActivity;

import core.proto.model.GameAccount;
import common.app.core.config.AppConfig;
import app.account.Navigator;
import app.account.UserManager;
import app.game.core.base.login.LikeListener;
import app.login.LoginCallback;
import app.login.LoginDialogHelper;
import core.app.main.module.recycle.contract.AccountRecycleView;
import core.app.main.module.recycle.contract.AccountRecyclePresenter;
import core.app.main.module.recycle.notice.RecycleNoticeManager;
import app.exchange.recycle.RecyclableListPresenter;
import app.recycle.event.RecycleOperationEvent;
import app.recycle.event.RecycleRefreshEvent;
import app.dialog.DialogHelper;
import lib.util.common.DisplayUtils;
import core.util.common.prefs.PreferenceUtils;
import app.base.callback.OnLoadDataCompleteCallback;
import core.list.adapter.paging.load.OnLoadDataListener;
import core.widget.recycler.adapter.multi.entity.DetailItem;
import core.list.adapter.paging.load.empty.EmptyView;
import app.analytics.Analytics;
import com.google.protobuf.InvalidProtocolBufferException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public final class AccountRecycleActivity extends BaseActivity implements AccountRecycleView, LikeListener {

    /**
     * Self reference returned by requestTag.
     */
    public AccountRecycleActivity activity = this;
    /**
     * Stays empty when the intent carries no REPORT_PAGE_NAME extra, so the analytics source is
     * then an empty string.
     */
    public String reportPageName = "";
    public AccountRecycleAdapter adapter;
    public AccountRecyclePresenter presenter;
    public ActivityAccountRecycleBinding binding;
    /**
     * Inflated on first use in showRecycleNotice and reused by later calls.
     */
    public RecycleNoticeBinding recycleNoticeBinding;


    /**
     * onCreate calls this before setViews, so the field is set by the time the adapter's load
     * listener runs presenter.loadData.
     */
    public final void initPresenter() {
        presenter = new RecyclableListPresenter(this);
    }

    @Override
    public AccountRecycleActivity requestTag() {
        return activity;
    }

    /**
     * Can be reached both from the login dialog callback and from onLoginStatusChanged, so it may
     * run more than once after one login.
     */
    public final void showLoggedInContent() {
        // Hides the logged-out layout, shows the list and reloads it through the adapter.
        binding.contentLayout.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        adapter.refresh();
    }

    @Override
    public void onLoginStatusChanged(int result) {
        // Only results 1 and 2 reveal the list; any other value leaves the current views
        // unchanged.
        if (result == 1 || result == 2) {
            showLoggedInContent();
        }
    }

    /**
     * 初始化界面
     */
    public final void setViews() {
        if (getIntent().hasExtra("REPORT_PAGE_NAME")) {
            reportPageName = getIntent().getStringExtra("REPORT_PAGE_NAME");
        }
        Analytics.EventBuilder eb =
                Analytics.getInstance().newEvent();
        eb.put("source", reportPageName);
        // Page-open event, tagged with the source page name read above.
        eb.send(2050);

        binding.titleBar.setTitle("小号回收");
        binding.titleBar.setTitleColor(Color.WHITE);
        binding.titleBar.setTitleBarBackground(binding.titleBar.getResources().getColor(android.R.color.transparent));
        binding.titleBar.setLeftImgRes(R.drawable.arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.titleBar.setRightImgRes(R.drawable.ic_service, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Navigator.openServiceWebPage(AccountRecycleActivity.this, "小号回收");
            }
        });

        binding.firstText.setOnClickListener(v -> {
        });

        binding.secondText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openSimpleWebViewWithDefaults(activity, "",
                        AppConfig.INSTANCE.getRecycleUrl(), false, null, false, 0, 120, null);
                Analytics.getInstance().newEvent().send(2054);
            }
        });


        adapter = new AccountRecycleAdapter();
        // Each page request passes the page number, page size and completion callback straight to
        // the presenter, which fills the adapter through that callback.
        adapter.setOnLoadDataListener(new OnLoadDataListener<DetailItem>() {

            @Override
            public void onLoadData(int pageNo, int pageSize, OnLoadDataCompleteCallback<DetailItem> onLoadDataCompleteCallback) {
                presenter.loadData(pageNo, pageSize, onLoadDataCompleteCallback);
            }
        });

        EmptyView emptyView = new EmptyView();
        emptyView.setContext(this);
        emptyView.setEmptyText("您暂时没有可回收的小号");
        emptyView.setOnStatusClickListener(v -> {
        });
        adapter.setStateView(emptyView);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                // The last item gets 20dp below it and every other item gets 10dp. For example,
                // with 5 items, position 4 gets 20dp and positions 0 to 3 get 10dp.
                int position = parent.getChildLayoutPosition(view);
                if (position == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = DisplayUtils.dp2px(parent.getContext(), 20);
                } else {
                    outRect.bottom = DisplayUtils.dp2px(parent.getContext(), 10);
                }
            }
        });

        // Login state is checked only once, here. A logged-in user never gets the titleText click
        // handler; a logged-out user who signs in elsewhere is handled by onLoginStatusChanged.
        if (!UserManager.INSTANCE.getUserInfo().isLogined()) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginDialogHelper.INSTANCE.showLoginDialog(AccountRecycleActivity.this, new LoginCallback() {
                        @Override
                        public void onResult(int result) {
                            // This callback treats result 0 as success, unlike
                            // onLoginStatusChanged, which checks 1 or 2.
                            if (result == 0) {
                                showLoggedInContent();
                            }
                        }
                    });
                    // Sent as soon as the dialog opens, whatever the login result turns out to be.
                    Analytics.getInstance().newEvent().send(2052);
                }
            });
        }
        // Runs after the adapter, decoration and login-dependent views are all in place.
        onViewsReady();
    }


    /**
     * Listeners are set again on each call, so they capture the latest account, id and name. The
     * overlay is added to the root only when it has no parent, so repeated events do not attach it
     * twice.
     */
    public final void showRecycleNotice(GameAccount gameAccount, String id, String name) {
        if (recycleNoticeBinding == null) {
            recycleNoticeBinding = RecycleNoticeBinding.inflate(getLayoutInflater());
        }
        recycleNoticeBinding.timeView.setText(RecycleNoticeManager.Companion.getInstance().getNoticeContent());
        recycleNoticeBinding.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing by tapping the content clears the checkbox and writes no preference.
                recycleNoticeBinding.checkBox.setChecked(false);
                binding.getRoot().removeView(recycleNoticeBinding.getRoot());
            }
        });
        recycleNoticeBinding.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming removes the overlay, opens verification, then stores the checkbox
                // state. Because false is also written, unchecking the box makes the notice appear
                // again next time.
                binding.getRoot().removeView(recycleNoticeBinding.getRoot());

                Navigator.INSTANCE.openAccountExchangeVerify(gameAccount, 1, id, name);

                if (recycleNoticeBinding.checkBox.isChecked()) {
                    PreferenceUtils.putBoolean("KEY_RECYCLE_NOTICE_NO_MORE_SHOW_AGAIN" + UserManager.INSTANCE.getUserInfo().getUin(), true);
                } else {
                    PreferenceUtils.putBoolean("KEY_RECYCLE_NOTICE_NO_MORE_SHOW_AGAIN" + UserManager.INSTANCE.getUserInfo().getUin(), false);
                }
            }
        });

        // The overlay is sized to fill the activity's root view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (recycleNoticeBinding.getRoot().getParent() == null) {
            binding.getRoot().addView(recycleNoticeBinding.getRoot(), params);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setViews, which reads its views.
        binding = ActivityAccountRecycleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Requested at creation, before any recycle event can read getNoticeContent in
        // showRecycleNotice.
        RecycleNoticeManager.Companion.getInstance().loadNotice();
        initPresenter();
        setViews();

        // Registered only after setViews, so events arrive once the adapter exists; onDestroy
        // removes both registrations.
        EventBus.getDefault().register(this);
        LoginDialogHelper.INSTANCE.addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LoginDialogHelper.INSTANCE.removeListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onRecycleOperationEvent(RecycleOperationEvent event) throws InvalidProtocolBufferException {
        // Events without account data are ignored. A user with an empty phone number gets the bind
        // dialog and goes no further. If parsing fails, parseFrom throws
        // InvalidProtocolBufferException, which this method declares and passes on.
        if (event.getGameAccountData() == null) {
            return;
        }
        if (UserManager.INSTANCE.getUserInfo().getPhoneNum().length() == 0) {
            DialogHelper.showPhoneBindDialog(this, null);
            return;
        }
        GameAccount gameAccount = GameAccount.parseFrom(event.getGameAccountData());
        if (gameAccount != null) {

            // The key ends with the user's uin, so each account keeps its own choice. With no
            // stored value, the default false shows the notice.
            if (!PreferenceUtils.getBoolean("KEY_RECYCLE_NOTICE_NO_MORE_SHOW_AGAIN" + UserManager.INSTANCE.getUserInfo().getUin(), false)) {
                showRecycleNotice(gameAccount, event.getId(), event.getName());
            } else {
                Navigator.INSTANCE.openAccountExchangeVerify(gameAccount, 1, event.getId(), event.getName());
            }
        }
    }

    /**
     * Shares the method name with the handler above; EventBus picks the handler by the parameter's
     * event type.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onRecycleOperationEvent(RecycleRefreshEvent event) {
        //回收刷新
        adapter.refresh();
    }
}
