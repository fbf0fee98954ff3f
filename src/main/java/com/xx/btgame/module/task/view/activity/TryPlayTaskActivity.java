/*
 * Hosts the try-play task page: a list of tasks loaded page by page under a title bar that fades
 * in as the page scrolls. onCreate inflates the layout, registers for EventBus events, and creates
 * and attaches a TryPlayTaskPresenterImpl. It then runs initViews, which sends a page-open
 * analytics event, configures the title bar and builds the adapter that forwards load requests to
 * the presenter. Results come back through the load callback, and TryPlayTaskLoadingEvent posts
 * show or hide a loading dialog. onDestroy unregisters from EventBus and detaches the presenter.
 */
package com.xx.btgame.module.task.view.activity;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.umzid.R;
import com.xx.btgame.databinding.ActivityTryPlayTaskBinding;
import com.xx.btgame.module.task.adapter.TryPlayTaskAdapter;
import com.xx.btgame.view.activity.BaseActivity;
import com.xx.btgame.view.widget.CommonTitleBar;

import app.account.Navigator;
import lib.app.core.module.common.event.TryPlayTaskLoadingEvent;

import app.base.model.host.UiHost;
import common.app.core.config.AppConfig;
import lib.app.core.module.task.TryPlayTaskPresenter;
import lib.app.core.module.task.TryPlayTaskView;
import lib.app.core.module.task.presenter.TryPlayTaskPresenterImpl;
import lib.util.common.DisplayUtils;
import app.base.callback.OnLoadDataCompleteCallback;
import core.list.adapter.paging.load.OnLoadDataListener;
import core.widget.recycler.adapter.multi.entity.DetailItem;
import core.list.adapter.paging.load.empty.EmptyView;
import app.analytics.Analytics;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public final class TryPlayTaskActivity extends BaseActivity implements TryPlayTaskView {
    public ActivityTryPlayTaskBinding binding;

    /**
     * Stays empty when the intent has no REPORT_PAGE_NAME extra; it becomes the source value of
     * analytics event 2300.
     */
    public String reportPageName = "";

    public TryPlayTaskPresenter mPresenter;

    public TryPlayTaskAdapter mAdapter;
    
    @Override
    public void onLoadMore() {
        
    }

    /**
     * Pairs the light status bar setting with label_default text and icon tint, for when the white
     * title bar background is mostly showing.
     */
    public final void setDarkTitleStyle() {
        setLightStatusBar();
        binding.title.setTextColor(getResources().getColor(R.color.label_default));
        binding.title.setImgTint(getResources().getColor(R.color.label_default));
    }

    /**
     * Pairs the dark status bar setting with white text and icons, for when the title bar is still
     * transparent at the top of the page.
     */
    public final void setLightTitleStyle() {
        setDarkStatusBar();
        binding.title.setTextColor(getResources().getColor(android.R.color.white));
        binding.title.setImgTint(getResources().getColor(android.R.color.white));
    }

    public final void initViews() {
        if (getIntent().hasExtra("REPORT_PAGE_NAME")) {
            String pageName = getIntent().getStringExtra("REPORT_PAGE_NAME");
            // If the extra key exists but holds null, this throws instead of keeping the empty
            // default.
            Intrinsics.checkNotNull(pageName);
            reportPageName = pageName;
        }

        Analytics.EventBuilder g2 = Analytics.getInstance().newEvent();
        g2.put("source", reportPageName);
        g2.send(2300);
        setLightTitleStyle();
        CommonTitleBar titleBar = binding.title;
        // The background is white but starts fully transparent, so at first only the white title
        // text and icons are visible.
        titleBar.setTitleBarBackground(titleBar.getResources().getColor(android.R.color.white));
        titleBar.setTitleBarAlpha(0f);
        titleBar.setTitle(R.string.userinfo_activity_try_play_task_title);
        titleBar.setLeftImgRes(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setRightImgRes(R.drawable.ic_cs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().newEvent().send(2301);
                Navigator.openServiceWebPage(TryPlayTaskActivity.this, "下载试玩");
            }
        });
        titleBar.setRightImgTwoRes(R.drawable.ic_question, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().newEvent().send(2302);
                Navigator.openSimpleWebViewWithDefaults(TryPlayTaskActivity.this, "",
                        AppConfig.INSTANCE.getTryPlayTaskRuleUrl(), false, null, false,
                        0, 120, null);
            }
        });

        // The adapter receives the outer NestedScrollView that scrolls this page, because the
        // RecyclerView has nested scrolling turned off below.
        mAdapter = new TryPlayTaskAdapter((NestedScrollView)findViewById(R.id.try_play_con_scroll));
        EmptyView placeholder = new EmptyView();
        placeholder.setContext(this);
        placeholder.setEmptyText(getString(R.string.user_collection_no_content));
        placeholder.setEmptyImage(R.drawable.icon_default_placeholder_img);
        placeholder.setEmptyBackground(R.color.placeholder_default_line);
        placeholder.setLoadingBackground(R.color.placeholder_default_line);
        placeholder.setErrorBackground(R.color.placeholder_default_line);
        placeholder.setNoNetBackground(R.color.placeholder_default_line);
        // One EmptyView covers the empty, loading, error and no-network states, all on the same
        // background color.
        mAdapter.setStateView(placeholder);
            
        // Each page request from the adapter goes straight to the presenter with its callback, and
        // the presenter delivers the loaded items through that callback.
        mAdapter.setOnLoadDataListener(new OnLoadDataListener<DetailItem>() {
            @Override
            public final void onLoadData(int page, int pageSize, OnLoadDataCompleteCallback<DetailItem> callback) {
                mPresenter.requestData(page, pageSize, callback);
            }
        });
        
        mAdapter.setEnableLoadMore(true);
        mAdapter.setShowNoMoreData(true);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        binding.tryPlayCon.setLayoutManager(manager);
        binding.tryPlayCon.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                Intrinsics.checkNotNullParameter(outRect, "outRect");
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(parent, "parent");
                Intrinsics.checkNotNullParameter(state, "state");
                int position = parent.getChildAdapterPosition(view);
                // The last position gets a 20dp bottom gap and every other item gets 10dp, so the
                // list ends with extra space below it.
                if (position == mAdapter.getItemCount() - 1) {
                    outRect.bottom = DisplayUtils.dp2px(TryPlayTaskActivity.this, 20.0f);
                } else {
                    outRect.bottom = DisplayUtils.dp2px(TryPlayTaskActivity.this, 10.0f);
                }
            }
        });
        binding.tryPlayCon.setAdapter(mAdapter);
        // With nested scrolling off, drags scroll the enclosing NestedScrollView, and its scroll
        // listener below drives the title bar.
        binding.tryPlayCon.setNestedScrollingEnabled(false);
        binding.tryPlayCon.setFocusable(false);

        // View.setOnScrollChangeListener exists only from API 23 (M), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // fade the title bar in while scrolling and switch its style past 200px
            binding.tryPlayConScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Alpha grows linearly with scroll: scrollY 160 gives 0.5 and 320 gives 1.0.
                    // The style flips above 200px, where alpha is 0.625, so the dark text appears
                    // once the white background is more than half opaque.
                    float alphaPercent = ((float) scrollY) / 320.0f;
                    if (scrollY > 200.0f) {
                        setDarkTitleStyle();
                    } else {
                        setLightTitleStyle();
                    }
                    binding.title.setTitleBarAlpha(alphaPercent);
                }
            });
        } else {
            // Older versions get no scroll tracking, so the title bar starts fully opaque in dark
            // style.
            setDarkTitleStyle();
            binding.title.setTitleBarAlpha(1.0f);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTryPlayTaskBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Registering before the presenter is attached means loading events it posts from then on
        // reach showLoadingView.
        EventBus.getDefault().register(this);
        mPresenter = new TryPlayTaskPresenterImpl();
        mPresenter.attachView(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Detaching here pairs with attachView in onCreate, so the presenter stops referring to
        // this activity once it is destroyed.
        mPresenter.detachView();
    }

    /**
     * Runs on the main thread whatever thread posted the event; isShow true shows the dialog, and
     * false dismisses it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void showLoadingView(TryPlayTaskLoadingEvent tryPlayTaskLoadingEvent) {
        Intrinsics.checkNotNullParameter(tryPlayTaskLoadingEvent, "tryPlayTaskLoadingEvent");
        if (tryPlayTaskLoadingEvent.isShow()) {
            showDialog();
        } else {
            dismissDialogOnUi();
        }
    }

    @Override
    public void onRefresh() {
        
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public UiHost getPageView() {
        return this;
    }

    @Override
    public List<?> getDataList() {
        // Throws if called before initViews has created the adapter; otherwise returns whatever
        // the adapter's getData gives.
        BaseQuickAdapter adapter = this.mAdapter;
        Intrinsics.checkNotNull(adapter);
        List list = adapter.getData();
        Intrinsics.checkNotNullExpressionValue(list, "mAdapter!!.data");
        return list;
    }
    
}
