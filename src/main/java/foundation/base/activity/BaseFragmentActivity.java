package foundation.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

import foundation.base.fragment.BaseFragment;

/**
 * A screen that shows one of several fragments at a time in containerViewId. Pages are made from
 * fragmentClasses when first selected (until then their slot in _fragments is null) and are
 * hidden, not destroyed, when another is selected. Page 0 shows first.
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    protected ArrayList<BaseFragment> _fragments = new ArrayList<BaseFragment>();
    private ArrayList<Class<? extends BaseFragment>> mFragmentClasses;
    private int mCurrentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentClasses = fragmentClasses();
        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0; i < mFragmentClasses.size(); i++) {
            // Pages restored by the system after a restart are taken back, not made again.
            Fragment restored = manager.findFragmentByTag(tag(i));
            _fragments.add(restored instanceof BaseFragment ? (BaseFragment) restored : null);
        }
        selectPage(0);
    }

    /**
     * The page classes, in page order.
     */
    protected abstract ArrayList<Class<? extends BaseFragment>> fragmentClasses();

    /**
     * The id of the view that holds the pages.
     */
    protected abstract int containerViewId();

    /**
     * Shows page index and hides the page shown before.
     */
    public void selectPage(int index) {
        if (index < 0 || index >= _fragments.size() || index == mCurrentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (BaseFragment fragment : _fragments) {
            if (fragment != null && fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        BaseFragment fragment = _fragments.get(index);
        if (fragment == null) {
            try {
                fragment = mFragmentClasses.get(index).newInstance();
            } catch (InstantiationException e) {
                throw new IllegalStateException(e);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            _fragments.set(index, fragment);
            transaction.add(containerViewId(), fragment, tag(index));
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        mCurrentIndex = index;
    }

    private static String tag(int index) {
        return "page_" + index;
    }
}
