/*
 * Base for the tabs of a game's detail page: a subclass supplies the presenter, the adapter, the
 * page loading and the empty-page text, and this class wires them into one RecyclerView. The order
 * is fixed: initPresenter runs in onCreate, onViewCreated sets the layout manager and builds the
 * no-data view, and onLazyLoad attaches the adapter with that view and loadData as its load
 * listener. setSoftData stores the game in the arguments as protobuf bytes, so getSoftData can
 * rebuild it after the tab is recreated.
 */
package com.xx.btgame.module.game_detail.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.protobuf.InvalidProtocolBufferException;
import com.xx.btgame.databinding.FragmentGameDetailSubBaseBinding;
import com.xx.btgame.module.common.view.fragment.BasePageFragment;

import app.activity.list.view.NoDataView;
import app.base.callback.OnLoadDataCompleteCallback;
import core.proto.model.GameInfo;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/**
 * A tab of a game's detail page: one paged list of the game set with setSoftData, with a no-data
 * page. The presenter is made in onCreate; the list loads when the tab is first shown.
 */
public abstract class GameDetailSubBaseFragment extends BasePageFragment {
    private static final String KEY_SOFT_DATA = "KEY_SOFT_DATA";

    private FragmentGameDetailSubBaseBinding binding;
    private NoDataView noDataView;
    private GameInfo softData;

    public abstract void initPresenter();

    public abstract void loadData(int page, int size, OnLoadDataCompleteCallback<?> onLoadDataCompleteCallback);

    public abstract BaseQuickAdapter<DetailItem, ?> getAdapter();

    /** The text of the no-data page. */
    public CharSequence getNoDataTip() {
        // Null by default; a subclass overrides it to give the no-data page its text.
        return null;
    }

    /** The game this tab lists; kept in the arguments so a recreated tab has it too. */
    public void setSoftData(GameInfo softData) {
        this.softData = softData;
        // Reuses any arguments already set so their other keys survive; the whole game is written
        // with toByteArray.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putByteArray(KEY_SOFT_DATA, softData.toByteArray());
        setArguments(args);
    }

    public GameInfo getSoftData() {
        // Parses at most once per instance: missing bytes, or bytes that fail to parse, give the
        // default GameInfo instead.
        if (softData == null) {
            byte[] bytes = getArguments() == null ? null : getArguments().getByteArray(KEY_SOFT_DATA);
            try {
                softData = bytes == null ? GameInfo.getDefaultInstance() : GameInfo.parseFrom(bytes);
            } catch (InvalidProtocolBufferException e) {
                softData = GameInfo.getDefaultInstance();
            }
        }
        return softData;
    }

    public FragmentGameDetailSubBaseBinding getBinding() {
        return binding;
    }

    public NoDataView getNoDataView() {
        return noDataView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentGameDetailSubBaseBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        noDataView = new NoDataView();
        noDataView.setContext(requireContext());
        // Built here so onLazyLoad can hand it to the adapter; getNoDataTip is read once per
        // created view.
        noDataView.setEmptyText(getNoDataTip());
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // The list gets its adapter only here, so nothing loads until the tab is first shown; this
        // needs onViewCreated to have set binding and noDataView first.
        BaseQuickAdapter<DetailItem, ?> adapter = getAdapter();
        adapter.setStateView(noDataView);
        adapter.setOnLoadDataListener(this::loadData);
        binding.recyclerView.setAdapter(adapter);
    }
}
