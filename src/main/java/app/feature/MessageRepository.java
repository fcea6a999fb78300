/*
 * Builds and holds all categories and their messages as a lazily created singleton. The
 * constructor turns a fixed list of 41 names into CategoryItem objects with cycling colors and
 * premium flags. It then decrypts the asset lm, parses it as a JSON object mapping names to string
 * arrays, and stores each array as a list of Message under its name. Categories and message lists
 * are linked only by name through getMessages. Callers move through messages by changing the
 * shared CategoryItem level.
 */
package app.feature;

import androidx.core.content.ContextCompat;

import com.soldevel.love.MainActivity;
import com.soldevel.love.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

import common.Analytics;
import common.AppContext;
import common.DebugLog;

public class MessageRepository
{
    private static MessageRepository instance;
    /**
     * Twenty color resources are reused in turn: category index 23 takes 23 % 20 = 3, which is
     * color4.
     */
    static int[] categoryColors = new int[]{R.color.color1,
            R.color.color2, R.color.color3, R.color.color4, R.color.color5,
            R.color.color6, R.color.color7, R.color.color8, R.color.color9,
            R.color.color10, R.color.color11, R.color.color12, R.color.color13, R.color.color14,
            R.color.color15, R.color.color16, R.color.color17, R.color.color18, R.color.color19,
            R.color.color20};
    /**
     * categories follows the order of categoryNames; getCategories hands out this list itself.
     */
    List categories;
    Map messagesByCategory;
    private List categoryNames;

    private MessageRepository()
    {
        categories = new ArrayList();
        messagesByCategory = new HashMap();
        categoryNames = new ArrayList();
        categoryNames.add("I Miss You");
        categoryNames.add("I Love You");
        categoryNames.add("Good Morning");
        categoryNames.add("Thank You");
        categoryNames.add("Romantic");
        categoryNames.add("Cute");
        categoryNames.add("Friendship");
        categoryNames.add("Pickup Lines");
        categoryNames.add("Love");
        categoryNames.add("Valentine SMS");
        categoryNames.add("Special Valentine");
        categoryNames.add("Romantic Quotes");
        categoryNames.add("Love Messages for Him");
        categoryNames.add("Love Messages for Her");
        categoryNames.add("Broken Heart Messages");
        categoryNames.add("Dating Status");
        categoryNames.add("Courage Status");
        categoryNames.add("Attitude Status");
        categoryNames.add("Forgiveness Status");
        categoryNames.add("Funny Status");
        categoryNames.add("Happiness Status");
        categoryNames.add("Naughty Messages");
        categoryNames.add("Love Status");
        categoryNames.add("Motivational Status");
        categoryNames.add("Sex Text");
        categoryNames.add("Dating Tips");
        categoryNames.add("Dating Ideas");
        categoryNames.add("Makeup Tips");
        categoryNames.add("Thoughts for Success");
        categoryNames.add("Good Night");
        categoryNames.add("I Miss You SMS");
        categoryNames.add("Cute Pickup Lines");
        categoryNames.add("New Year Messages");
        categoryNames.add("Charming Messages");
        categoryNames.add("Break Up Quotes");
        categoryNames.add("Sad Love Quotes");
        categoryNames.add("Broken Heart Quotes");
        categoryNames.add("Christmas Love Messages");
        categoryNames.add("Crush Quotes");
        categoryNames.add("Valentine Messages");
        categoryNames.add("Kiss Messages");
        // index counts from 0, so names at index 31 and up become premium: ten in all, starting
        // with Cute Pickup Lines.
        int index = 0;
        for (String name : (List<String>) this.categoryNames)
        {
            this.categories.add(
                    new CategoryItem(name, name,
                            ContextCompat.getColor(
                                    AppContext.get(), categoryColors[index % categoryColors.length])));

            // Categories after the first 31 are premium
            if (index > 30)
            {
                ((CategoryItem) this.categories.get(this.categories.size() - 1)).setPremium(true);
            }

            index++;
        }

        // Unless the upgrade flag is set, I Love You at index 1 and Romantic at index 4 are locked
        // too.
        if (!RatePrefs.isUpgradedFrom3())
        {
            ((CategoryItem) this.categories.get(1)).setPremium(true);
            ((CategoryItem) this.categories.get(4)).setPremium(true);
        }

        // Messages load only after every category exists; the logging loop then looks each one up
        // by name.
        loadMessagesFromAssets();
        for (CategoryItem category : (List<CategoryItem>) this.categories)
        {
            List messages = getMessages(category.getName());
            DebugLog.debug("joke count:", category.getName() + ":" + messages.size());
        }
    }

    /**
     * Reads the whole stream into memory, decrypts it with AES using the bytes of the combined key
     * string, and returns the UTF-8 text, or null if any step throws. AES accepts only 16, 24 or
     * 32 byte keys, so the combined string's byte length must be one of these.
     */
    private static String readEncryptedStream(InputStream inputStream)
    {
        // AES key: prefix from MainActivity plus a fixed suffix
        String key = MainActivity.lookupKey + "KEY_PART";
        String message = null;
        byte[] buffer = new byte[1024];
        try
        {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            int cnt = 0;
            // read returns -1 at end of stream; a 0-byte read just loops again.
            while ((cnt = inputStream.read(buffer)) >= 0)
            {
                stream.write(buffer, 0, cnt);
            }

            byte[] b = key.getBytes();
            SecretKeySpec skey = new SecretKeySpec(b, "AES");
            // Plain "AES" uses the provider's default mode and padding, so the asset must have
            // been encrypted with the same defaults.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skey);
            byte[] decrypted = cipher.doFinal(stream.toByteArray());
            stream.close();
            message = new String(decrypted, "utf-8");

        }
        catch (Exception e)
        {
            DebugLog.error("decrypt config failed: " + e.getMessage());
        }

        return message;
    }

    private void loadMessagesFromAssets()
    {
        try
        {
            // Any exception from opening, decrypting or parsing is printed and leaves the map
            // holding whatever categories were stored before it.
            InputStream is = AppContext.get().getAssets().open("lm");
            String s = readEncryptedStream(is);
            JSONObject obj = new JSONObject(s);
            is.close();
            Iterator<String> keys = obj.keys();
            while (keys.hasNext())
            {
                String key = keys.next();
                JSONArray messages = obj.getJSONArray(key);
                List messageList = new ArrayList();
                for (int i = 0; i < messages.length(); i++)
                {
                    // A missing or null entry falls back to the given default, so one bad value
                    // does not drop the category.
                    String text = messages.optString(i, "");
                    messageList.add(new Message(text));
                }

                // Keys are the JSON keys, which must equal the category names for getMessages to
                // find them.
                messagesByCategory.put(key, messageList);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Created on the first call, which runs all the loading; later calls return the same object.
     */
    public static MessageRepository getInstance()
    {
        if (instance == null)
            instance = new MessageRepository();

        return instance;
    }

    public List getCategories()
    {
        return categories;
    }

    // Picks a random accessible category and advances it to its next message
    public Message randomMessage()
    {
        // tryCount rises on every draw, locked ones included. Once it exceeds 100, the next
        // accessible draw returns null.
        int tryCount = 0;
        while (true)
        {
            tryCount++;
            int index = new Random().nextInt(getCategories().size());
            CategoryItem item = (CategoryItem) getCategories().get(index);
            if (item.isPremium() && !Analytics.isPremium())
                continue;

            if (tryCount > 100)
                return null;

            List messages = getMessages(item.getName());
            // Only a category with a message after its current level qualifies. The level is
            // raised first and that message is returned, so 5 messages at level 2 return index 3
            // and leave level 3. A category already at its last message just leads to another
            // draw.
            if (messages.size() - 1 > item.getLevel())
            {
                if (item.getLevel() < messages.size() - 1)
                {
                    item.setLevel(item.getLevel() + 1);
                }

                return (Message) messages.get(item.getLevel());
            }
        }
    }

    public List getMessages(String category)
    {
        // HashMap lookup, so a name with no loaded list gives null.
        return (List) messagesByCategory.get(category);
    }
}
