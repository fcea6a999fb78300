/*
 * Robolectric tests of CustomFontTextView's font choice and outline drawing, and of the app's data
 * binding classes. view() builds the text view through LayoutInflater.createView with an attribute
 * set, as inflation from a layout file does. font() reads the family name that Robolectric's
 * typeface shadow recorded. The outline test replaces the Canvas to see whether a stroke pass
 * comes before the fill and at which x. The binding tests look layouts up by name and check
 * MessageAdapter's holders and DataBinderMapperImpl's results and error messages.
 */
package com.soldevel.love;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import binding.*;
import com.ht.commons.ui.CustomFontTextView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import recycler.MessageAdapter;

/** CustomFontTextView's font and outline, and the app's data binding mapper. */
@RunWith(RobolectricTestRunner.class)
public class FontAndBindingTest
{
    /**
     * ITALIC names the same file as REGULAR through an extra "./", so the recorded family name
     * still shows which attribute was used.
     */
    private static final String REGULAR = "fonts/SavoyeLetPlain.ttf", BOLD = "fonts/Bitter-Bold.ttf", ITALIC = "fonts/./SavoyeLetPlain.ttf";
    /**
     * Listed in the same order as the binding classes in adapterInflatesEachLayoutWithItsBinding.
     */
    private static final String[] LAYOUTS = {"chat_item", "consulter_header", "consulter_item", "explore_header", "explore_item"};
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Inflated as a layout file's tag is, through the two-argument constructor. */
    private CustomFontTextView view(String style, String italic, String stroke) throws Exception
    {
        org.robolectric.android.AttributeSetBuilder attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.textStyle, style)
                .addAttribute(R.attr.regularFont, REGULAR).addAttribute(R.attr.boldFont, BOLD).addAttribute(R.attr.strokeWidth, stroke);
        if (italic != null)
            attrs.addAttribute(R.attr.italicFont, italic);
        // A null prefix makes createView load the class by the full name given.
        return (CustomFontTextView) LayoutInflater.from(activity).createView(CustomFontTextView.class.getName(), null, attrs.build());
    }

    private static String font(CustomFontTextView view)
    {
        // For a typeface created from an asset, the recorded family name is the asset path.
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    private int layout(String name)
    {
        return activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
    }

    @Test
    public void fontFollowsTheTextStyleOrIsTheGivenOneWhenItsPathIsMissing() throws Exception
    {
        // bold|italic gets REGULAR, not either styled font.
        String[] styles = {"normal", "bold", "italic", "bold|italic"}, fonts = {REGULAR, BOLD, ITALIC, REGULAR};
        for (int i = 0; i < 4; i++)
            assertEquals(styles[i], fonts[i], font(view(styles[i], ITALIC, "0px")));
        // With no italicFont given, italic keeps the theme's "sans-serif".
        CustomFontTextView italic = view("italic", null, "0px");
        assertEquals("the theme's", "sans-serif", font(italic));
        // An explicit setTypeface replaces the chosen font.
        italic.setTypeface(Typeface.createFromAsset(activity.getAssets(), BOLD), Typeface.NORMAL);
        assertEquals(BOLD, font(italic));
    }

    @Test
    public void outlineIsDrawnBeforeTheTextAtTheGravitysSide() throws Exception
    {
        int[] gravities = {Gravity.LEFT, Gravity.RIGHT, Gravity.CENTER_HORIZONTAL, Gravity.LEFT};
        for (int i = 0; i < 4; i++)
        {
            // The first three views get a 2px stroke and the last none.
            CustomFontTextView view = view("normal", ITALIC, i < 3 ? "2px" : "0px");
            view.setText("Hi");
            view.setGravity(gravities[i]);
            view.setPadding(10, 0, 10, 0);
            // A width of 200 with 10 px padding on each side leaves 180 px for text.
            view.layout(0, 0, 200, 50);
            List<Float> drawn = new ArrayList<>();
            view.draw(new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888))
            {
                @Override
                public void drawText(String text, float x, float y, Paint paint)
                {
                    // A stroke pass records its x; any other draw records -1 as a fill.
                    drawn.add(paint.getStyle() == Paint.Style.STROKE ? x : -1);
                }

                @Override
                public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint)
                {
                    drawn.add(-1f);
                }
            });
            // free is the space beside the text. The outline x is 10 for left, 10+free for right
            // and 10+free/2 for center, and it must come before the fill. With no stroke only the
            // fill is drawn.
            float free = 180 - view.getPaint().measureText("Hi");
            assertEquals(i == 3 ? List.of(-1f) : List.of(new float[]{10, 10 + free, 10 + free / 2}[i], -1f), drawn);
        }
    }

    @Test
    public void adapterInflatesEachLayoutWithItsBinding()
    {
        Class<?>[] bindings = {ChatItemBinding.class, ConsulterHeaderBinding.class, ConsulterItemBinding.class, ExploreHeaderBinding.class, ExploreItemBinding.class};
        // A Listener built by a dynamic proxy whose every call answers 0.
        MessageAdapter.Listener empty = (MessageAdapter.Listener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MessageAdapter.Listener.class}, (proxy, method, args) -> 0);
        RecyclerView list = new RecyclerView(activity);
        for (int i = 0; i < 5; i++)
        {
            MessageAdapter adapter = new MessageAdapter(activity, list, 1, 0, layout(LAYOUTS[i]), 0, empty);
            // The view type of position 0 must produce the binding class for that layout.
            assertEquals(bindings[i], adapter.onCreateViewHolder(list, adapter.getItemViewType(0)).getBinding().getClass());
        }
    }

    @Test
    public void mapperFallsThroughForOtherLayoutsAndThrowsOnAMissingOrForeignTag()
    {
        LayoutInflater inflater = LayoutInflater.from(activity);
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        // category_item has no binding, so DataBindingUtil.inflate and the mapper both give null
        // for it.
        View untagged = inflater.inflate(R.layout.category_item, null);
        assertNull(DataBindingUtil.inflate(inflater, R.layout.category_item, null, false));
        assertNull(mapper.getDataBinder(null, untagged, R.layout.category_item));
        // An empty view array gives null rather than an error.
        assertNull(mapper.getDataBinder(null, new View[0], R.layout.chat_item));
        // For a layout that has a binding, an untagged view throws "view must have a tag", alone
        // or inside an array.
        assertEquals("view must have a tag", assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, untagged, R.layout.chat_item)).getMessage());
        assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, new View[]{untagged}, R.layout.chat_item));
        for (int i = 0; i < 5; i++)
        {
            int layout = layout(LAYOUTS[i]);
            // Each layout is paired with the next in the cycle, so a view tagged "layout/<next>_0"
            // is rejected for layout i. For example, at i = 4 the explore_item layout is given a
            // chat_item view.
            View foreign = inflater.inflate(layout(LAYOUTS[(i + 1) % 5]), null);
            assertEquals("The tag for " + LAYOUTS[i] + " is invalid. Received: layout/" + LAYOUTS[(i + 1) % 5] + "_0",
                    assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, foreign, layout)).getMessage());
        }
    }
}
