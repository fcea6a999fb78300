package common;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * App settings read from the bundled assets/remote_config.json. Created once a run: it notes the
 * version that an earlier install recorded, then records the running one.
 */
public class RemoteConfig
{
    private static RemoteConfig instance;
    private JSONObject config = new JSONObject();
    private final String previousVersion;

    private RemoteConfig()
    {
        try (InputStream is = AppContext.get().getAssets().open("remote_config.json"))
        {
            config = new JSONObject(new Scanner(is, "UTF-8").useDelimiter("\\A").next());
        }
        catch (Exception e)
        {
            DebugLog.error("remote config: " + e.getMessage());
        }
        previousVersion = Prefs.getInstance().getString("app_version", null);
        try
        {
            String version = AppContext.get().getPackageManager()
                    .getPackageInfo(AppContext.get().getPackageName(), 0).versionName;
            Prefs.getInstance().putString("app_version", version);
        }
        catch (Exception e)
        {
            DebugLog.error("remote config: " + e.getMessage());
        }
    }

    public static RemoteConfig getInstance()
    {
        if (instance == null)
            instance = new RemoteConfig();

        return instance;
    }

    /**
     * The int at the path of keys, or defValue where the path or the value is missing.
     */
    public int getInt(int defValue, String... path)
    {
        JSONObject node = config;
        for (int i = 0; i < path.length - 1; i++)
        {
            node = node.optJSONObject(path[i]);
            if (node == null)
                return defValue;
        }

        return node.optInt(path[path.length - 1], defValue);
    }

    /**
     * Whether an earlier install recorded one of these versions; a new install recorded none.
     */
    public boolean matchesVersion(List<String> versions)
    {
        return previousVersion != null && versions.contains(previousVersion);
    }
}
