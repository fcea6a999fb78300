/*
 * Supplies the three pages of MainActivity's ViewPager, creating a fresh fragment for whichever
 * position the pager asks for.
 */
package app.feature;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.soldevel.love.CategoryFragment;
import com.soldevel.love.MainActivity;

/**
 * MainActivity's three pages: home, explore and the message categories.
 */
public class MainPagerAdapter extends FragmentPagerAdapter
{
    public MainPagerAdapter(MainActivity activity, FragmentManager fm)
    {
        // With this behavior only the page in view is resumed, while the others stay started; the
        // activity argument is not kept.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position)
    {
        switch (position)
        {
            case 0:
                return HomeFragment.newInstance();
            case 1:
                return CategoryFragment.newInstance();
            default:
                // Any position other than 0 and 1 gets the category list, and getCount's 3 makes
                // that position 2.
                return new CategoryListFragment();
        }
    }

    @Override
    public int getCount()
    {
        return 3;
    }
}
