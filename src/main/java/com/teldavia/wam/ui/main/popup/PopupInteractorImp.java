/*
 * Drives the social-media account popup. onStart picks one of five types and sends the presenter a
 * title, an info text and, for YouTube and SoundCloud only, a hint; it also pre-fills any stored
 * account. confirm then checks the typed account against the type chosen by the last onStart.
 * Facebook, Twitter and Instagram are checked locally by pattern and length, while YouTube and
 * SoundCloud text is trimmed and looked up through an API call whose inner listener reports back.
 * Each outcome reaches the presenter as setError or onSuccess, and a back key press closes the
 * popup.
 */
package com.teldavia.wam.ui.main.popup;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;

import com.teldavia.wam.R;
import com.teldavia.wam.networking.GetSongsApiCall;
import com.teldavia.wam.networking.GetYoutubeChannelsApiCall;
import com.teldavia.wam.networking.model.soundcloud.Song;
import com.teldavia.wam.ui.BasicAPICallListenerImp;
import com.teldavia.wam.ui.BasicWAMInteractorImp;
import com.teldavia.wam.ui.BasicWAMPresenter;

import java.util.ArrayList;

/**
 * Interactor which interacts with back-end data
 */

public class PopupInteractorImp extends BasicWAMInteractorImp implements PopupInteractor {

    /**
     * typePopup keeps the raw value given to onStart (-1 until then) and is what pressKey reports.
     * typeSocialMedia is set only for the five known types; it starts at 0, which equals
     * TYPE_FACEBOOK, and an unknown type leaves it unchanged, so confirm then uses Facebook rules
     * or the previous type.
     */
    private int typePopup = -1, typeSocialMedia;
    private PopupPresenter presenter;
    /**
     * Holds the trimmed text of the latest YouTube or SoundCloud confirm. Each lookup's listener
     * keeps its own copy, so a newer confirm does not change the text an older result reports.
     */
    private String inputEditText;

    /**
     * Fills the inherited context and callTag; callTag is handed to every API call made in
     * confirm.
     */
    public PopupInteractorImp(PopupPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
        this.callTag = "POPUP_INTERACTOR_IMP";
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    /**
     * The raw type is stored before the switch, so even an unknown value is what a later back
     * press passes to finishPopup. An unknown type shows the generic social error but still
     * pre-fills the account.
     */
    @Override
    public void onStart(int typePopup, String account) {
        this.typePopup = typePopup;
        Log.i("PopupInteractorImp", "onStart TypePopup: " + typePopup);
        switch (typePopup) {
            case TYPE_FACEBOOK:
                typeSocialMedia = TYPE_FACEBOOK;
                presenter.setTitle(context.getString(R.string.popup_title_facebook));
                presenter.setInfoText(context.getString(R.string.text_facebook_popup));
                break;
            case TYPE_TWITTER:
                typeSocialMedia = TYPE_TWITTER;
                presenter.setTitle(context.getString(R.string.popup_title_twitter));
                presenter.setInfoText(context.getString(R.string.text_twitter_popup));
                break;
            case TYPE_INSTAGRAM:
                typeSocialMedia = TYPE_INSTAGRAM;
                presenter.setTitle(context.getString(R.string.popup_title_instagram));
                presenter.setInfoText(context.getString(R.string.text_instagram_popup));
                break;
            case TYPE_YOUTUBE:
                typeSocialMedia = TYPE_YOUTUBE;
                presenter.setTitle(context.getString(R.string.popup_title_youtube));
                presenter.setInfoText(context.getString(R.string.text_youtube_popup));
                presenter.setHint(context.getString(R.string.hint_edit_text_youtube));
                break;
            case TYPE_SOUNDCLOUD:
                typeSocialMedia = TYPE_SOUNDCLOUD;
                presenter.setTitle(context.getString(R.string.popup_title_soundcloud));
                presenter.setInfoText(context.getString(R.string.text_soundcloud_popup));
                presenter.setHint(context.getString(R.string.hint_edit_text_soundcloud));
                break;
            default:
                presenter.setError(context.getString(R.string.txt_error_social));
                break;
        }
        // setText is called only for a non-null, non-empty account.
        if (account != null && !account.isEmpty()) {
            presenter.setText(account);
        }
    }

    /**
     * accountText must be non-null, since every branch calls a method on it. The branch is chosen
     * by typeSocialMedia, not typePopup.
     */
    @Override
    public void confirm(String accountText) {
        Log.d("PopupInteractorImp", "confirm: " + accountText);

        switch (typeSocialMedia) {
            case TYPE_FACEBOOK:
                // Empty text is reported as success unchanged. Otherwise the whole text must be
                // letters, digits, underscores or dots and 5 to 50 long: "john.doe" (8) passes,
                // while "joe" (3) and "john doe" (space) fail. Text of only spaces is not empty
                // and fails the pattern, unlike the trimmed YouTube and SoundCloud cases.
                if (accountText.isEmpty()) {
                    presenter.onSuccess(accountText, TYPE_FACEBOOK, null);
                } else if (!accountText.matches("(\\w|\\.)+") || accountText.trim().length() < 5
                        || accountText.trim().length() > 50) {
                    presenter.setError(context.getString(R.string.txt_error_social));
                } else {
                    presenter.onSuccess(accountText, TYPE_FACEBOOK, null);
                }
                break;
            case TYPE_TWITTER:
                if (accountText.isEmpty()) {
                    presenter.onSuccess(accountText, TYPE_TWITTER, null);
                } else if (!accountText.matches("(\\w|\\.)+") || accountText.trim().length() > 15) {
                    presenter.setError(context.getString(R.string.txt_error_social));
                } else {
                    presenter.onSuccess(accountText, TYPE_TWITTER, null);
                }
                break;
            case TYPE_INSTAGRAM:
                if (accountText.isEmpty()) {
                    presenter.onSuccess(accountText, TYPE_INSTAGRAM, null);
                } else if (!accountText.matches("(\\w|\\.)+") || accountText.trim().length() > 30) {
                    presenter.setError(context.getString(R.string.txt_error_social));
                } else {
                    presenter.onSuccess(accountText, TYPE_INSTAGRAM, null);
                }
                break;
            case TYPE_YOUTUBE:
                // Input of only spaces counts as empty and clears the account.
                inputEditText = accountText.trim();
                if (inputEditText.isEmpty()) {
                    presenter.onSuccess(inputEditText, TYPE_YOUTUBE, null);
                } else {
                    // The request sends the youtube_key resource with the trimmed name; the
                    // outcome reaches the presenter through the listener, not from this method.
                    new GetYoutubeChannelsApiCall(callTag, new GetYoutubeChannelsListener(presenter, inputEditText))
                            .getChannel(context.getString(R.string.youtube_key), inputEditText);
                }
                break;
            case TYPE_SOUNDCLOUD:
                inputEditText = accountText.trim();
                if (inputEditText.isEmpty()) {
                    presenter.onSuccess(inputEditText, TYPE_SOUNDCLOUD, null);
                } else {
                    // The list call sends the soundcloud_user_id resource and the trimmed name;
                    // the listener decides success.
                    new GetSongsApiCall(callTag, new GetSongsListener(presenter, inputEditText))
                            .list(context.getString(R.string.soundcloud_user_id), inputEditText);
                }
                break;
        }
    }

    /**
     * Keys other than back are ignored.
     */
    @Override
    public void pressKey(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter.finishPopup(typePopup);
        }
    }

    /**
     * An inner class, so callbacks reach the outer presenter and context; account is fixed when
     * the call starts.
     */
    private class GetYoutubeChannelsListener extends BasicAPICallListenerImp implements GetYoutubeChannelsApiCall.OnFinishYoutubeChannelsApiCall {
        private final String account;

        public GetYoutubeChannelsListener(BasicWAMPresenter basicWAMPresenter, String account) {
            super(basicWAMPresenter);
            this.account = account;
        }

        /**
         * A non-null id is the only case where onSuccess gets a non-null accountId, together with
         * the trimmed name. A null id shows the YouTube error text.
         */
        @Override
        public void onFinishYoutubeChannelApiCall(String accountId) {
            if (accountId != null) {
                PopupInteractorImp.this.presenter.onSuccess(account, TYPE_YOUTUBE, accountId);
            } else {
                PopupInteractorImp.this.presenter.setError(PopupInteractorImp.this.context.getString(R.string.txt_error_youtube));
            }
        }

        /**
         * The API's message is shown as is, unlike the SoundCloud failure.
         */
        @Override
        public void onFailYoutubeChannelApiCall(String msg) {
            PopupInteractorImp.this.presenter.setError(msg);
        }
    }

    private class GetSongsListener extends BasicAPICallListenerImp implements GetSongsApiCall.OnFinishSongListApiCall {
        private final String account;

        public GetSongsListener(BasicWAMPresenter basicWAMPresenter, String account) {
            super(basicWAMPresenter);
            this.account = account;
        }

        /**
         * Any non-null list, even an empty one, counts as success; no id is passed.
         */
        @Override
        public void onFinishSongListApiCall(ArrayList<Song> listSongs) {
            if (listSongs != null) {
                PopupInteractorImp.this.presenter.onSuccess(account, TYPE_SOUNDCLOUD, null);
            } else {
                PopupInteractorImp.this.presenter.setError(PopupInteractorImp.this.context.getString(R.string.txt_error_social));
            }
        }

        /**
         * The API message is dropped in favour of the generic social error.
         */
        @Override
        public void onFailSongListApiCall(String msg) {
            PopupInteractorImp.this.presenter.setError(PopupInteractorImp.this.context.getString(R.string.txt_error_social));
        }
    }
}
