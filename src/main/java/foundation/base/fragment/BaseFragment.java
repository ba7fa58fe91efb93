package foundation.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import foundation.base.activity.BaseActivity;
import foundation.widget.NavigationBar;

/**
 * Base of the app's fragments. Its view is the view from onCreateContentView under a navigation
 * bar of its own (hidden until used); loading is shown by the hosting BaseActivity.
 */
public class BaseFragment extends Fragment {

    protected Activity mActivity;
    public NavigationBar _navBar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        _navBar = new NavigationBar(getActivity());
        _navBar.mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        View.OnClickListener next = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        };
        _navBar.mIvRight.setOnClickListener(next);
        _navBar.mTxtRelease.setOnClickListener(next);
        root.addView(_navBar);
        View content = onCreateContentView();
        if (content != null) {
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        ButterKnife.bind(this, root);
        return root;
    }

    /**
     * The fragment's content, usually inflateContentView(R.layout.x).
     */
    protected View onCreateContentView() {
        return null;
    }

    /**
     * Inflates a layout without a parent.
     */
    protected View inflateContentView(int layoutId) {
        return LayoutInflater.from(getActivity()).inflate(layoutId, null);
    }

    protected LayoutInflater getFragmentLayoutInflater() {
        return getLayoutInflater();
    }

    /**
     * The back image's action: closes the hosting activity.
     */
    protected void goBack() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * The right image's or text's action.
     */
    protected void goNext() {
    }

    public void showLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }
}
