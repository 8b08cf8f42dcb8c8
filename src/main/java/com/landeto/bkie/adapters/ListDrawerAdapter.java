package com.landeto.bkie.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.landeto.bkie.R;

import java.util.List;

/**
 * Rows of the drawer menu (layout row_list_drawer): an icon, the title and a bullet that stays
 * hidden until the drawer fills it. The four lists are parallel, index i of each being row i. The
 * selected row shows its "on" icon.
 */
public class ListDrawerAdapter extends ArrayAdapter<String> {

    private List<Drawable> icons;
    private List<Drawable> iconsOn;

    /**
     * The first row (explore) is the screen shown when the drawer starts.
     */
    private int selectedItem = 0;

    /**
     * @param textViewResourceId id of the title TextView in row_list_drawer (R.id.list_item)
     * @param codes the rows' menu codes; the rows do not show them
     */
    public ListDrawerAdapter(Context context, int textViewResourceId, List<String> titles, List<String> codes,
                             List<Drawable> icons, List<Drawable> iconsOn) {
        super(context, R.layout.row_list_drawer, textViewResourceId, titles);
        this.icons = icons;
        this.iconsOn = iconsOn;
    }

    public void setSelectedItem(int position) {
        selectedItem = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter inflates or reuses the row and sets the title.
        View row = super.getView(position, convertView, parent);

        ImageView icon = (ImageView) row.findViewById(R.id.list_drawer_icon);
        icon.setImageDrawable(position == selectedItem ? iconsOn.get(position) : icons.get(position));

        return row;
    }
}
