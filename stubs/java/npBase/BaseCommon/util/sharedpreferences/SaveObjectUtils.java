// Stand-in for the maker's npBase library: objects kept as Gson JSON in the SharedPreferences file
// that init names. Written from its callers (CfgHelper and the sharedpreferences/SharedPrefere*
// classes). SharedPrefereceClock stores a List and reads it back passing the element class, so a
// stored JSON array comes back as a List of that class.
package npBase.BaseCommon.util.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SaveObjectUtils {

    private static SharedPreferences preferences;
    private static final Gson gson = new Gson();

    public static void init(Context context, String prefsName) {
        preferences = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Stores value as JSON; null removes the key.
     */
    public static void setObject(String key, Object value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, gson.toJson(value)).apply();
        }
    }

    /**
     * The stored object, or null when it is missing or does not parse.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getObject(String key, Class<T> clazz) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            if (json.startsWith("[")) {
                List<T> list = gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
                return (T) list;
            }
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
