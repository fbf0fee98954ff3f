/*
 * Lists the user's recycle records in a paged list and handles redeeming a record. initPresenter
 * runs before initViews, and the adapter pulls each page through presenter.loadData. A RedeemEvent
 * from EventBus builds a confirm message from the record. After the user confirms, the presenter's
 * redeem result comes back through onExchangeApplySuccess or onExchangeApplyFail. Success posts
 * RecycleRefreshEvent, which AccountRecycleActivity handles by reloading its list, and shows a
 * success dialog.
 */
package com.xx.btgame.module.account_recycle.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xx.btgame.R;
import com.xx.btgame.databinding.ActivityRecycleRecordBinding;
import com.xx.btgame.module.account_recycle.adapter.AccountRecycleRecordAdapter;
import com.xx.btgame.view.activity.BaseActivity;

import core.proto.model.AppInfo;
import core.proto.model.GameAccount;
import app.account.Navigator;
import core.app.main.module.recycle.contract.RecycleRecordPresenter;
import core.app.main.module.recycle.contract.RecycleRecordView;
import app.exchange.recycle.ExchangeGamePresenter;
import app.recycle.event.RecycleRefreshEvent;
import app.recycle.event.RedeemEvent;
import app.banner.AmountFormatter;
import app.dialog.DialogConfig;
import app.dialog.DialogHelper;
import lib.util.common.DisplayUtils;
import app.util.ToastUtils;
import app.base.callback.OnLoadDataCompleteCallback;
import core.list.adapter.paging.load.OnLoadDataListener;
import core.widget.recycler.adapter.multi.entity.DetailItem;
import core.list.adapter.paging.load.empty.EmptyView;
import app.analytics.Analytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 回收记录列表
 */
public final class RecycleRecordActivity extends BaseActivity implements RecycleRecordView {

    /**
     * The page shows recycle records. A RedeemEvent opens a confirm dialog, then presenter.redeem
     * runs, and onExchangeApplySuccess or onExchangeApplyFail reports the outcome.
     */
    public final RecycleRecordActivity view = this;
    /**
     * Created in initPresenter and read through getPresenter from the load listener and the
     * confirm dialog.
     */
    public RecycleRecordPresenter presenter;
    /**
     * Built in initViews; the success dialog checks it for null before refreshing.
     */
    public AccountRecycleRecordAdapter adapter;
    public ActivityRecycleRecordBinding binding;

    /**
     * Used by the anonymous callbacks, so they read the current field value when they run.
     */
    public final AccountRecycleRecordAdapter getAdapter() {
        return adapter;
    }

    public final RecycleRecordPresenter getPresenter() {
        return presenter;
    }

    /**
     * Must run before initViews so the load listener and redeem calls find a presenter; init keeps
     * this order.
     */
    public final void initPresenter() {
        presenter = new ExchangeGamePresenter(this);
    }

    @Override
    public RecycleRecordActivity requestTag() {
        return view;
    }

    public final void initViews() {
        binding.titleBar.setTitleBarBackground(binding.titleBar.getResources().getColor(android.R.color.transparent));
        binding.titleBar.setTitle("回收记录");
        binding.titleBar.setLeftImgRes(R.drawable.ic_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.titleBar.setRightText("我的平台币");
        binding.titleBar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().newEvent().send(2057);
                Navigator.openBill(RecycleRecordActivity.this);
            }
        });
        adapter = new AccountRecycleRecordAdapter();
        EmptyView emptyView = new EmptyView();
        emptyView.setContext(this);
        emptyView.setEmptyText("暂无回收记录");
        adapter.setStateView(emptyView);
        adapter.setOnLoadDataListener(new OnLoadDataListener<DetailItem>() {
            @Override
            public void onLoadData(int pageNo, int pageSize, OnLoadDataCompleteCallback<DetailItem> onLoadDataCompleteCallback) {
                // The presenter is looked up on every page request, not captured when the listener
                // is created.
                RecycleRecordPresenter presenter = getPresenter();
                presenter.loadData(pageNo, pageSize, onLoadDataCompleteCallback);
            }
        });
        binding.recordList.setAdapter(adapter);
        binding.recordList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.recordList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                int position = parent.getChildLayoutPosition(view);
                // The last record gets 20dp bottom spacing and the others get 10dp, the same rule
                // as the recyclable-account list.
                if (position == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = DisplayUtils.dp2px(RecycleRecordActivity.this, 20);
                } else {
                    outRect.bottom = DisplayUtils.dp2px(RecycleRecordActivity.this, 10);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRecycleRecordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        init();
        // Registration comes after init, so a RedeemEvent always finds the presenter and views
        // ready.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public final void init() {
        initPresenter();
        initViews();
    }

    @Override
    public void onExchangeApplyFail(int resultCode, String resultMsg) {
        // Code 1012 shows the recharge dialog with the server's message. Any other code shows the
        // message as a toast, or the fixed fallback text when the message is null or empty; for
        // example, code 500 with an empty message shows the fallback.
        if (resultCode == 1012) {
            showRechargeDialog(resultMsg);
        } else if (!TextUtils.isEmpty(resultMsg)) {
            ToastUtils.show(resultMsg);
        } else {
            ToastUtils.show("赎回失败，请稍后再试");
        }
    }

    @Override
    public void onExchangeApplySuccess() {
        // Neither cancelable nor given a negative button, so only the positive button closes it.
        DialogConfig dialogConfig = new DialogConfig();
        dialogConfig.setCancelable(false);
        dialogConfig.setHideNegative(true);
        dialogConfig.setMessage(getString(R.string.exchange_success));
        dialogConfig.setPositiveText(getString(R.string.ok));
        dialogConfig.setCallback(new DialogConfig.Callback() {
            @Override
            public void onPositive(Dialog dialog, Context context) {
                dialog.dismiss();
                // The list reloads only when the user confirms and the adapter and its RecyclerView
                // are both non-null.
                if (getAdapter() != null && getAdapter().getRecyclerView() != null) {
                    getAdapter().refresh();
                }
            }

            @Override
            public void onNegative(Dialog dialog, Context context) {
                dialog.dismiss();
            }
        });
        // Posted before the dialog is shown, so a registered AccountRecycleActivity reloads right
        // away, without waiting for the user to confirm here.
        EventBus.getDefault().post(new RecycleRefreshEvent());
        DialogHelper.showConfigDialog(this, dialogConfig);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onRedeemOperationEvent(RedeemEvent event) {
        // A null record is ignored; gameUin and base are read without null checks.
        if (event.getRecord() == null) return;
        GameAccount gameAccount = event.getRecord().getGameUin();
        // The prompt includes the recycle amount from the record's account, formatted by
        // AmountFormatter.
        String message = "赎回需要支付您回收所得的平台币" + AmountFormatter.format(gameAccount.getRecycleAmount(), 2) + "，\n是否确认赎回？";
        long recordId = event.getRecord().getId();
        AppInfo appInfo = event.getRecord().getBase();
        String appName = appInfo.getAppName();
        AppInfo appInfo1 = event.getRecord().getBase();
        String pkgName = appInfo1.getPkgName();
        showExchangeConfirm(recordId, message, appName, pkgName);
    }

    /**
     * Collects the record id, app name and package name, which are passed unchanged to
     * presenter.redeem once the user confirms; cancelling only closes the dialog.
     */
    public final void showExchangeConfirm(long recordId, String message, String appName, String pkgName) {
        DialogConfig dialogConfig = new DialogConfig();
        dialogConfig.setCancelable(false);
        dialogConfig.setMessage(message);
        dialogConfig.setPositiveText(getString(R.string.exchange));
        dialogConfig.setNegativeText(getString(R.string.canDoThat));
        dialogConfig.setCallback(new DialogConfig.Callback() {
            @Override
            public void onPositive(Dialog dialog, Context context) {
                dialog.dismiss();
                // A loading dialog covers the redeem request; hideLoading hides it.
                showDialog();
                getPresenter().redeem(recordId, appName, pkgName);
            }

            @Override
            public void onNegative(Dialog dialog, Context context) {
                dialog.dismiss();
            }
        });
        DialogHelper.showConfigDialog(this, dialogConfig);
    }

    @Override
    public void hideLoading() {
        // Invoked through the view contract once the redeem request finishes.
        dismissDialogOnUi();
    }

    /**
     * Not cancelable; the positive button opens recharge through Navigator.openRechargeIfLoggedIn
     * with a null second argument, and the negative button only closes the dialog.
     */
    public final void showRechargeDialog(String message) {
        DialogConfig rechargeConfig = new DialogConfig();
        rechargeConfig.setCancelable(false);
        rechargeConfig.setMessage(message);
        rechargeConfig.setPositiveText(getString(R.string.bt_recharge_hint));
        rechargeConfig.setNegativeText(getString(R.string.canDoThat));
        rechargeConfig.setCallback(new DialogConfig.Callback() {
            @Override
            public void onPositive(Dialog dialog, Context context) {
                dialog.dismiss();
                Navigator.openRechargeIfLoggedIn(RecycleRecordActivity.this, null);
            }

            @Override
            public void onNegative(Dialog dialog, Context context) {
                dialog.dismiss();
            }
        });
        DialogHelper.showConfigDialog(this, rechargeConfig);
    }
}
