/*
 * Shows one message of a category at a time and steps through the category's messages with
 * previous and next buttons. The category's level is the shared cursor. navigate moves it, binds
 * the new message into a hidden secondary QuestionArea, and slides and fades that area in over the
 * primary one. When the animation ends, it copies the message onto the primary area and hides the
 * secondary again. Completed forward steps also count user actions and can open a rating screen
 * once or show an interstitial ad to users without premium.
 */
package app.feature;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.soldevel.love.FactPageActivity;
import com.soldevel.love.QuestionArea;
import com.soldevel.love.R;
import com.ht.commons.rate.RateGuideActivity;

import java.util.List;

import common.AdManager;
import common.Analytics;
import common.AppContext;
import common.Prefs;
import common.RemoteConfig;

public class FactPageFragment extends Fragment implements View.OnClickListener, View.OnTouchListener
{
    ImageView backButton;
    ImageView prevButton;
    ImageView shareButton;
    ImageView nextButton;
    Message currentMessage;
    /**
     * Stays -1 unless the arguments carry category_index; onCreateView uses it to index
     * MessageRepository's category list.
     */
    int categoryIndex = -1;
    List messages;
    CategoryItem category;
    /**
     * primaryArea shows the current message at rest; secondaryArea is visible only while a
     * transition runs.
     */
    QuestionArea primaryArea;
    QuestionArea secondaryArea;

    enum Direction
    {
        NEXT,
        PREV
    }

    /**
     * The position is read from category.getLevel() rather than kept here, so anything that
     * changes the level elsewhere also moves this page.
     */
    public void navigate(final Direction direction)
    {
        int currentIndex = category.getLevel();
        float startDelta = 1.0F;
        if (direction == Direction.NEXT)
        {
            int next = currentIndex + 1;
            // Past the last message the level stays unchanged and a completion dialog opens
            // instead. With 10 messages at level 9, next is 10 and only the dialog appears.
            if (next >= messages.size())
            {
                final Dialog dialog = new CompletionDialog(this.getActivity(), R.style.CompletionDialog);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

                return;
            }

            currentMessage = (Message) messages.get(next);
            // The level and the secondary area change right away, while the primary area keeps the
            // old message until the animation ends.
            category.setLevel(next);
            secondaryArea.bind(currentMessage, category);
            startDelta = 1.0F;
        }
        else if (direction == Direction.PREV)
        {
            // At the first message a previous step does nothing, and no animation runs.
            if (currentIndex <= 0)
                return;

            int prev = currentIndex - 1;
            category.setLevel(prev);
            currentMessage = (Message) messages.get(prev);
            secondaryArea.bind(currentMessage, category);
            // A positive delta starts the slide one view width to the right and a negative one
            // starts it one width to the left. So next enters from the right and previous enters
            // from the left.
            startDelta = -1.0f;
        }

        // The secondary area slides in from the side and fades in over the primary one
        AnimationSet as = new AnimationSet(true);
        // The slide and the fade both last 200 ms and run together in one set.
        long duration = 200;
        Animation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, startDelta, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        ta.setDuration(duration);

        Animation aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setDuration(duration);
        as.addAnimation(ta);
        as.addAnimation(aa);
        as.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // When the slide ends, the primary area takes the new message and the secondary is
                // hidden, so the next transition starts from the same layout.
                primaryArea.bind(currentMessage, category);
                secondaryArea.setVisibility(View.GONE);
                // Button states match onCreateView: only level 0 dims and disables previous. At
                // the last message, next stays enabled because it leads to the completion dialog.
                // A one-message category hits the level 0 case first.
                if (category.getLevel() == 0)
                {
                    prevButton.setAlpha(0.4f);
                    prevButton.setEnabled(false);
                    nextButton.setAlpha(1.0F);
                    nextButton.setEnabled(true);
                }
                else if (category.getLevel() == messages.size() - 1)
                {
                    prevButton.setAlpha(1.0F);
                    prevButton.setEnabled(true);
                    nextButton.setAlpha(1.0F);
                    nextButton.setEnabled(true);
                }
                else
                {
                    prevButton.setAlpha(1.0F);
                    prevButton.setEnabled(true);
                    nextButton.setAlpha(1.0F);
                    nextButton.setEnabled(true);
                }

                if (direction == Direction.NEXT)
                {
                    // Only forward steps count toward the action total and the rating counter.
                    Analytics.increaseActionCount();
                    RatePrefs.incrementAnswerClickCount();
                    // The stored click count starts at 1 and is raised before this check. So with
                    // PingCount 5, the rating screen opens on the fourth completed next step, and
                    // markRateShown keeps it from opening again.
                    if (!RatePrefs.hasRateShown() &&
                            RatePrefs.getAnswerClickCount() == RemoteConfig.getInstance().getInt(-1, "Data", "PingCount"))
                    {
                        Intent intent = new Intent(FactPageFragment.this.getActivity(), RateGuideActivity.class);
                        intent.putExtra("EXTRA_EMAIL", "feedback@mail.example");
                        intent.putExtra("EXTRA_BODY", "Love Message Feedback");
                        intent.putExtra("EXTRA_SUBJECT", "Android " +
                                FactPageFragment.this.getString(R.string.app_name));
                        FactPageFragment.this.startActivity(intent);
                        Analytics.logEvent("First_Five_Answers_Finished_Rate_Clicked");
                        RatePrefs.markRateShown();
                    }
                    else if (!Analytics.isPremium() &&
                            Analytics.getActionCount() - Prefs.getInstance().getInt("last_interstitial_show_count", 0) >
                            RemoteConfig.getInstance().getInt(0, "Data", "PopUpNextInterval") &&
                            AdManager.getInstance().isReady("NEXT"))
                    {
                        AdManager.getInstance().show("NEXT", FactPageFragment.this.getActivity(), new AdManager.ShowListener()
                        {
                            @Override
                            public void onShown()
                            {
                                // The count is saved only once the ad is actually shown, so a show
                                // that never happens does not restart the gap.
                                Prefs.getInstance().putInt("last_interstitial_show_count", Analytics.getActionCount());
                            }
                        });
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });
        // The secondary area is shown and raised above the primary before animating. Both buttons
        // stay disabled until onAnimationEnd enables them again, which stops a second navigate
        // mid-transition.
        secondaryArea.setVisibility(View.VISIBLE);
        secondaryArea.bringToFront();
        prevButton.setEnabled(false);
        nextButton.setEnabled(false);
        secondaryArea.startAnimation(as);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // Back is handled only when the host is FactPageActivity.
        if (id == R.id.back_button && this.getActivity() instanceof FactPageActivity)
        {
            this.getActivity().onBackPressed();
            Analytics.logEvent("Riddle_Detail_Back_Clicked");
        }

        // The checks are separate ifs, but the ids differ, so at most one branch runs.
        if (id == R.id.next_button)
        {
            navigate(Direction.NEXT);
            Analytics.logEvent("Riddle_Detail_Next_Clicked");
        }

        if (id == R.id.prev_button)
        {
            Analytics.logEvent("Riddle_Detail_Prev_Clicked");
            navigate(Direction.PREV);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (this.getArguments() != null)
        {
            // Defaults to 0 when arguments exist without the key.
            categoryIndex = this.getArguments().getInt("category_index", 0);
        }

        // The category is fetched by index from the repository's list, so the index must follow
        // that same order, as CategoryAdapter supplies it.
        category = (CategoryItem) MessageRepository.getInstance().getCategories().get(categoryIndex);
        View rootView = inflater.inflate(R.layout.fragment_fact_page, container, false);
        int level = category.getLevel();
        messages = MessageRepository.getInstance().getMessages(category.getName());
        // A stored level can exceed the loaded list; it is clamped to the last index and stored, for
        // example 10 messages and level 12 shows index 9.
        if (messages.size() <= level)
        {
            Analytics.logEvent("Fragment_Restored",
                    "info", "category_name:" + category.getName() + "level:" + level);
            level = messages.size() - 1;
            category.setLevel(level);
        }

        currentMessage = (Message) messages.get(level);
        primaryArea = rootView.findViewById(R.id.primary_area);
        primaryArea.bind(currentMessage, category);
        secondaryArea = rootView.findViewById(R.id.secondary_area);
        // The secondary area starts with the same message and hidden, ready for the first
        // navigate.
        secondaryArea.bind(currentMessage, category);
        secondaryArea.setVisibility(View.GONE);
        backButton = rootView.findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        nextButton = rootView.findViewById(R.id.next_button);
        nextButton.setOnClickListener(this);
        prevButton = rootView.findViewById(R.id.prev_button);
        prevButton.setOnClickListener(this);

        // Same button rules as at the end of navigate's animation, applied to the restored level.
        if (level == 0)
        {
            prevButton.setAlpha(0.4f);
            prevButton.setEnabled(false);
            nextButton.setAlpha(1.0F);
            nextButton.setEnabled(true);
        }
        else if (level == messages.size() - 1)
        {
            prevButton.setAlpha(1.0F);
            prevButton.setEnabled(true);
            nextButton.setAlpha(1.0F);
            nextButton.setEnabled(true);
        }
        else
        {
            prevButton.setAlpha(1.0F);
            prevButton.setEnabled(true);
            nextButton.setAlpha(1.0F);
            nextButton.setEnabled(true);
        }

        shareButton = rootView.findViewById(R.id.share_button);
        shareButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Analytics.logEvent("Share_Button_Clicked");
                // Any exception while building or starting the share intent is caught and only
                // logged as Share_Error.
                try
                {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    // The package name is joined into the format pattern, and the current message
                    // text fills the %s.
                    share.putExtra(Intent.EXTRA_TEXT,
                            String.format("I found a love message \"%s\", try this app: https://play.google.com/store/apps/details?id="
                                    + AppContext.get().getPackageName(), currentMessage.getText()));
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    share.setType("text/plain");
                    FactPageFragment.this.startActivity(share);
                }
                catch (Exception e)
                {
                    Analytics.logEvent("Share_Error");
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Returning false leaves every touch unconsumed.
        return false;
    }
}
