/*
 * Shows a game's open-server list as a two-column grid in the game detail screen and supplies its
 * empty-state text. The constructor builds the adapter. initPresenter binds an
 * OpenServerPresenterImpl to this view and to the current soft data, and loadData passes paging
 * requests to that presenter. onServerListLoaded picks the no-data heading and tip from the soft
 * data's open-service info, and posts a ServerRefreshEvent on the default EventBus when servers
 * arrived. onViewCreated sets up the grid and its spacing rules.
 */
package com.xx.btgame.module.game_detail.view.fragment;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xx.btgame.module.open.view.adapter.GameOpenServerAdapter;

import app.recycle.event.ServerRefreshEvent;
import app.game.core.module.open.contract.OpenServerPresenter;
import app.game.core.module.open.contract.OpenServerView;
import app.game.core.module.open.presenter.OpenServerPresenterImpl;
import app.base.callback.OnLoadDataCompleteCallback;
import app.util.ApplicationUtils;
import lib.util.common.DisplayUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public final class GameDetailSubOpenGameServerFragment extends GameDetailSubBaseFragment implements OpenServerView {
    /**
     * Created once in the constructor and returned by getAdapter; the item decoration reads its
     * data size to decide margins.
     */
    public GameOpenServerAdapter adapter;

    /**
     * Null until initPresenter runs; loadData and onDestroy dereference it, so initPresenter has
     * to come first.
     */
    public OpenServerPresenter presenter;

    public GameDetailSubOpenGameServerFragment() {
        GameOpenServerAdapter adapter = new GameOpenServerAdapter();
        // The page size of 16 is set before anything can load.
        adapter.setPageSize(16);
        this.adapter = adapter;
    }

    @Override
    public void initPresenter() {
        // A new presenter is made on each call, bound to this fragment as its view and given the
        // same soft data the no-data text reads from.
        presenter = new OpenServerPresenterImpl();
        presenter.attachView(this);
        presenter.setSoftData(getSoftData());
    }

    @Override
    public void loadData(int page, int size, OnLoadDataCompleteCallback<?> onLoadDataCompleteCallback) {
        // Page, size and callback go straight to the presenter unchanged.
        presenter.loadData(page, size, onLoadDataCompleteCallback);
    }

    @Override
    public GameOpenServerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view link made in initPresenter.
        presenter.detachView();
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onServerListLoaded(List data) {
        // Type 1 open-service info supplies its own tip as the subtitle. When the info is absent
        // or has any other type, a fixed heading and tip are used. Both branches share the same
        // colours and sizes: a 16dp bold heading and a 13dp subtitle, converted to pixels.
        if (getSoftData().hasOpenServiceInfo() && getSoftData().getOpenServiceInfo().getType() == 1) {
            getNoDataView().setNoDataContent("动态开服", getResources().getColor(2131034221),
                    DisplayUtils.dp2px(ApplicationUtils.getContext(), 16),
                    Typeface.defaultFromStyle(Typeface.BOLD),
                    getSoftData().getOpenServiceInfo().getTip(),
                    getResources().getColor(2131034225),
                    DisplayUtils.dp2px(ApplicationUtils.getContext(), 13));

        } else {
            getNoDataView().setNoDataContent("暂未获取到开服信息", getResources().getColor(2131034221),
                    DisplayUtils.dp2px(ApplicationUtils.getContext(), 16),
                    Typeface.defaultFromStyle(Typeface.BOLD),
                    "以游戏内实际开服为准",
                    getResources().getColor(2131034225),
                    DisplayUtils.dp2px(ApplicationUtils.getContext(), 13));
        }
        // The no-data text is set on every call, whether or not the list is empty. The refresh
        // event is posted only for a non-null, non-empty list, so null or an empty list posts
        // nothing.
        if (data != null && data.size() > 0) {
            EventBus.getDefault().post(new ServerRefreshEvent());
        }
    }

    @Override
    public CharSequence getNoDataTip() {
        // Fixed text that does not depend on the soft data.
        return "精彩内容，敬请期待";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Two spans, vertical, not reversed. No span size lookup is set here, so each item takes
        // one span and even positions land in the left column.
        getBinding().recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        getBinding().recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Uses the adapter position, not the child index, so the margins follow the item's
                // place in the data while the list scrolls.
                int position = parent.getChildAdapterPosition(view);
                // With an empty list no offsets are added at all.
                if (adapter.getData().size() > 0) {
                    // Two columns: wider outer margin, narrower inner margin
                    if (position % 2 == 0) {
                        outRect.left = DisplayUtils.dp2px(getContext(), 15);
                        outRect.right = DisplayUtils.dp2px(getContext(), 5);
                    } else {
                        outRect.left = DisplayUtils.dp2px(getContext(), 5);
                        outRect.right = DisplayUtils.dp2px(getContext(), 15);
                    }
                    // Example: position 3 is in the right column (left 5dp, right 15dp) and in row
                    // 1, so it gets no top gap; only row 0 gets the 8dp top gap.
                    int row = position / 2;
                    if (row == 0) {
                        outRect.top = DisplayUtils.dp2px(getContext(), 8);
                    }
                    // Every row gets a bottom gap except the last server row, (servers - 1) / 2; with
                    // 5 servers, position 4 is in row 2 = (5 - 1) / 2. The count leaves out the
                    // load-more footer that getItemCount adds.
                    if (row != (adapter.getData().size() - 1) / 2) {
                        outRect.bottom = DisplayUtils.dp2px(getContext(), 10);
                    }
                }
            }
        });
    }
}
