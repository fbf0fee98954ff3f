package lib.app.core.module.detail.data.tab

import com.flamingo.basic_lib.widget.viewpager.TabIndicator

/** One tab of a game's detail page: its title and page. */
class DetailTab(val tabInfo: TabIndicator.TabInfo)
