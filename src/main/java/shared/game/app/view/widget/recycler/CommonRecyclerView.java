/*
 * Builds a list panel around a RecyclerView whose adapter is created by reflection from a class
 * given to the Builder and fed pages by the Builder's presenter. The Builder takes the context,
 * presenter and adapter class, plus an optional decoration, layout manager, empty text and
 * background. build() passes the whole Builder to the private constructor, which wires the view,
 * the adapter and an EmptyView in one pass. After that the panel exposes the RecyclerView and the
 * adapter, and refresh() reloads through the adapter.
 */
package shared.game.app.view.widget.recycler;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import base.game.app.ui.widget.list.ListContentView;
import core.list.adapter.paging.load.OnLoadDataListener;
import core.list.adapter.paging.load.empty.EmptyView;
import lib.basic.widget.view.page.status.BaseStatusView;

/**
 * A paged list panel: the adapter of the given class, fed page by page by the presenter, with an
 * empty view that shows the empty text and reloads on a tap after a failure.
 */
public class CommonRecyclerView<T> extends ListContentView {
  private final RecyclerView recyclerView;
  private final BaseQuickAdapter<T, ?> adapter;

  /**
   * The adapter field is assigned before the status-click lambda that reads it, and the state view
   * and load listener are set on the adapter before setAdapter attaches it to the RecyclerView.
   */
  private CommonRecyclerView(Builder<T> builder) {
    super(builder.context);
    recyclerView = new RecyclerView(builder.context);
    addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    // Without a layout manager from the Builder, a vertical LinearLayoutManager is used.
    recyclerView.setLayoutManager(builder.layoutManager != null ? builder.layoutManager
        : new LinearLayoutManager(builder.context));
    if (builder.itemDecoration != null) {
      recyclerView.addItemDecoration(builder.itemDecoration);
    }
    // backgroundColor is an Integer so that null can mean no colour was set, which leaves the
    // view's own background; any int, 0 included, is applied.
    if (builder.backgroundColor != null) {
      setBackgroundColor(builder.backgroundColor);
    }
    adapter = newAdapter(builder.adapterClass);
    EmptyView emptyView = new EmptyView();
    emptyView.attach(this, recyclerView);
    if (builder.emptyText != null) {
      emptyView.setEmptyText(builder.emptyText);
    }
    // Only a tap on the no-network or error status reloads; taps on any other status are ignored,
    // so an empty result is not fetched again by tapping.
    emptyView.setOnStatusClickListener(status -> {
      if (status == BaseStatusView.STATUS_NO_NET || status == BaseStatusView.STATUS_ERROR) {
        adapter.refresh();
      }
    });
    adapter.setStateView(emptyView);
    adapter.setEnableLoadMore(true);
    adapter.setOnLoadDataListener(builder.presenter);
    recyclerView.setAdapter(adapter);
  }

  /**
   * Creates the adapter through its no-argument constructor; a missing, inaccessible or throwing
   * constructor becomes an IllegalArgumentException naming the class, raised during build(). The
   * cast is unchecked, so the adapter's item type is not checked against T.
   */
  @SuppressWarnings("unchecked")
  private static <T> BaseQuickAdapter<T, ?> newAdapter(Class<? extends BaseQuickAdapter> adapterClass) {
    try {
      return (BaseQuickAdapter<T, ?>) adapterClass.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException("adapter needs a public no-argument constructor: " + adapterClass, e);
    }
  }

  public RecyclerView getRecyclerView() {
    return recyclerView;
  }

  public BaseQuickAdapter<T, ?> getAdapter() {
    return adapter;
  }

  @Override
  public void refresh() {
    adapter.refresh();
  }

  /**
   * Collects the panel's settings: the three constructor arguments are required, and each setter
   * is optional and returns the builder for chaining. Each build() makes a new panel with its own
   * adapter instance.
   */
  public static class Builder<T> {
    private final Context context;
    private final OnLoadDataListener<T> presenter;
    private final Class<? extends BaseQuickAdapter> adapterClass;
    private RecyclerView.ItemDecoration itemDecoration;
    private RecyclerView.LayoutManager layoutManager;
    private CharSequence emptyText;
    private Integer backgroundColor;

    /** The presenter loads the pages; the adapter class is created with its no-argument constructor. */
    public Builder(Context context, OnLoadDataListener<T> presenter,
        Class<? extends BaseQuickAdapter> adapterClass) {
      this.context = context;
      this.presenter = presenter;
      this.adapterClass = adapterClass;
    }

    public Builder<T> setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
      this.itemDecoration = itemDecoration;
      return this;
    }

    public Builder<T> setLayoutManager(RecyclerView.LayoutManager layoutManager) {
      this.layoutManager = layoutManager;
      return this;
    }

    public Builder<T> setEmptyText(CharSequence emptyText) {
      this.emptyText = emptyText;
      return this;
    }

    public Builder<T> setBackgroundColor(int color) {
      this.backgroundColor = color;
      return this;
    }

    public CommonRecyclerView<T> build() {
      return new CommonRecyclerView<>(this);
    }
  }
}
