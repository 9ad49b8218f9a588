/*
 * Supplies ViewPager pages for the media player, one per playlist item, each with cover art,
 * title, artist, a play/pause button and a close button. Images load through Picasso, and the
 * page's clicks go to the presenter. Button appearance comes from three flags shared by every
 * page. Each setter changes one flag and calls notifyDataSetChanged, and because getItemPosition
 * answers POSITION_NONE for these pages, the pager rebuilds them with the new flags.
 */
package com.teldavia.wam.ui.widgets.mediaPlayer;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldavia.wam.R;
import com.teldavia.wam.model.MultimediaItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MediaPlayerViewPagerAdapter extends PagerAdapter {
    private List<MultimediaItem> multimediaItemList;
    private Context context;
    /**
     * Read in instantiateItem for every page: isDisplayPlay shows the play/pause button, play
     * picks the radio_play drawable over radio_pause, and close shows the close button.
     */
    private boolean isDisplayPlay = true;
    private boolean play = false;
    private boolean close = false;
    private final MediaPlayerPresenter presenter;

    public MediaPlayerViewPagerAdapter(List<MultimediaItem> multimediaItemList, Context context, MediaPlayerPresenter presenter) {
        this.multimediaItemList = multimediaItemList;
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getItemPosition(Object object) {
        // The objects passed here are the page Views returned by instantiateItem, so the lookup in
        // the item list gives -1. The method therefore returns POSITION_NONE, and each
        // notifyDataSetChanged destroys and rebuilds the page.
        int index = multimediaItemList.indexOf(object);
        if (index == -1)
            index = POSITION_NONE;
        return index;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Inflated with no parent; container.addView below attaches it, since the pager expects
        // the page to be added during this call.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_view_pager_media_player, null);
        ImageView imageSongBar = (ImageView) view.findViewById(R.id.image_song_bar);
        TextView titleSong = (TextView) view.findViewById(R.id.title_song);
        TextView artist = (TextView) view.findViewById(R.id.artist_song);
        ImageView btnPlayPause = (ImageView) view.findViewById(R.id.btn_play_pause_media_player);
        ImageView imageSongCenter = (ImageView) view.findViewById(R.id.image_song_center);
        LinearLayout textLayout = (LinearLayout) view.findViewById(R.id.text_layout);
        Button btnClose = (Button) view.findViewById(R.id.btn_close_media_player);

        if(isDisplayPlay) {
            btnPlayPause.setVisibility(View.VISIBLE);
        } else {
            btnPlayPause.setVisibility(View.GONE);
        }

        // Context.getDrawable needs API 21, so older devices go through Resources and
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(play) {
                btnPlayPause.setBackground(context.getDrawable(R.drawable.radio_play));
            } else {
                btnPlayPause.setBackground(context.getDrawable(R.drawable.radio_pause));
            }
        } else {
            if(play) {
                btnPlayPause.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.radio_play));
            } else {
                btnPlayPause.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.radio_pause));
            }
        }

        if(close) {
            btnClose.setVisibility(View.VISIBLE);
        } else {
            btnClose.setVisibility(View.GONE);
        }

        Picasso.with(context).load(multimediaItemList.get(position).getImageUrl()).into(imageSongBar);
        titleSong.setText(multimediaItemList.get(position).getTitle());
        // Selected so that a marquee set in the layout can scroll long text.
        titleSong.setSelected(true);
        artist.setText(multimediaItemList.get(position).getSubtitle());
        artist.setSelected(true);
        // The center image is loaded at 400 by 400 pixels, while the bar image keeps its own size.
        Picasso.with(context).load(multimediaItemList.get(position).getImageUrl()).resize(400, 400).into(imageSongCenter);
        btnPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index this page was built for.
                presenter.pressBtnPlay(position);
            }
        });
        textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pressLayoutSongInfo();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pressBtnClose();
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return this.multimediaItemList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the View that instantiateItem returned as this page's key.
        container.removeView((View) object);
    }

    /**
     * Each setter refreshes every page, and the flag keeps its value until the next setter call.
     */
    public void setPause() {
        play = false;
        super.notifyDataSetChanged();
    }

    public void setPlay() {
        play = true;
        super.notifyDataSetChanged();
    }

    public void visibleBtnClose() {
        close = true;
        super.notifyDataSetChanged();
    }

    public void invisibleBtnClose() {
        close = false;
        super.notifyDataSetChanged();
    }

    public void setIsDisplayPlay(boolean isDisplayPlay) {
        this.isDisplayPlay = isDisplayPlay;
        super.notifyDataSetChanged();
    }
}
