/*
 * Finishes at once with RESULT_DELETE, letting a caller that started it for a result treat the
 * outcome as a delete request.
 */
package com.teldavia.wam.ui.main.profileedit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DeletePhotoSelector extends Activity {

    public static final int RESULT_DELETE = 666;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent resultIntent = new Intent();
        setResult(RESULT_DELETE, resultIntent);
        finish();
    }

}
