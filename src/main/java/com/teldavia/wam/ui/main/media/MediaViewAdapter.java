/*
 * RecyclerView adapter for the media lists. View types are MediaType ordinals that choose one of
 * three row layouts, and every row uses the same holder. Binding sets title and subtitle and loads
 * the image with Picasso. Music rows take the play marker from the item, and YouTube rows from the
 * adapter's showPlayButton flag. A click reports the item's type and id to the listener, and item
 * ids come from hashing the item's id string, which setHasStableIds relies on.
 */
package com.teldavia.wam.ui.main.media;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.teldavia.wam.R;
import com.teldavia.wam.model.MediaType;
import com.teldavia.wam.model.MultimediaItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MediaViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MultimediaItem> itemList;
    private Context context;
    private OnItemSelectedListener listener;
    /**
     * Whether YouTube rows show the play marker; on until showPlayButton turns it off.
     */
    private boolean showPlayButton = true;


    public interface OnItemSelectedListener {
        public void onItemSelected(MediaType mediaType ,String id);
    }

    public MediaViewAdapter(List<MultimediaItem> itemList, Context context, OnItemSelectedListener listener) {
        this.itemList = itemList;
        this.context = context;
        this.listener = listener;
        setHasStableIds(true);
    }

    private final int YOUTUBE = 0, SOUNDCLOUD = 1 ;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View layoutView;
        // The two music types get their own layouts; any other type, including both YouTube types,
        // uses multimedia_item_layout.
        if (type == MediaType.MUSIC_MULTIMEDIA_TYPE.ordinal()){
            layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.multimedia_music_item_layout,null);
        }else if(type == MediaType.MUSIC_MULTIMEDIA_TYPE_BIG.ordinal()){
            layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.multimedia_music_item_big_layout,null);
        }else {
            layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.multimedia_item_layout, null);

        }
        RecyclerView.ViewHolder viewHolder = new ViewHolderMultimedia(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        Log.d("ADAPTERYOUTUBE", itemList.get(position).toString());
        final ViewHolderMultimedia holder = (ViewHolderMultimedia) viewHolder;
        holder.title.setText(itemList.get(position).getTitle());
        holder.subTitle.setText(itemList.get(position).getSubtitle());
        // Music rows show a cover placeholder while loading, and their play marker follows the
        // item's own play-now state.
        if (itemList.get(position).isMusicType()) {
            Picasso.with(context)
                    .load(itemList.get(position).getImageUrl())
                    .placeholder(R.drawable.soundcloud_cover_default).into(holder.image);

            if (itemList.get(position).getIsPlayNow())
                holder.isPlayImage.setVisibility(View.VISIBLE);
            else
                holder.isPlayImage.setVisibility(View.GONE);

        }

        // YouTube rows show the play marker unless it was turned off, and load without a
        // placeholder.
        if (itemList.get(position).isYoutubeType()){
            Picasso.with(context)
                    .load(itemList.get(position).getImageUrl())
                    .into(holder.image);
            holder.isPlayImage.setVisibility(showPlayButton ? View.VISIBLE : View.GONE);
        }

        // A new listener is set on every bind; at click time it reads the item at the position
        // this bind received.
        holder.view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onItemSelected(itemList.get(position).getTypeItem(),itemList.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal returned here is the type value onCreateViewHolder receives.
        return itemList.get(position).getTypeItem().ordinal();
    }

    @Override
    public long getItemId(int position) {
        // Equal id strings give equal ids, and with stable ids on, RecyclerView treats such rows
        // as the same item.
        return  itemList.get(position).getId().hashCode();
    }

    private int getPosition(int type) {
        return type;
    }


    /**
     * Maps YouTube to YOUTUBE (0), both music types to SOUNDCLOUD (1), and any other type,
     * including the YouTube selection type, to -1.
     */
    private int transformType (MediaType type){
        return (type == MediaType.YOUTUBE_MULTIMEDIA_TYPE)?
                YOUTUBE:((type==MediaType.MUSIC_MULTIMEDIA_TYPE||type == MediaType.MUSIC_MULTIMEDIA_TYPE_BIG)?
                SOUNDCLOUD:-1);
    }

    public static class ViewHolderMultimedia extends RecyclerView.ViewHolder {

        @InjectView(R.id.multimedia_title) TextView title;
        @InjectView(R.id.multimedia_subtitle) TextView subTitle;

        @InjectView(R.id.image_item) ImageView image;
        @InjectView(R.id.play_item) ImageView isPlayImage;
        View view;

        public ViewHolderMultimedia(View view) {
            super(view);
            // Fills the annotated fields through the injector class, which is why they stay
            // package-visible; view is kept for the click listener.
            ButterKnife.inject(this, view);
            this.view = view;
        }
    }

    /**
     * Takes effect for rows bound afterwards; rows already on screen keep their marker until they
     * are rebound.
     */
    public void showPlayButton(boolean show){
        this.showPlayButton = show;
    }

}
