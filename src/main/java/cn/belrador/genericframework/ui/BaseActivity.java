package cn.belrador.genericframework.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Host of framework pages: they are pushed onto android.R.id.content, each on the back stack.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        pushPendingFragments(getIntent());
    }

    /** A single-task host that already runs gets the pages launched into it here. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pushPendingFragments(intent);
    }

    private void pushPendingFragments(Intent intent) {
        // Pages launched into this host while it was not on top wait in FragmentNavigator.
        String[] tags = intent.getStringArrayExtra("ftag");
        int[] modes = intent.getIntArrayExtra("launcherMode");
        if (tags == null) {
            return;
        }
        for (int i = 0; i < tags.length; i++) {
            BaseFragment fragment = FragmentNavigator.removePendingFragment(tags[i]);
            if (fragment != null) {
                pushFragment(fragment, modes != null && i < modes.length ? modes[i] : 0);
            }
        }
    }

    public boolean canPushFragment() {
        return !isFinishing() && !getSupportFragmentManager().isStateSaved();
    }

    public void pushFragment(BaseFragment fragment, int mode) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment.hasTransitionAnimation()) {
            transaction.setCustomAnimations(fragment.enterAnimation, fragment.exitAnimation);
        }
        if (fragment.isReplace()) {
            transaction.replace(android.R.id.content, fragment, fragment.getFragmentTag());
        } else {
            transaction.add(android.R.id.content, fragment, fragment.getFragmentTag());
        }
        transaction.addToBackStack(fragment.getFragmentTag());
        transaction.commitAllowingStateLoss();
    }

    public void showDialog(BaseDialogFragment dialog) {
        dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
    }

    /** The page on top of the back stack; null when none was pushed. */
    public Fragment getCurrentFragment() {
        FragmentManager manager = getSupportFragmentManager();
        int count = manager.getBackStackEntryCount();
        if (count == 0) {
            return null;
        }
        return manager.findFragmentByTag(manager.getBackStackEntryAt(count - 1).getName());
    }
}
