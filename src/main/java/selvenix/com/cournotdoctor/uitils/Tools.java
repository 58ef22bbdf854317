/*
 * Lazily created singleton holding one shared Gson instance; getInstance is synchronized, so
 * concurrent first calls still create only one.
 */
package selvenix.com.cournotdoctor.uitils;

import com.google.gson.Gson;

public class Tools {
    private static Tools instance;
    private final Gson gson = new Gson();

    public static synchronized Tools getInstance() {
        if (instance == null) {
            instance = new Tools();
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}
