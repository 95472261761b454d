package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;

/**
 * Stand-in for the pickmedialib contract: opens PickerMediaActivity with the parameter and reads
 * its choice back.
 */
public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResult> {
    /** Request code of the last launch, for a cancel that carries no data. */
    private int requestCode;

    @Override
    public Intent createIntent(Context context, PickerMediaParameter input) {
        requestCode = input.requestCode;
        return new Intent(context, PickerMediaActivity.class).putExtra(PickerMediaActivity.PARAMETER, input);
    }

    @Override
    public PickerMediaResult parseResult(int resultCode, Intent intent) {
        int code = intent == null ? requestCode : intent.getIntExtra(PickerMediaActivity.REQUEST_CODE, requestCode);
        ArrayList<MediaModel> list = intent == null ? null : intent.getParcelableArrayListExtra(PickerMediaActivity.RESULT);
        if (list == null) list = new ArrayList<>();
        return new PickerMediaResult(resultCode == Activity.RESULT_OK && !list.isEmpty(), code, list);
    }
}
