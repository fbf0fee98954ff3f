package com.xx.btgame.module.favorite.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.xx.btgame.databinding.FragmentOnlyRecycleViewBinding;
import com.xx.btgame.module.common.view.fragment.BasePageFragment;
import com.xx.btgame.module.favorite.adapter.MyFavoriteGameAdapter;

import java.util.ArrayList;
import java.util.List;

import app.account.Navigator;
import app.base.callback.OnLoadDataCompleteCallback;
import app.favourite.request.GameRequestHelper;
import app.network.FavouriteProto;
import app.network.request.RequestResult;
import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import app.recycle.event.GameItemData;
import app.util.ToastUtils;
import core.list.adapter.paging.load.empty.EmptyView;
import core.proto.model.GameInfo;
import core.widget.recycler.adapter.multi.entity.DetailItem;
import lib.basic.widget.view.page.status.BaseStatusView;

/**
 * 我的关注: the games the user follows, page by page; a tap opens the game's detail page. The list
 * loads the first time the page is shown.
 */
public final class MyFavoriteGamesFragment extends BasePageFragment {
  private FragmentOnlyRecycleViewBinding binding;
  private MyFavoriteGameAdapter adapter;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding = FragmentOnlyRecycleViewBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onLazyLoad() {
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    adapter = new MyFavoriteGameAdapter();
    EmptyView emptyView = new EmptyView();
    emptyView.attach(binding.getRoot(), binding.recyclerView);
    emptyView.setEmptyText("你还没有关注游戏哦");
    emptyView.setOnStatusClickListener(status -> {
      if (status == BaseStatusView.STATUS_NO_NET || status == BaseStatusView.STATUS_ERROR) {
        adapter.refresh();
      }
    });
    adapter.setStateView(emptyView);
    adapter.setOnItemClickListener((a, view, position) -> {
      GameInfo game = ((GameItemData) adapter.getData().get(position)).getGame();
      Navigator.openGameDetailSimple(view.getContext(), game.getBase().getAppName(),
          game.getBase().getPkgName(), game.getBase().getId());
    });
    binding.recyclerView.setAdapter(adapter);
    adapter.setOnLoadDataListener(this::loadPage);
  }

  private void loadPage(int page, int pageSize, OnLoadDataCompleteCallback<DetailItem> callback) {
    boolean sent = GameRequestHelper.fetchGames(page, pageSize, new RequestTask(new ResultCallback() {
      @Override
      public void onSuccess(RequestResult result) {
        FavouriteProto response = (FavouriteProto) result.getData();
        if (response.getResult() != 0) {
          onFailure(result);
          return;
        }
        List<DetailItem> items = new ArrayList<>();
        for (GameInfo game : response.getFavouriteGamesRes().getGamesList()) {
          GameItemData item = new GameItemData();
          item.setGame(game);
          items.add(item);
        }
        callback.onLoadSuccess(items);
      }

      @Override
      public void onFailure(RequestResult result) {
        if (result.getData() instanceof FavouriteProto
            && !TextUtils.isEmpty(((FavouriteProto) result.getData()).getErrMsg())) {
          ToastUtils.show(((FavouriteProto) result.getData()).getErrMsg());
        }
        callback.onLoadFailed();
      }

      @Override
      public void onProgress(int current, int total) {
      }
    }, this));
    if (!sent) {
      callback.onLoadFailed();
    }
  }
}
