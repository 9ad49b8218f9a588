/*
 * Binds the fragment's eight @InjectView fields to views in the inflated layout and clears them
 * again. inject looks up each id in source through the Finder, which fails with the quoted field
 * name if the id is missing, then casts the view to the field's declared type. reset sets the same
 * eight fields to null so the fragment no longer holds views from a torn-down layout.
 */
package com.teldavia.wam.ui.widgets.mediaPlayer;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldavia.wam.R;

public class MediaPlayerFragment$$ViewInjector<T extends MediaPlayerFragment> implements ButterKnife.Injector<T> {

  /**
   * source is the root view the fragment passes to ButterKnife.inject in onCreateView. Every id
   * listed here must exist in that layout, or the lookup fails before later fields are set.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.btn_player_previous, "field 'btnPreviousSong'");
    target.btnPreviousSong = finder.castView(view, R.id.btn_player_previous, "field 'btnPreviousSong'");
    view = finder.findRequiredView(source, R.id.btn_player_next, "field 'btnNextSong'");
    target.btnNextSong = finder.castView(view, R.id.btn_player_next, "field 'btnNextSong'");
    view = finder.findRequiredView(source, R.id.btn_player_play, "field 'btnPlaySong'");
    target.btnPlaySong = finder.castView(view, R.id.btn_player_play, "field 'btnPlaySong'");
    view = finder.findRequiredView(source, R.id.seek_bar_player, "field 'seekBarMusic'");
    target.seekBarMusic = finder.castView(view, R.id.seek_bar_player, "field 'seekBarMusic'");
    view = finder.findRequiredView(source, R.id.time_start_song, "field 'timeStart'");
    target.timeStart = finder.castView(view, R.id.time_start_song, "field 'timeStart'");
    view = finder.findRequiredView(source, R.id.time_end_song, "field 'timeEnd'");
    target.timeEnd = finder.castView(view, R.id.time_end_song, "field 'timeEnd'");
    view = finder.findRequiredView(source, R.id.progress_bar_player, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.progress_bar_player, "field 'mLoading'");
  }

  /**
   * Must name the same fields as inject, so a field added there needs a matching null here.
   */
  @Override public void reset(T target) {
    target.pager = null;
    target.btnPreviousSong = null;
    target.btnNextSong = null;
    target.btnPlaySong = null;
    target.seekBarMusic = null;
    target.timeStart = null;
    target.timeEnd = null;
    target.mLoading = null;
  }
}
