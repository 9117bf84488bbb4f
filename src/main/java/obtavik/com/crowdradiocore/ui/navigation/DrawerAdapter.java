package obtavik.com.crowdradiocore.ui.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.data.BrandTemplate;
import obtavik.com.models.response.appstart.MenuItem;

import java.util.List;

import butterknife.ButterKnife;

/**
 * The rows of the drawer menu, branded by the {@link BrandTemplate}; a row with an active badge
 * shows it.
 */
public class DrawerAdapter extends BaseAdapter {

    /**
     * The list position of the selected row. The drawer list has a header at position 0, so the
     * row of item i is at position i + 1.
     */
    public static int selectedItem;

    private final Context context;
    private final List<MenuItem> menuItems;

    public DrawerAdapter(Context _context, List<MenuItem> _menuItems, int _selectedItem) {
        context = _context;
        menuItems = _menuItems;
        // Static, so every new adapter resets the selection seen by all of them.
        selectedItem = _selectedItem;
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int _position) {
        return menuItems.get(_position);
    }

    @Override
    public long getItemId(int _position) {
        // Ids are plain positions.
        return _position;
    }

    @Override
    public View getView(int _position, View _convertView, ViewGroup _parent) {
        // A recycled row gets its title, badge and branding set again below, so no state of its
        // former item remains.
        View view = _convertView != null ? _convertView
                : LayoutInflater.from(context).inflate(R.layout.listview_navigation_drawer_item, _parent, false);
        MenuItem item = menuItems.get(_position);

        TextView title = ButterKnife.findById(view, R.id.listview_navigation_drawer_title);
        title.setText(item.getTitle());
        ButterKnife.findById(view, R.id.listview_navigation_drawer_badge)
                .setVisibility(item.isBadgeActive() ? View.VISIBLE : View.GONE);

        // With the header offset, the item at position 2 is shown selected when selectedItem is 3.
        new BrandTemplate().brandDrawerItem(context, view, _position + 1 == selectedItem, item.isSubitem());
        return view;
    }
}
