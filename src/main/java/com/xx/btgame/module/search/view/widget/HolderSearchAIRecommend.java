/*
 * Binds a search result row that shows recommended games as a two-column grid. setData puts a
 * vertical two-span GridLayoutManager on the row's inner RecyclerView. It then replaces that
 * list's item decorations with one that adds a right gap to even positions. Finally it attaches a
 * new SearchAIRecommendAdapter over the data's game list, which inflates one item layout per game
 * and hands each GameInfo to a SearchAIRecommendItem holder.
 */
package com.xx.btgame.module.search.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.umzid.R;
import com.xx.btgame.databinding.HolderSearchAiRecommendBinding;

import core.proto.model.GameInfo;
import lib.app.core.module.search.model.SearchAIRecommendData;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class HolderSearchAIRecommend extends BaseViewHolder<SearchAIRecommendData> {
    public final HolderSearchAiRecommendBinding binding;

    /**
     * The binding is made once per holder from the item view, so every later setData call works on
     * the same inner RecyclerView.
     */
    public HolderSearchAIRecommend(View itemView) {
        super(itemView);
        HolderSearchAiRecommendBinding binding = HolderSearchAiRecommendBinding.bind(itemView);
        Intrinsics.checkNotNullExpressionValue(binding, "HolderSearchAiRecommendBinding.bind(itemView)");
        this.binding = binding;
    }
    
    @Override
    public void setData(SearchAIRecommendData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        super.setData(data);
        RecyclerView recyclerView = binding.recyclerView;
        View itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Context context = itemView.getContext();
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false));
        ArrayList<GameInfo> list = data.getGameList();
        SearchAIRecommendAdapter adapter = new SearchAIRecommendAdapter(list);
        // Every existing decoration is removed first so offsets do not stack when the same holder
        // is bound again; without this each rebind would add another 10px gap.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                Intrinsics.checkNotNullParameter(outRect, "outRect");
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(parent, "parent");
                Intrinsics.checkNotNullParameter(state, "state");
                // Even adapter positions get a 10px right offset: positions 0, 2 and 4 get the
                // gap, while 1 and 3 do not. A view with no adapter position yields -1, and -1 % 2
                // is -1 in Java, so it gets no offset.
                int itemPosition = parent.getChildAdapterPosition(view);
                if (itemPosition % 2 == 0) {
                    outRect.right = 10;
                }
            }
        });
        Unit unit = Unit.INSTANCE;
        recyclerView.setAdapter(adapter);
    }

    /**
     * Holds the list it is given without copying it; both the item count and binding read that
     * list directly by position.
     */
    public static final class SearchAIRecommendAdapter extends RecyclerView.Adapter<SearchAIRecommendItem> {
        public final List<GameInfo> gameInfoList;

        public SearchAIRecommendAdapter(List<GameInfo> gameInfoList) {
            super();
            Intrinsics.checkNotNullParameter(gameInfoList, "gameInfoList");
            this.gameInfoList = gameInfoList;
        }

        @Override
        public void onBindViewHolder(SearchAIRecommendItem holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            holder.setGameInfo(gameInfoList.get(position));
        }

        @Override
        public SearchAIRecommendItem onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_search_ai_recommend_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare\u2026mend_item, parent, false)");
            return new SearchAIRecommendItem(view);
        }

        @Override
        public int getItemCount() {
            return gameInfoList.size();
        }
    }
}
