/*
 * Shows waminars as rows of a RecyclerView. Each holder inflates the row layout once, and its
 * subviews are bound in the holder constructor; onBindViewHolder then fills cover, badge, title
 * and subtitle from the waminar at that position. A tap on a row's container reports that position
 * to the OnItemClickItemWaminar given at construction, so the caller maps it back to its own list.
 * The list is held by reference, and a null list shows as empty.
 */
package com.teldavia.wam.ui.main.waminars;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.teldavia.wam.R;
import com.teldavia.wam.model.Waminar;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Waminar} and makes a call to the
 * specified {@link WaminarListAdapter.OnItemClickItemWaminar}.
 */

public class WaminarListAdapter extends RecyclerView.Adapter<WaminarListAdapter.ViewHolderWaminar> {

    private ArrayList<Waminar> waminarList;
    private Context context;
    private OnItemClickItemWaminar listener;


    public WaminarListAdapter(ArrayList<Waminar> listWaminars, Context context, OnItemClickItemWaminar listenerItemWaminar){
        this.waminarList = listWaminars;
        this.context=context;
        this.listener=listenerItemWaminar;

        // Item ids are the positions themselves (see getItemId), so an id follows the slot, not
        // the waminar in it.
        setHasStableIds(true);
    }

    @Override
    public ViewHolderWaminar onCreateViewHolder(ViewGroup parent, int viewType) {

        //Get a new or resued view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.waminar_item,parent,false);

        //Xml view attach to a Java object
        return new ViewHolderWaminar(v);
    }

    @Override
    public void onBindViewHolder(ViewHolderWaminar holder, final int position) {

        // Picasso loads the cover asynchronously, scaled to fill and cropped to the view; the
        // default drawable stands in while loading and when the load fails.
        Picasso.with(context)
                .load(waminarList.get(position).getCover())
                .placeholder(R.drawable.android_waminar_default)
                .error(R.drawable.android_waminar_default)
                .fit()
                .centerCrop()
                .into(holder.coverImage);

        // INVISIBLE rather than GONE keeps the badge's space, so highlighted and plain rows share
        // one layout; both branches are set because holders are reused for other waminars.
        if(waminarList.get(position).isHighlight())
            holder.badge.setVisibility(View.VISIBLE);
        else
            holder.badge.setVisibility(View.INVISIBLE);

        holder.title.setText(waminarList.get(position).getTitle());
        holder.subtitle.setText(waminarList.get(position).getSubtitle());

        // The position captured here is the one at bind time, and the click passes exactly that
        // value to the listener.
        holder.waminar_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("Waminars","Click on image "+position);
                listener.onClickItemWaminarList(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return waminarList  !=null ? waminarList.size() : 0;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Callback invoked when an item of the list is clicked
     */
    public interface OnItemClickItemWaminar{
        void onClickItemWaminarList(int index);
    }

    /**
     * This is the class that has to be used to store each view
     * it has the responsability to extract the subvies to set values
     */
    public static class ViewHolderWaminar extends RecyclerView.ViewHolder{



        @InjectView(R.id.title) TextView title;
        @InjectView(R.id.info) TextView subtitle;
        @InjectView(R.id.cover) ImageView coverImage;
        @InjectView(R.id.badge) ImageView badge;
        @InjectView(R.id.linear_waminar) LinearLayout waminar_linear;


        public ViewHolderWaminar(View itemLayoutView) {
            super(itemLayoutView);

           ButterKnife.inject(this,itemLayoutView);
        }
    }
}
