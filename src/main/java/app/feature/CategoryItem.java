package app.feature;

import common.Prefs;

/**
 * A message category. Its level, the index of the message last shown, is stored in Prefs under the
 * category's key.
 */
public class CategoryItem
{
    private String key;
    private String name;
    private int color;
    private boolean premium;

    public CategoryItem(String key, String name, int color)
    {
        this.key = key;
        this.name = name;
        this.color = color;
    }

    public String getName()
    {
        return name;
    }

    public boolean isPremium()
    {
        return premium;
    }

    public void setPremium(boolean premium)
    {
        this.premium = premium;
    }

    public int getLevel()
    {
        return Prefs.getInstance().getInt("level_" + key, 0);
    }

    public void setLevel(int level)
    {
        Prefs.getInstance().putInt("level_" + key, level);
    }
}
