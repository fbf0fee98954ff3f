/*
 * Shows a paged list of games, each paired with gift info, and lets a logged-in user claim a
 * game's gift. onCreate builds the view binding and a WelfarePresenter, attaches this activity as
 * the presenter's view, then initView wires up the list adapter. When the adapter needs a page,
 * LoadDataListener saves the adapter's completion callback in loadCallback and asks the presenter
 * for the data. The presenter answers through showWelfareList, which converts the results and
 * hands them to that saved callback. A claim starts in onCallback and finishes in onReceiveGift,
 * which updates the matching row.
 */
package com.xx.btgame.module.game_list.view.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xx.btgame.R;
import com.xx.btgame.databinding.ActivityGameList648Binding;
import com.xx.btgame.module.common.view.widget.FavouriteDownloadButton;
import com.xx.btgame.module.game_list.view.adapter.SpecialGameListAdapter;
import com.xx.btgame.view.activity.BaseActivity;

import app.login.LoginCallback;
import app.login.LoginDialogHelper;
import app.account.Navigator;
import app.account.UserManager;
import common.app.core.config.AppConfig;
import app.recycle.event.GameItemData;
import core.app.main.module.welfare.bean.ButtonParams;
import shared.app.core.module.gamelist.model.GameListItem;
import app.common.core.module.welfare.contract.WelfarePresenterContract;
import app.common.core.module.welfare.contract.WelfareView;
import app.welfare.presenter.WelfarePresenter;
import app.util.ToastUtils;
import core.proto.model.AppInfo;
import core.proto.model.GameInfo;
import core.proto.model.GiftInfo;
import app.base.model.WelfareInfo;
import app.base.model.host.UiHost;
import app.base.callback.OnLoadDataCompleteCallback;
import core.list.adapter.paging.load.OnLoadDataListener;
import core.widget.recycler.adapter.multi.entity.DetailItem;
import core.list.adapter.paging.load.empty.EmptyView;
import app.analytics.Analytics;
import core.support.ui.dialog.loading.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 送648 游戏列表
 */
public final class GameList648Activity extends BaseActivity implements FavouriteDownloadButton.OnButtonCallback, WelfareView {
    public ActivityGameList648Binding binding;
    public WelfarePresenterContract presenter;
    public SpecialGameListAdapter adapter;
    /**
     * Completion callback of the most recent page request. Each onLoadData overwrites it, so
     * showWelfareList answers the latest request, and onDestroy clears it.
     */
    public OnLoadDataCompleteCallback<DetailItem> loadCallback;

    /**
     * Handles the login dialog result. A ret of 0 reloads the whole list through the adapter's
     * refresh; any other value leaves the list unchanged.
     */
    static final class LoginResultCallback implements LoginCallback {
        private final GameList648Activity activity;

        LoginResultCallback(GameList648Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(int ret) {
            if (ret == 0) {
                BaseQuickAdapter baseQuickAdapter = this.activity.adapter;
                if (baseQuickAdapter != null) {
                    baseQuickAdapter.refresh();
                }
            }
        }
    }

    /**
     * Paging hook that the adapter calls with a start index and a page size.
     */
    static final class LoadDataListener implements OnLoadDataListener<DetailItem> {
        private final GameList648Activity activity;

        LoadDataListener(GameList648Activity activity) {
            this.activity = activity;
        }

        @Override
        public final void onLoadData(int index, int size, OnLoadDataCompleteCallback<DetailItem> loadCompleteCallback) {
            this.activity.loadCallback = loadCompleteCallback;
            WelfarePresenterContract welfarePresenterContract = this.activity.presenter;
            // The stored callback matters because showWelfareList reads loadCallback when the page
            // arrives.
            welfarePresenterContract.loadWelfareList(2, index, size, loadCompleteCallback);
        }
    }

    static final class BackClickListener implements View.OnClickListener {
        private final GameList648Activity activity;

        BackClickListener(GameList648Activity gameList648Activity) {
            this.activity = gameList648Activity;
        }

        @Override
        public final void onClick(View view) {
            this.activity.onBackPressed();
        }
    }

    static final class RuleClickListener implements View.OnClickListener {
        private final GameList648Activity activity;

        RuleClickListener(GameList648Activity gameList648Activity) {
            this.activity = gameList648Activity;
        }

        @Override
        public final void onClick(View view) {
            // Opens the rules URL from AppConfig in a web view with an empty title, then records
            // an analytics event.
            Navigator.openSimpleWebViewWithDefaults(this.activity, "", AppConfig.INSTANCE.getRulesUrl(), false, null, false, 0, 120, null);
            Analytics instance = Analytics.getInstance();
            instance.newEvent().send(1424);
        }
    }

    static final class RecordClickListener implements View.OnClickListener {
        private final GameList648Activity activity;

        RecordClickListener(GameList648Activity gameList648Activity) {
            this.activity = gameList648Activity;
        }

        @Override
        public final void onClick(View view) {
            Navigator.openMyGift(this.activity);
            Analytics instance = Analytics.getInstance();
            instance.newEvent().send(1425);
        }
    }

    /**
     * Adds 36dp of space below the last row, and above it as well when the last row is also the
     * first. Example: at density 2.0 the offset is 72px. With 3 items only position 2 gets 72px at
     * the bottom; with 1 item, position 0 gets 72px at the top and the bottom.
     */
    static final class BottomSpaceDecoration extends RecyclerView.ItemDecoration {

        // 最后一项底部留出间距
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int dpSize = getDpToIntPixel(view.getContext(), 36.0f);
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            RecyclerView.Adapter adapter = parent.getAdapter();
            if (adapter != null) {
                if (childAdapterPosition == adapter.getItemCount() - 1) {
                    if (childAdapterPosition == 0) {
                        outRect.set(0, dpSize, 0, dpSize);
                    } else {
                        outRect.set(0, 0, 0, dpSize);
                    }
                }
            }
        }

        private int getDpToIntPixel(Context context, float dp) {
            // applyDimension returns a float and the cast truncates it, e.g. 36dp at density 1.5
            // gives 54.0, which becomes 54.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityGameList648Binding activityGameList648Binding = ActivityGameList648Binding.inflate(getLayoutInflater());
        this.binding = activityGameList648Binding;
        setContentView(activityGameList648Binding.getRoot());
        // The presenter is created and attached before initView, so the LoadDataListener
        // registered there finds a non-null presenter when the adapter first asks for data.
        WelfarePresenterContract welfarePresenterContract = new WelfarePresenter();
        this.presenter = welfarePresenterContract;
        welfarePresenterContract.attach(this);
        initView();
    }

    public final void initView() {
        setDarkStatusBar();
        ActivityGameList648Binding activityGameList648Binding = this.binding;
        activityGameList648Binding.titleBar.setTitleBarBackground(activityGameList648Binding.titleBar.getResources().getColor(R.color.color_ff0123));
        activityGameList648Binding.titleBar.setTextColor(activityGameList648Binding.titleBar.getResources().getColor(android.R.color.white));
        activityGameList648Binding.titleBar.setImgTint(activityGameList648Binding.titleBar.getResources().getColor(android.R.color.white));
        activityGameList648Binding.titleBar.setTitle("送648");
        activityGameList648Binding.titleBar.setLeftImgRes(R.drawable.icon_back_white, new BackClickListener(this));
        activityGameList648Binding.priceDesc.setText(getResources().getString(R.string.activity_rule));
        activityGameList648Binding.priceDesc.setOnClickListener(new RuleClickListener(this));
        activityGameList648Binding.priceDesc2.setText(getResources().getString(R.string.gain_record));
        activityGameList648Binding.priceDesc2.setOnClickListener(new RecordClickListener(this));
        // The adapter is built with the layout's NestedScrollView, and an EmptyView using the
        // list's context serves as its state view.
        this.adapter = new SpecialGameListAdapter(activityGameList648Binding.gameListNestedScrollView);
        EmptyView gameListFooterHelper = new EmptyView();
        gameListFooterHelper.setContext(activityGameList648Binding.topAppsRecyclerView.getContext());
        BaseQuickAdapter adapter = this.adapter;
        adapter.setStateView(gameListFooterHelper);
        BaseQuickAdapter adapter2 = this.adapter;
        // Registering this listener is what lets the adapter pull pages, and each request goes
        // through the presenter.
        adapter2.setOnLoadDataListener(new LoadDataListener(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        RecyclerView recyclerView = activityGameList648Binding.topAppsRecyclerView;
        recyclerView.setLayoutManager(linearLayoutManager);
        SpecialGameListAdapter specialGameListAdapter = this.adapter;
        // The adapter keeps this activity as its button callback, which is how a row's button
        // reaches onCallback.
        specialGameListAdapter.setListener(this);
        activityGameList648Binding.topAppsRecyclerView.setAdapter(this.adapter);
        activityGameList648Binding.topAppsRecyclerView.addItemDecoration(new BottomSpaceDecoration());
        RecyclerView recyclerView2 = activityGameList648Binding.topAppsRecyclerView;
        recyclerView2.setNestedScrollingEnabled(false);
        RecyclerView recyclerView3 = activityGameList648Binding.topAppsRecyclerView;
        recyclerView3.setFocusable(false);
        Analytics instance = Analytics.getInstance();
        instance.newEvent().send(1414);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WelfarePresenterContract welfarePresenterContract = this.presenter;
        // Clearing loadCallback after detaching means a showWelfareList call that arrives late
        // hands nothing to the adapter.
        welfarePresenterContract.detach();
        this.loadCallback = null;
    }

    @Override
    public void onCallback(ButtonParams buttonParams) {
        // A logged-in user claims at once: a loading dialog appears, the presenter is asked for
        // the gift by app id, and an event records the game ID and name. onReceiveGift dismisses
        // the dialog. Anyone else gets the login dialog. A successful login only refreshes the
        // list, so the button must be pressed again to claim.
        if (UserManager.INSTANCE.getUserInfo().isLogined()) {
            LoadingDialog.getInstance().show("领取中...");
            WelfarePresenterContract welfarePresenterContract = this.presenter;
            welfarePresenterContract.receiveGift(buttonParams.getAppId());
            Analytics.EventBuilder newEvent = Analytics.getInstance().newEvent();
            newEvent.put("gameID", String.valueOf(buttonParams.getAppId()));
            newEvent.put("appName", buttonParams.getAppName());
            newEvent.send(1416);
            return;
        }
        LoginDialogHelper.INSTANCE.showLoginDialog(this, new LoginResultCallback(this));
    }

    @Override
    public void onReceiveGift(long appId, GiftInfo info, String msg) {
        LoadingDialog.getInstance().dismiss();
        // A null or empty message shows no toast, because TextUtils.isEmpty treats both as empty.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
        BaseQuickAdapter baseQuickAdapter = this.adapter;
        if (baseQuickAdapter == null) {
            return;
        }
        List<DetailItem> data = baseQuickAdapter.getData();
        if (data == null) {
            return;
        }
        // 找到该游戏对应的条目，写入领取到的礼包信息
        boolean found = false;
        int position = 0;
        for (DetailItem detailItem : data) {
            if (detailItem instanceof GameListItem) {
                GameListItem gameListItem = (GameListItem) detailItem;
                GameItemData gameItemData = gameListItem.getGameItemData();
                GameInfo gameInfo;
                AppInfo appInfo;
                long itemAppId;
                if (gameItemData != null && (gameInfo = gameItemData.getGame()) != null && (appInfo = gameInfo.getBase()) != null) {
                    itemAppId = appInfo.getId();
                } else {
                    // A row missing its item data, game or base counts as app id 0, so it can
                    // match only a claim for app id 0.
                    itemAppId = 0L;
                }
                if (itemAppId == appId) {
                    gameListItem.setContent(info.getContent());
                    gameListItem.setTitle(info.getTitle());
                    gameListItem.setCode(info.getCode());
                    found = true;
                    break;
                }
            }
            // position counts every entry, including those that are not GameListItem, so at the
            // break it equals the entry's index in data. Example: a match on the third entry stops
            // with position 2.
            position++;
        }
        // If no row matched, nothing is redrawn, though the toast above has already been shown.
        if (found) {
            RecyclerView.Adapter recyclerAdapter = this.adapter;
            if (recyclerAdapter != null) {
                recyclerAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void showWelfareList(int page, String bannerDesc, List<WelfareInfo> welfareInfoList) {
        // Each WelfareInfo becomes one GameListItem, in the same order, carrying its game wrapped
        // in GameItemData plus the gift's code, title and content.
        ArrayList arrayList = new ArrayList();
        for (WelfareInfo item : welfareInfoList) {
            GameItemData gameItemData = new GameItemData();
            GameInfo game = item.getGame();
            gameItemData.setGame(game);
            GameListItem gameListItem = new GameListItem();
            GiftInfo gift = item.getGift();
            gameListItem.setCode(gift.getCode());
            GiftInfo gift2 = item.getGift();
            gameListItem.setTitle(gift2.getTitle());
            GiftInfo gift3 = item.getGift();
            gameListItem.setContent(gift3.getContent());
            gameListItem.setGameItemData(gameItemData);
            arrayList.add(gameListItem);
        }
        OnLoadDataCompleteCallback<DetailItem> loadCompleteCallback = this.loadCallback;
        // With no stored callback, as after onDestroy, the converted list is dropped. An empty
        // input still reports success with an empty list.
        if (loadCompleteCallback != null) {
            loadCompleteCallback.onLoadSuccess(arrayList);
        }
    }

    @Override
    public UiHost getViewOwner() {
        // The activity itself is the UI host the presenter works with.
        return this;
    }
}
