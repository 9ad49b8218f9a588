/*
 * Full-screen image screen. newInstance stores an image URL and an avatar flag in the arguments,
 * and onCreate reads them back. onCreateView binds the views, installs the toolbar as the action
 * bar with an Up arrow and no title, and shows the image. A URL is loaded with Picasso, scaled to
 * fill the view, with a cover drawable on error; without a URL a default avatar or cover drawable
 * becomes the view's background. Up goes back through the host, and there is no presenter.
 */
package com.teldavia.wam.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.teldavia.wam.R;
import com.squareup.picasso.Picasso;

public class ImageDetailFragment extends BasicWAMFragment {
	private static final String URL_IMAGE = "image";
	private static final String IS_AVATAR = "is_avatar";
	private String imageUrl;
	private boolean isAvatar;
	@InjectView(R.id.progressBar)
	protected View progressBar;

	@InjectView(R.id.image_detail_larger)
	protected ImageView imageDetail;
	@InjectView(R.id.btt_edit)
	protected Button editButton;
	@InjectView(R.id.image_detail_toolbar)
	Toolbar toolbar;


	protected View view;

	public static ImageDetailFragment newInstance(String imageUrl, boolean isAvatar) {
		final ImageDetailFragment f = new ImageDetailFragment();
		final Bundle args = new Bundle();
		args.putString(URL_IMAGE, imageUrl);
		args.putBoolean(IS_AVATAR, isAvatar);
		// Arguments are kept by the system and handed back when the fragment is recreated, unlike
		// plain fields.
		f.setArguments(args);
		return f;
	}

	/**
	 * Empty constructor as per the Fragment documentation
	 */
	public ImageDetailFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so onOptionsItemSelected receives the Up arrow.
		setHasOptionsMenu(true);
		// getArguments() is null for a fragment built without newInstance, so it must be created
		// through that method.
		imageUrl = getArguments().getString(URL_IMAGE);
		isAvatar = getArguments().getBoolean(IS_AVATAR);


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.image_detail_fragment, container, false);
		// Must run before toolbar and imageDetail are used below, since it fills them from the
		// inflated view.
		ButterKnife.inject(this, view);
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		// The host must be an AppCompatActivity; once the toolbar is set, getSupportActionBar()
		// returns a bar for the next two calls.
		activity.setSupportActionBar(toolbar);
		activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
		if (imageUrl != null) {
			// fit() waits for the view's size, and centerCrop() fills it and cuts off the
			// overflow.
			Picasso.with(getActivity()).load(imageUrl).error(R.drawable.cover_masc).fit().centerCrop().into(imageDetail);
		} else {
			if (isAvatar) {
				// Without a URL the drawable is set as the background, whereas Picasso sets the
				// image content.
				imageDetail.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.default_avatar_visitor));
			} else {
				imageDetail.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.cover));
			}

		}
		return view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// handle item selection
		switch (item.getItemId()) {

			case android.R.id.home:
				// BasicWAMActivity.goBack pops the fragment back stack if any entry is stacked.
				super.goBack();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public BasicWAMPresenter getPresenter() {
		// With no presenter, onDetach has nothing to forward.
		return null;
	}


	@Override
	public View getProgressBar() {
		return progressBar;
	}


}
