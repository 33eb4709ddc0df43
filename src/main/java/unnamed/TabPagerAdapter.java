package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorsalin.luckytime.fragment.PaytmFragment;
import com.lorsalin.luckytime.fragment.WithDrawFragment;

/*
    Pager adapter for the Paytm and withdraw history tabs
 */
public final class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Only fm reaches the superclass.
     */
    public TabPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
    }

    @Override
    public final Fragment getItem(int position) {
        // Only positions 0 and 1 produce a fragment, and a new instance is made on every call. Any
        // other position gives null.
        if (position == 0) { // if the position is 0 we are returning the First tab
            return new PaytmFragment();
        } else if (position == 1) { // if the position is 1 we are returning the second tab
            return new WithDrawFragment();
        } else {
            return null;
        }
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Titles follow the same position order as getItem(). Any other position gives a null title.
        String title = null;
        switch (position) {
            case 0:
                title = "Paytm";
                break;
            case 1:
                title = "WithDraw History";
                break;
        }
        return title;
    }

    @Override
    public final int getCount() {
        return 2;
    }
}
