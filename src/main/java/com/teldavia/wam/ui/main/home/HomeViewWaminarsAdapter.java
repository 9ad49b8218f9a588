/*
 * Fills waminar cards for the home screen: the base adapter gets the recommended-item layout and
 * the ItemViewHolder class, and onBindViewHolder puts the cover, title and subtitle of the item at
 * each position into that holder.
 */
package com.teldavia.wam.ui.main.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.teldavia.wam.R;
import com.teldavia.wam.model.Waminar;
import com.teldavia.wam.ui.BasicViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeViewWaminarsAdapter extends BasicViewAdapter<Waminar> {

    private Context context;

    /**
     * @param items                     items a mostrar
     * @param context                   contexto de la actividad
     */
    public HomeViewWaminarsAdapter(List<Waminar> items, Context context, Listener listener){
        super(items, listener, R.layout.waminar_item_recommended, HomeViewWaminarsAdapter.ItemViewHolder.class);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Base binding runs first; the cast below relies on every holder being an ItemViewHolder,
        // the class passed in the constructor.
        super.onBindViewHolder(holder, position);

        HomeViewWaminarsAdapter.ItemViewHolder viewHolder = (ItemViewHolder) holder;
        Waminar w = items.get(position);

        // Each "_orig" in the cover URL becomes "_sm", so ".../a_orig.jpg" loads ".../a_sm.jpg"; a
        // URL without "_orig" loads unchanged.
        String coverResized = w.getCover().replace("_orig","_sm");
        // Picasso scales the image to the view's bounds with fit, keeping its aspect ratio inside
        // them.
        Picasso.with(context)
                .load(coverResized)
                .fit()
                .centerInside()
                .into(viewHolder.cover);
        viewHolder.title.setText(w.getTitle());
        viewHolder.subtitile.setText(w.getSubtitle());
    }

    /**
     * Las clases viewHolder deben de extender a la del padre
     */
    public class ItemViewHolder extends BasicViewAdapter<Waminar>.ItemViewHolder {

        @InjectView(R.id.image_item) public ImageView cover;
        @InjectView(R.id.waminar_title) public TextView title;
        @InjectView(R.id.waminar_subtitle) public TextView subtitile;

        public ItemViewHolder(View v) {
            super(v);
        }

    }

}
