package obtavik.com.crowdradiocore.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.controller.colorMapper.ColorConstants;
import obtavik.com.crowdradiocore.controller.colorMapper.ColorMapper;
import obtavik.com.crowdradiocore.ui.navigation.NavigationHelper;
import obtavik.com.crowdradiocore.ui.navigation.NavigationKeyMapper;
import obtavik.com.models.response.appstart.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab bar of a menu item that opens a collection ("navibar" with the collection "tabBar"):
 * one page per item of the stored collection, each the fragment its key maps to, with the tabs
 * above them.
 * <p>
 * The pages are not hidden by a fragment manager, so this fragment tells them: the page shown
 * while the pager is visible gets onHiddenChanged(false), the one it replaces or the whole pager
 * going away gets onHiddenChanged(true). Pages are created with VISIBLE_ON_CREATION false and
 * get their first onHiddenChanged(false) when they are shown.
 */
public class PagerFragment extends CAFragment {

    @BindView(R.id.pager_tablayout)
    TabLayout tabLayout;
    @BindView(R.id.pager_viewpager)
    ViewPager viewPager;

    /**
     * Key of the tab to show, remembered until a pager that has such a tab shows it.
     */
    private static String tabKeyToShow;

    /**
     * The pager on screen, if any; it shows a remembered tab at once.
     */
    private static PagerFragment visiblePager;

    private Unbinder unbinder;
    private List<MenuItem> tabItems;

    /**
     * The page the view pager shows, and the page that was last told it is visible.
     */
    private Fragment primaryPage;
    private Fragment visiblePage;
    private boolean isPagerVisible;

    /**
     * Shows the tab with this key: at once when a pager is on screen, else when the next pager
     * is created or shown (e.g. after MainActivity.switchToNavigationItem).
     */
    public static void swipeToTab(String _key) {
        // Remembered first, so a pager that is not on screen still picks it up in onVisible or
        // setupTabs.
        tabKeyToShow = _key;
        if (visiblePager != null) {
            visiblePager.showRememberedTab();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _container, @Nullable Bundle _savedInstanceState) {
        View view = _inflater.inflate(R.layout.fragment_pager, _container, false);
        unbinder = ButterKnife.bind(this, view);
        setup();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only a pager that is still the visible one clears the static reference.
        if (visiblePager == this) {
            visiblePager = null;
        }
        // The views and pages go with the view; stale references would be told about visibility on
        // the next onVisible.
        isPagerVisible = false;
        primaryPage = null;
        visiblePage = null;
        unbinder.unbind();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Set before dispatchPageVisibility, which returns early while the pager counts as hidden.
        isPagerVisible = true;
        visiblePager = this;
        // A remembered tab is applied before the page is told it is visible, so a tab that is
        // switched to on showing is not announced first.
        showRememberedTab();
        dispatchPageVisibility();
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        // Later adapter updates then tell no page it is visible until onVisible runs again.
        isPagerVisible = false;
        if (visiblePager == this) {
            visiblePager = null;
        }
        if (visiblePage != null) {
            // The shown page is hidden together with the pager; visiblePage is reset so onVisible
            // tells it again.
            visiblePage.onHiddenChanged(true);
            visiblePage = null;
        }
    }

    @Override
    public boolean onPressedBack() {
        // The visible page gets the back press first; the pager handles it only when the page does
        // not.
        if (visiblePage instanceof CAFragment && ((CAFragment) visiblePage).onPressedBack()) {
            return true;
        }
        return super.onPressedBack();
    }

    /**
     * MainActivity hands results to its visible fragment; here that is the visible page.
     */
    @Override
    public void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
        super.onActivityResult(_requestCode, _resultCode, _data);
        // Only the visible page receives it; the other pages never see a result.
        if (visiblePage != null) {
            visiblePage.onActivityResult(_requestCode, _resultCode, _data);
        }
    }

    //region Setup
    private void setup() {
        logTag = getClass().getSimpleName();
        setupBasic();
        setupTabs();
        setupBranding();
        setupVisibilityOnStart();
    }

    /**
     * The collection's items that are active now and known, in the order of their positions.
     */
    private void setupTabs() {
        tabItems = new ArrayList<>();
        List<MenuItem> collection = NavigationHelper.getCollection(getContext(), menuItem);
        // With no stored collection the pager has no tabs.
        if (collection != null) {
            tabItems.addAll(NavigationHelper.prepareMenuItems(collection));
            NavigationHelper.sortMenuItems(tabItems, true);
        }

        // The adapter must be set before showRememberedTab, because setCurrentItem needs the page
        // count.
        viewPager.setAdapter(new TabAdapter(getChildFragmentManager()));
        // Before setupWithViewPager, so the tab layout selects the pager's current item and not
        // the first tab.
        showRememberedTab();
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab _tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab _tab) {
            }

            /**
             * a click on the tab that is already shown
             */
            @Override
            public void onTabReselected(TabLayout.Tab _tab) {
                // A click on the current tab goes to the page, not to the pager.
                if (visiblePage instanceof CAFragment) {
                    ((CAFragment) visiblePage).onTabClicked();
                }
            }
        });
    }

    /**
     * The tab bar has the colours of the toolbar above it.
     */
    private void setupBranding() {
        int textColor = ColorMapper.get(ColorConstants.mapNaviBarDrawerColor);
        tabLayout.setBackgroundColor(ColorMapper.get(ColorConstants.mapNaviBarTintColor));
        // unselected tabs in the text colour at 60 % opacity
        tabLayout.setTabTextColors((textColor & 0x00FFFFFF) | 0x99000000, textColor);
        tabLayout.setSelectedTabIndicatorColor(textColor);
    }
    //endregion Setup

    //region Logic
    private void showRememberedTab() {
        // viewPager is null before the view is bound and after unbind; the key then waits for the
        // next pager.
        if (tabKeyToShow == null || viewPager == null) {
            return;
        }
        for (int i = 0; i < tabItems.size(); i++) {
            if (tabKeyToShow.equals(tabItems.get(i).getKey())) {
                // Consumed before switching, so the same key does not switch again later.
                tabKeyToShow = null;
                viewPager.setCurrentItem(i);
                return;
            }
        }
    }

    /**
     * Tells the page the pager shows that it is visible and the one before that it is hidden,
     * when this changed while the pager is visible.
     */
    private void dispatchPageVisibility() {
        // Reference comparison: it acts only when the pager's current page has changed since the
        // last dispatch.
        if (!isPagerVisible || primaryPage == visiblePage) {
            return;
        }
        if (visiblePage != null) {
            visiblePage.onHiddenChanged(true);
        }
        // The previous page is hidden before the new one is shown.
        visiblePage = primaryPage;
        if (visiblePage != null) {
            visiblePage.onHiddenChanged(false);
        }
    }
    //endregion Logic

    /**
     * Creates each page as MainActivity creates a menu fragment: the class mapped to the item's
     * key (or to its collection's key), with the item as JSON under KEY_MENU_ITEM.
     */
    private class TabAdapter extends FragmentPagerAdapter {

        TabAdapter(FragmentManager _fragmentManager) {
            super(_fragmentManager);
        }

        @Override
        public Fragment getItem(int _position) {
            MenuItem item = tabItems.get(_position);
            // An item that opens a collection maps by the collection's key; any other item maps by
            // its own key.
            String key = item.getCollection() != null ? item.getCollection().getKey() : item.getKey();
            Object pageClass = NavigationKeyMapper.getInstance().getValue(key);

            Bundle bundle = new Bundle();
            bundle.putString(NavigationKeyMapper.getInstance().KEY_MENU_ITEM, new Gson().toJson(item));
            // The page must not act as visible on its own; this pager tells it in
            // dispatchPageVisibility.
            bundle.putBoolean(VISIBLE_ON_CREATION, false);
            // Fragment.instantiate creates the page through its public no-argument constructor.
            Fragment page = Fragment.instantiate(getContext(), ((Class<?>) pageClass).getName());
            page.setArguments(bundle);
            return page;
        }

        @Override
        public int getCount() {
            return tabItems.size();
        }

        @Override
        public CharSequence getPageTitle(int _position) {
            return tabItems.get(_position).getTitle();
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup _container, int _position, @NonNull Object _object) {
            super.setPrimaryItem(_container, _position, _object);
            // Only recorded here; the page is told in finishUpdate, after the page has been added.
            primaryPage = (Fragment) _object;
        }

        /**
         * The pages of an update are added by now, so the page shown can be told.
         */
        @Override
        public void finishUpdate(@NonNull ViewGroup _container) {
            super.finishUpdate(_container);
            dispatchPageVisibility();
        }
    }
}
