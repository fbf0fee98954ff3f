/*
 * Builds and caches the list of main screen tabs, each pairing an id with an icon, a title and a
 * new page fragment. A single instance comes from the lazy holder behind Companion.getInstance.
 * loadTabs fills the lookup tables through initTabTitles, then calls createTabInfo and
 * createFragment for each configured id and appends the result, skipping the activity tab while
 * DebugFlags.enabled is set. The list is built only while it is empty; findTabPosition loads it
 * first, while getTabs returns it as it stands.
 */
package app.main.tabs;

import android.util.SparseArray;
import android.util.SparseIntArray;

import app.config.AppConstants;
import app.account.DebugFlags;
import app.account.InitManager;
import app.main.menu.MainTabInfo;
import app.proto.model.ActivityTabData;

import com.xx.btgame.R;
import com.xx.btgame.module.common.view.fragment.BasePageFragment;
import com.xx.btgame.module.find_game.view.fragment.MainFindGameFragment;
import com.xx.btgame.module.main.view.fragment.MainActivityFragment;
import com.xx.btgame.module.main.view.fragment.MainMineFragment;
import com.xx.btgame.module.main.view.fragment.MainRecommendFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MainTabManager {

    public static int currentTabIndex;
    public static final int HOME_TAB = 0;

    public static final Lazy instanceLazy = LazyKt.lazy(MainTabManager::new);
    public static final Companion Companion = new Companion();
    /**
     * These three arrays are parallel: index i of tabIds, tabIconResIds and tabNames describes the
     * same tab, and initTabTitles relies on them having equal length.
     */
    public static final int[] tabIds = {0, 1, 2, 3};
    public static final int[] tabIconResIds = {R.drawable.icon_main_rec_selected, R.drawable.icon_main_discovery_selected, R.drawable.icon_main_activity_selected, R.drawable.icon_main_mine_selected};
    public static final String[] tabNames = {"推荐", "找游戏", "福利中心", "我的"};

    public SparseIntArray tabIconIds;
    public SparseArray<String> tabTitles;
    /**
     * A copy-on-write list, so the iteration in findTabPosition works on a snapshot even if tabs
     * are added meanwhile.
     */
    public CopyOnWriteArrayList<MainTabInfo> tabList = new CopyOnWriteArrayList<>();

    public static final class Companion {
        public Companion() {
        }

        public final MainTabManager getInstance() {
            return (MainTabManager) MainTabManager.instanceLazy.getValue();
        }
    }

    /**
     * Must run after initTabTitles, since both tables are checked non-null here. For an id missing
     * from the tables, the icon comes back as 0 and the title as null, which is what
     * SparseIntArray and SparseArray return for unknown keys.
     */
    public final MainTabInfo createTabInfo(int tabId) {
        MainTabInfo mainTabInfo = new MainTabInfo();
        mainTabInfo.setId(tabId);
        SparseIntArray sparseIntArray = this.tabIconIds;
        Intrinsics.checkNotNull(sparseIntArray);
        mainTabInfo.setIconResId(sparseIntArray.get(tabId));
        // Only tab 2 can take its title from the server tab config, and only when that config
        // exists and its name is non-empty; an empty name falls back to the table title.
        if (tabId != 2 || InitManager.INSTANCE.getTabConfig() == null) {
            SparseArray<String> sparseArray = this.tabTitles;
            Intrinsics.checkNotNull(sparseArray);
            mainTabInfo.setTitle(sparseArray.get(tabId));
        } else {
            ActivityTabData tabConfig = InitManager.INSTANCE.getTabConfig();
            Intrinsics.checkNotNull(tabConfig);
            CharSequence tabName = tabConfig.getTabName();
            Intrinsics.checkNotNullExpressionValue(tabName, "InitManager.sActivityTabData!!.tabName");
            if (tabName.length() > 0) {
                ActivityTabData tabConfig2 = InitManager.INSTANCE.getTabConfig();
                Intrinsics.checkNotNull(tabConfig2);
                mainTabInfo.setTitle(tabConfig2.getTabName());
            } else {
                SparseArray<String> sparseArray2 = this.tabTitles;
                Intrinsics.checkNotNull(sparseArray2);
                mainTabInfo.setTitle(sparseArray2.get(tabId));
            }
        }
        return mainTabInfo;
    }

    /**
     * Maps ids 0 to 3 to a new fragment on each call; any other id throws
     * IllegalArgumentException, so loadTabs fails on an unknown configured id.
     */
    public final BasePageFragment createFragment(int tabId) {
        if (tabId != 0) {
            if (tabId != 1) {
                if (tabId != 2) {
                    if (tabId == 3) {
                        return new MainMineFragment();
                    }
                    throw new IllegalArgumentException("Main tabId is not define");
                }
                return new MainActivityFragment();
            }
            return new MainFindGameFragment();
        }
        return new MainRecommendFragment();
    }

    public final CopyOnWriteArrayList<MainTabInfo> getTabs() {
        return this.tabList;
    }

    /**
     * A linear search by id, where an id not in the list gives 0. For example, with the flag set
     * and ids 0 to 3 in order, tab 2 is absent and tab 3 is found at position 2.
     */
    public final int findTabPosition(int tabId) {
        loadTabs();
        Iterator<MainTabInfo> it = this.tabList.iterator();
        while (it.hasNext()) {
            MainTabInfo next = it.next();
            Intrinsics.checkNotNullExpressionValue(next, "tabData");
            if (next.getId() == tabId) {
                return this.tabList.indexOf(next);
            }
        }
        return 0;
    }

    public final void loadTabs() {
        // A non-empty list means the tabs were already built, so repeated calls keep the same
        // fragments.
        if (this.tabList.size() > 0) {
            return;
        }
        initTabTitles();
        for (int tabId : AppConstants.TabTypes.getTabIds()) {
            // The activity tab is left out while the flag is set
            if (!DebugFlags.enabled || tabId != 2) {
                MainTabInfo tabInfo = createTabInfo(tabId);
                tabInfo.setFragment(createFragment(tabId));
                this.tabList.add(tabInfo);
            }
        }
    }

    public final void initTabTitles() {
        this.tabIconIds = new SparseIntArray();
        this.tabTitles = new SparseArray<>();
        int length = tabIds.length;
        for (int i = 0; i < length; i++) {
            SparseIntArray sparseIntArray = this.tabIconIds;
            Intrinsics.checkNotNull(sparseIntArray);
            int[] ids = tabIds;
            sparseIntArray.put(ids[i], tabIconResIds[i]);
            // The flag swaps in alternate titles for ids 1 and 0 only; the icons are the same
            // either way.
            if (DebugFlags.enabled) {
                if (ids[i] == 1) {
                    SparseArray<String> sparseArray = this.tabTitles;
                    Intrinsics.checkNotNull(sparseArray);
                    sparseArray.put(ids[i], "发现");
                } else if (ids[i] == 0) {
                    SparseArray<String> sparseArray2 = this.tabTitles;
                    Intrinsics.checkNotNull(sparseArray2);
                    sparseArray2.put(ids[i], "首页");
                } else {
                    SparseArray<String> sparseArray3 = this.tabTitles;
                    Intrinsics.checkNotNull(sparseArray3);
                    sparseArray3.put(ids[i], tabNames[i]);
                }
            } else {
                SparseArray<String> sparseArray4 = this.tabTitles;
                Intrinsics.checkNotNull(sparseArray4);
                sparseArray4.put(ids[i], tabNames[i]);
            }
        }
    }
}
