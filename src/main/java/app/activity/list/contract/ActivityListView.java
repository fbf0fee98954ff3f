package app.activity.list.contract;

import app.activity.list.view.DetailHost;

/** The activity tab; its host is the detail page around it. */
public interface ActivityListView {
  DetailHost getHost();
}
