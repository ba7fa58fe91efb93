/*
 * Fragment that only inflates the personal enrollment layout.
 */
package com.torrato.quDancing.ui.mine.fragment;

import android.os.Bundle;
import android.view.View;

import com.torrato.quDancing.R;

import foundation.base.fragment.BaseFragment;

//我的培训之报名-个人
public class EnrollpersonalFragment extends BaseFragment{

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_enroll_personal_layout);
    }

    /**
     * Attaches an empty arguments bundle, so getArguments() is non-null for this fragment.
     */
    public static EnrollpersonalFragment newInstance() {
        Bundle args = new Bundle();

        EnrollpersonalFragment fragment = new EnrollpersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
