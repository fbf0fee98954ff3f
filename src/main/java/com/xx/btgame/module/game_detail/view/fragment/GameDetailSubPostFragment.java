/*
 * Loads the community of the game's communityId and keeps only its comment-type entries in the
 * comments field. Rows are then built from that field. The rows are rebuilt from the same cached
 * list both after a load and when the title row reports a new sort, so changing the sort sends no
 * request. Sort 1 orders comments by post time, newest first; any other value keeps the response's
 * order.
 */
package com.xx.btgame.module.game_detail.view.fragment;

import com.xx.btgame.module.game_detail.adapter.GameDetailPostAdapter;
import com.xx.btgame.module.game_detail.adapter.item.PostSortTitleItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.base.callback.OnLoadDataCompleteCallback;
import app.data.DataLoader;
import app.detail.item.CommentItem;
import app.network.request.RequestResult;
import app.network.request.ResultCallback;
import app.proto.CommunityInfo;
import app.proto.CommunityResponse;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/**
 * The 点评 tab: the players' comments of the game's community under a title that sorts them,
 * newest first (1) or in the community's order, hottest first (2).
 */
public final class GameDetailSubPostFragment extends GameDetailSubBaseFragment
        implements PostSortTitleItem.OnSortChangedListener {
    private final GameDetailPostAdapter adapter = new GameDetailPostAdapter();
    /**
     * Holds the comments of the last successful load in response order; it is cleared and refilled
     * on each success and read by rows().
     */
    private final List<CommentItem> comments = new ArrayList<>();
    /**
     * Starts at 1, and is handed to the title row so it shows the current choice.
     */
    private int sortType = 1;

    public GameDetailSubPostFragment() {
        adapter.setEnableLoadMore(false);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void loadData(int page, int size, OnLoadDataCompleteCallback<?> callback) {
        boolean sent = DataLoader.requestCommunity(getSoftData().getBase().getCommunityId(), new ResultCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                CommunityResponse body = (CommunityResponse) result.getData();
                if (body == null || body.getResultCode() != 0) {
                    onFailure(result);
                    return;
                }
                // Clearing first means a reload replaces the cached comments rather than appending
                // to them.
                comments.clear();
                for (CommunityInfo info : body.getData().getInfoList()) {
                    // Entries of any other type are skipped.
                    if (info.getType() == CommentItem.DEFAULT_ITEM_TYPE) {
                        CommentItem item = new CommentItem();
                        item.setComment(info.getComment());
                        item.setPlateId(info.getPlateId());
                        item.setPlateName(info.getPlateName());
                        // The position is the index among kept comments in response order, not in
                        // sorted order; e.g. the third kept comment gets 2 even when it sorts
                        // first.
                        item.setPosition(comments.size());
                        comments.add(item);
                    }
                }
                callback.onLoadSuccess(rows());
            }

            @Override
            public void onFailure(RequestResult result) {
                callback.onLoadFailed();
            }

            @Override
            public void onProgress(int current, int total) {
            }
        });
        // When requestCommunity reports that the request was not sent, the load is failed here
        // directly.
        if (!sent) {
            callback.onLoadFailed();
        }
    }

    /** The title and the comments in the chosen order; nothing when there are no comments. */
    private List<DetailItem> rows() {
        List<DetailItem> rows = new ArrayList<>();
        if (comments.isEmpty()) {
            return rows;
        }
        // A copy is sorted so that comments keeps the response order, which any sort other than 1
        // shows.
        List<CommentItem> sorted = new ArrayList<>(comments);
        if (sortType == 1) {
            // Comparing b to a puts the larger time first, and Long.compare avoids the overflow a
            // subtraction of two longs could give.
            Collections.sort(sorted, (a, b) -> Long.compare(
                    b.getComment().getBase().getTime(), a.getComment().getBase().getTime()));
        }
        rows.add(new PostSortTitleItem(sortType, this));
        rows.addAll(sorted);
        return rows;
    }

    @Override
    public void onSortChanged(int sortType) {
        this.sortType = sortType;
        // Rebuilds the rows from the cached comments with the new order; with no comments this is
        // an empty list.
        adapter.setNewData(rows());
    }

    @Override
    public GameDetailPostAdapter getAdapter() {
        return adapter;
    }

    @Override
    public CharSequence getNoDataTip() {
        return "暂无玩家点评";
    }
}
