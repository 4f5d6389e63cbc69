/*
 * An ArrayAdapter on its own would show each item's toString. Both the closed view and the
 * drop-down rows are rerouted here to show getName instead.
 */
package bit.casa.cpisurvey.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bit.casa.cpisurvey.data.locality.SpinnerDTO;

import java.util.ArrayList;

/**
 * Shows each choice of a spinner by its name.
 */
public class SpinnerStringItemSmallAdapter extends ArrayAdapter<SpinnerDTO> {

    public SpinnerStringItemSmallAdapter(Context context, ArrayList<SpinnerDTO> items) {
        // Both platform layouts are a single TextView, which is what makes the cast in showName
        // hold.
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super builds or recycles the row and sets its toString text; showName then overwrites
        // that text.
        return showName(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return showName(super.getDropDownView(position, convertView, parent), position);
    }

    private View showName(View view, int position) {
        ((TextView) view).setText(getItem(position).getName());
        return view;
    }
}
