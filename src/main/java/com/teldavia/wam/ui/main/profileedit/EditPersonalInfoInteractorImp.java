/*
 * Runs the logic behind the personal-info edit screen. It loads the stored user into the presenter
 * and tracks which name fields differ from it, to turn the Done button on or off. It uploads name
 * edits, a new cropped avatar or cover, or a cleared image through ProfileUpdateApiCall.
 * getUserData must run before the change handlers or image taps, because they read the cached user
 * field. isAvatar is set by the last photo or cover tap and picks which image the crop, delete and
 * upload-success paths touch. tempImg carries the cropped URI, or null after a delete, to the
 * success callback, which saves it locally.
 */
package com.teldavia.wam.ui.main.profileedit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.teldavia.wam.R;
import com.teldavia.wam.model.User;
import com.teldavia.wam.networking.ProfileUpdateApiCall;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.BasicAPICallListenerImp;
import com.teldavia.wam.ui.BasicWAMInteractorImp;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.utils.AnalyticsHelper;
import com.teldavia.wam.utils.ImageUtils;

public class EditPersonalInfoInteractorImp extends BasicWAMInteractorImp implements EditPersonalInfoInteractor {

    private static final int MAX_LENGTH_CHARACTERS_NAMES = 100;
    private static final int MAX_LENGTH_CHARACTERS_LOCATION = 254;
    private final EditPersonalInfoPresenter presenter;
    private Context context;
    private AnalyticsHelper analytics;
    /**
     * Snapshot of the stored user taken by getUserData. The name comparisons and image pop-ups
     * read it, so it is null until that call.
     */
    private User user;
    /**
     * Per-field flags that mean the field currently differs from the stored user. checkDoneStatus
     * keeps Done enabled while any one of them is true.
     */
    private boolean forceEnableDoneName = false;
    private boolean forceEnableDonelastName = false;
    private boolean forceEnableDoneLocation = false;
    /**
     * True after the photo container is tapped and false after the cover container. It starts
     * false, so a result that arrives before either tap applies to the cover.
     */
    private boolean isAvatar = false;
    /**
     * URI string of the last cropped image, or null after a delete. EditImageListener writes it
     * into the local user and the view only once the upload succeeds.
     */
    private String tempImg;

    public EditPersonalInfoInteractorImp(EditPersonalInfoPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
        // callTag is inherited and is handed to every ProfileUpdateApiCall created here.
        callTag = "EDIT_PERSONAL_INFO_INTERACTOR_IMP";
        this.analytics =AnalyticsHelper.getInstance(context);
        // The screen view is reported once, when the interactor is built, not on each getUserData.
        analytics.sendScreen(context.getResources().getString(R.string.edit_personal_info_screen));

    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void getUserData() {
        user = LocalUserDAO.getInstance(context).getUser();
        presenter.setName(user.getFirstName());
        presenter.setSurname(user.getLastName());
        presenter.setLocation(user.getLocation());
        presenter.setDescription(user.getDescription());
        presenter.setAvatar(user.getAvatar());
        presenter.setCover(user.getCover());
    }

    @Override
    public void nameChanged(String name) {
        // An empty first name never counts as a change. Example: the stored name is "Ana". Typing
        // "Ann" enables Done and sets the flag. Typing "" or "Ana" clears the flag and leaves the
        // other flags to decide.
        if(!name.isEmpty() && user.getFirstName().compareTo(name)!=0) {
            presenter.enableDoneButton();
            forceEnableDoneName = true;
        }else{
            forceEnableDoneName = false;
            checkDoneStatus();
        }
    }

    @Override
    public void lastNameChanged(String name) {
        // Unlike the first name, there is no empty check here. Clearing a stored last name such as
        // "Ruiz" to "" differs from it, so Done is enabled.
        if(user.getLastName().compareTo(name)!=0) {
            presenter.enableDoneButton();
            forceEnableDonelastName = true;
        }else{
            forceEnableDonelastName = false;
            checkDoneStatus();
        }
    }

    @Override
    public void onClickDescriptionBox() {
        presenter.loadDescriptionFragment();
    }

    @Override
    public void pressHomeButton() {
        presenter.finishFragment();
    }

    @Override
    public void onClickPhotoContainer() {
        // Remembered so that the later crop or delete result applies to the avatar. The current
        // avatar value is handed to the pop-up.
        isAvatar = true;
        presenter.showPopUpImageOptions(user.getAvatar());
    }

    @Override
    public void onClickCoverContainer() {
        isAvatar = false;
        presenter.showPopUpImageOptions(user.getCover());
    }

    @Override
    public void onPickImageResult(Uri outputFileUri, Intent intent) {
        // A null intent throws inside the try, which leaves selectedImage null; the outputFileUri
        // argument is then used as the crop source instead.
        Uri selectedImage = null;
        try{
            selectedImage = intent.getData();
        }catch(NullPointerException e){}
        if(selectedImage == null) {
            presenter.openCropper(outputFileUri);
        }else{
            presenter.openCropper(selectedImage);
        }
    }

    @Override
    public void onFinishCrop(Uri output) {
        // Kept before the upload, because the success callback shows and stores this URI and
        // ignores the response message.
        tempImg = output.toString();
        // A new User with only the avatar or only the cover set is what gets uploaded. Its value
        // is whatever ImageUtils.getBitmap builds from the cropped URI.
        User user = new User();
        if(isAvatar) {
            user.setAvatar(ImageUtils.getBitmap(context, output));
        } else{
            user.setCover(ImageUtils.getBitmap(context, output));
        }
        callUpdateUser(user);

    }

    @Override
    public void onActivityResultDeletePhoto() {
        // A null tempImg makes the success callback clear the stored image and the view. The empty
        // string is the value uploaded for the image.
        tempImg = null;
        User user = new User();
        if(isAvatar) {
            user.setAvatar("");
        } else{
            user.setCover("");
        }
        callUpdateUser(user);
    }

    private void callUpdateUser(User user){
        // The progress shown here is hidden on success and on a server or connection failure.
        presenter.showProgress();
        new ProfileUpdateApiCall(callTag).setParams(UserParamsDAO.getInstance(context).getToken(), user, new EditImageListener()).call();
    }
    /**
     * Called when a field returns to its stored value. Done stays enabled only while another
     * field's flag is still set.
     */
    private void checkDoneStatus() {
        if(forceEnableDonelastName || forceEnableDoneLocation || forceEnableDoneName){
            presenter.enableDoneButton();
        }else{
            presenter.disableDoneButton();
        }
    }

    @Override
    public void doneButtonPressed(String name, String surname, String location, String description) {
        // Only the first and last names are put on the request User. Location and description
        // reach the listener alone.
        User updatedUser = new User();
        updatedUser.setFirstName(name);
        updatedUser.setLastName(surname);
        new ProfileUpdateApiCall(callTag).setParams(UserParamsDAO.getInstance(context).getToken(), updatedUser, new PersonalInfoListener(name, surname, location, description)).call();
    }

    private class EditImageListener extends BasicAPICallListenerImp implements ProfileUpdateApiCall.OnFinishProfileUpdateCall {


        public EditImageListener() {
            super(presenter);
        }

        @Override
        public void onFinishProfileUpdateCall(String message) {

            // Reloads the user from storage instead of using the cached field, so only the changed
            // image is written over the stored record.
            User user = LocalUserDAO.getInstance(context).getUser();

            if(isAvatar) {
                user.setAvatar(tempImg);
                presenter.setAvatar(tempImg);
            } else {
                user.setCover(tempImg);
                presenter.setCover(tempImg);
            }
            LocalUserDAO.getInstance(context).storeUser(user);
            // Set in user params after the local record is saved.
            UserParamsDAO.getInstance(context).shouldRefreshHome(true);
            presenter.hideProgress();

        }

        @Override
        public void onFailProfileUpdateCall() {
            presenter.showErrorInternal();

        }

        @Override
        public void onInternalServerError() {
            // Progress is hidden before the base handler reports the error.
            presenter.hideProgress();
            super.onInternalServerError();
        }

        @Override
        public void onConnectionError() {
            presenter.hideProgress();
            super.onConnectionError();
        }
    }

    private class PersonalInfoListener extends BasicAPICallListenerImp implements ProfileUpdateApiCall.OnFinishProfileUpdateCall {

        /**
         * Values captured when Done was pressed. On success only name and suname are written back.
         */
        private String suname;
        private String name;
        private String location;
        private String description;

        PersonalInfoListener(String name, String surname, String location, String description) {
            super(presenter);
            this.name = name;
            this.suname=surname;
            this.location=location;
            this.description=description;

        }

        @Override
        public void onFinishProfileUpdateCall(String message) {
            Log.d("EditProfileMainListener",   "Success   "+message);
            // Merges the new names into the freshly loaded stored user, saves it, then navigates
            // back.
            User updatedUser = LocalUserDAO.getInstance(context).getUser();
            updatedUser.setFirstName(name);
            updatedUser.setLastName(suname);

            LocalUserDAO.getInstance(context).storeUser(updatedUser);
            presenter.goBack();
        }

        @Override
        public void onFailProfileUpdateCall() {
            presenter.showErrorInternal();

        }
    }
}
