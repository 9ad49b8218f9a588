/*
 * Shows one profile image, either the avatar or the cover, with an edit button, and runs the edit
 * flow through EditImagePresenterImp. A button tap goes to the presenter and the interactor, and
 * comes back here as showPopUpImageOptions. The chosen image returns in onActivityResult, goes to
 * the presenter, and comes back as openCropper. The crop result goes to the presenter, which
 * uploads it and later calls setImage. The presenter is built in onCreate, which the fragment
 * lifecycle runs before onCreateView wires the button to it.
 */
package com.teldavia.wam.ui.main.profileedit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldavia.wam.R;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.ui.ImageDetailFragment;
import com.teldavia.wam.utils.ImageUtils;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;

public class EditImageFragment extends ImageDetailFragment implements EditImageView {

    private static final String URL_IMAGE = "image";
    private static final String IS_AVATAR = "is_avatar";
    private String imageUrl;
    private EditImagePresenterImp presenter;


    private Uri outputFileUri;

    private String imgUri;
    private boolean isAvatar;

    /**
     * The url and the avatar flag are stored in the arguments so they survive fragment recreation;
     * onCreate reads them back.
     */
    public static EditImageFragment newInstance(String url, boolean isAvatar) {
        final EditImageFragment fragment = new EditImageFragment();
        Bundle args = new Bundle();
        args.putString(URL_IMAGE, url);
        args.putBoolean(IS_AVATAR, isAvatar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // editButton and view are inherited fields used right after the super call, so that call
        // must run first.
        super.onCreateView(inflater, container, savedInstanceState);

        // Each tap is forwarded to the presenter, which ends up calling showPopUpImageOptions on
        // this fragment.
        editButton.setVisibility(View.VISIBLE);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPressEditButton();
            }
        });


        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUrl = getArguments().getString(URL_IMAGE);

        isAvatar = getArguments().getBoolean(IS_AVATAR);

        // isAvatar also decides square cropping in openCropper and which user field the interactor
        // updates.
        presenter = new EditImagePresenterImp(this, getActivity(), isAvatar);
    }

    @Override
    public void showPopUpImageOptions() {
        // Keeps the uri returned by ImageUtils so that onActivityResult can pass it on as the
        // fallback when the pick result carries no data uri.
        outputFileUri = ImageUtils.showPopUpImageOptions(getContext(), this);
    }

    @Override
    public void finishFragment() {
        super.goBack();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Requests are matched on request and result code. A PICK_IMAGE_REQUEST with RESULT_OK
        // goes to cropping, and a PICK_IMAGE_REQUEST with RESULT_DELETE clears the photo. A crop
        // with RESULT_OK and data is uploaded, and anything else, such as a cancel, is ignored.
        if (requestCode == ImageUtils.PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            Log.d("photo", "ok photo");
            presenter.onPickImageResult(data, outputFileUri);
        } else if (requestCode == ImageUtils.PICK_IMAGE_REQUEST && resultCode == DeletePhotoSelector.RESULT_DELETE) {
            Log.d("photo", "delete photo");
            presenter.onActivityResultDeletePhoto();
        } else if (requestCode == Crop.REQUEST_CROP && resultCode == Activity.RESULT_OK && null != data) {
            presenter.onFinishCrop(Crop.getOutput(data));
        }
    }

    @Override
    public void openCropper(Uri selectedImage) {

        // Crop output goes to a new uri from ImageUtils, held in a local that is separate from the
        // outputFileUri field.
        Uri outputFileUri = ImageUtils.getOutputUri();
        // Avatars are cropped to a square, and covers use the cropper's default aspect.
        if (isAvatar) {
            Crop.of(selectedImage, outputFileUri).asSquare().start(getContext(), this);
        } else {
            Crop.of(selectedImage, outputFileUri).start(getContext(), this);
        }

    }

    @Override
    public void setImage(String url) {

        // A null url, which the delete flow passes after a successful update, shows the default
        // avatar drawable, for covers as well.
        if (url != null) {
            Picasso.with(getActivity()).load(url).fit().centerCrop().into(imageDetail);
        } else {
            Picasso.with(getActivity()).load(R.drawable.default_avatar_visitor).fit().centerCrop().into(imageDetail);
        }
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    @Override
    public View getProgressBar() {
        return progressBar;
    }
}
