/*
 * Loads the game's notices and activities from GameNewsRepository, keyed by the game's id, and
 * turns them into rows. The rows are one title row followed by one ActivityItem per post, in the
 * response's order. Load-more is off and the request takes no paging, so page and size are unused.
 * A request that is not sent, a null body and a nonzero result code all end in onLoadFailed.
 */
package com.xx.btgame.module.game_detail.view.fragment;

import com.xx.btgame.module.game_detail.adapter.GameDetailSubNewsAdapter;

import java.util.ArrayList;
import java.util.List;

import app.base.callback.OnLoadDataCompleteCallback;
import app.detail.item.ActivityItem;
import app.main.menu.MenuItemData;
import app.network.GameNewsProto;
import app.network.request.RequestResult;
import app.network.request.ResultCallback;
import core.proto.model.PostWrapper;
import core.widget.recycler.adapter.multi.entity.DetailItem;
import lib.app.core.repository.GameNewsRepository;

/** The 活动 tab: the game's notices and activities, newest first, under one title. */
public final class GameDetailSubNewsFragment extends GameDetailSubBaseFragment {
    private final GameDetailSubNewsAdapter adapter = new GameDetailSubNewsAdapter();

    public GameDetailSubNewsFragment() {
        adapter.setEnableLoadMore(false);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void loadData(int page, int size, OnLoadDataCompleteCallback<?> callback) {
        boolean sent = GameNewsRepository.loadNews(getSoftData().getBase().getId(), new ResultCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                GameNewsProto body = (GameNewsProto) result.getData();
                // A null body or a nonzero result code goes through onFailure, so every failure
                // reaches the caller the same way, as onLoadFailed.
                if (body == null || body.getResult() != 0) {
                    onFailure(result);
                    return;
                }
                List<DetailItem> rows = new ArrayList<>();
                // The title row is added only when there is at least one post, so an empty
                // response gives an empty list rather than a lone title.
                if (body.getNewsCount() > 0) {
                    MenuItemData title = new MenuItemData();
                    title.title = "公告活动";
                    title.visible = true;
                    rows.add(title);
                }
                // Posts keep the order of the response, with one ActivityItem for each
                // PostWrapper.
                for (PostWrapper post : body.getNewsList()) {
                    ActivityItem item = new ActivityItem();
                    item.setActivity(post);
                    rows.add(item);
                }
                callback.onLoadSuccess(rows);
            }

            @Override
            public void onFailure(RequestResult result) {
                callback.onLoadFailed();
            }

            @Override
            public void onProgress(int current, int total) {
            }
        });
        // When loadNews reports that the request was not sent, the load is failed here directly.
        if (!sent) {
            callback.onLoadFailed();
        }
    }

    @Override
    public GameDetailSubNewsAdapter getAdapter() {
        return adapter;
    }

    @Override
    public CharSequence getNoDataTip() {
        return "暂无公告和活动";
    }
}
