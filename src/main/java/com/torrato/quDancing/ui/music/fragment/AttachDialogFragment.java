package com.torrato.quDancing.ui.music.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.DialogFragment;

/**
 * Base of the app's dialog fragments: keeps the activity it is attached to in mContext.
 */
public class AttachDialogFragment extends DialogFragment {

    protected Activity mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }
}
