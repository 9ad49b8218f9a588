/*
 * Feeds an autocomplete view with strings from a fixed list, narrowed by a case-insensitive
 * substring match on what the user types. The constructor keeps a copy of the starting items in
 * tmpItems. Each filter pass searches that copy on the filter's worker thread and collects the
 * hits in suggestions. publishResults then empties the adapter and adds the hits back on the UI
 * thread. getView and getCount read the objects list given to the constructor.
 */
package com.teldavia.wam.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * CustomFilterArrayAdapter für da Autocomplete Widget
 */
public class CustomFilterArrayAdapter extends ArrayAdapter<String> implements Filterable {
    /**
     * Read by position in getView and by size in getCount.
     */
    private List<String> objects;
    /**
     * Copy taken once at construction and searched by every pass, so items that an earlier pass
     * cleared from the adapter can still be found again.
     */
    private List<String> tmpItems;
    private List<String> suggestions;
    private final int resource;

    /**
     * Raw List, whose elements are treated as Strings everywhere below.
     */
    public CustomFilterArrayAdapter(final Context context, int resource, List objects) {
        super(context, resource, objects);
        this.resource = resource;
        this.objects = objects;
        tmpItems = new ArrayList<>(objects);
        suggestions = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so layout params on the root of resource are not applied.
            v = vi.inflate(resource, null);
        }
        // The layout in resource must contain a TextView with id android.R.id.text1.
        final TextView textView = (TextView) v.findViewById(android.R.id.text1);
        textView.setText(objects.get(position));
        return v;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    Filter myFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            final FilterResults filterResults = new FilterResults();
            // A new list for each pass, as an earlier pass's list may still be being published.
            suggestions = new ArrayList<>();
            // A null constraint returns empty results with count 0, so publishResults leaves the
            // adapter empty.
            if (constraint != null && tmpItems != null) {
                int length = tmpItems.size();
                for (int i = 0; i < length; i++) {
                    String item = tmpItems.get(i);
                    // Pattern.quote makes characters such as '.' or '#' match literally. For
                    // example, "ta" matches both "Data" and "TAG".
                    final Pattern pattern = Pattern.compile(Pattern.quote(constraint.toString()), Pattern.CASE_INSENSITIVE);
                    final Matcher matcher = pattern.matcher(item);
                    if (matcher.find()) {
                        suggestions.add(item);
                    }
                }
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            List<String> filterList = (ArrayList<String>) results.values;
            // Cleared before refilling, so a pass with no hits shows no suggestions.
            clear();
            if (results != null && results.count > 0) {
                for (String tag : filterList) {
                    add(tag);
                    notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public Filter getFilter() {
        return myFilter;
    }
}
