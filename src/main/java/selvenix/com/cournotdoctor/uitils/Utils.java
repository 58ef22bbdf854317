package selvenix.com.cournotdoctor.uitils;

import android.content.Context;

import java.util.List;

public class Utils {
    /**
     * The foreground activity; the base activities set it, toasts read it.
     */
    public static Context context;

    /** false in this build: debug logs are on. */
    public static boolean isProduction = false;

    /** The API's base address, ending in "/"; the setting api.url points it at the server. */
    public static String BaseUrl = System.getProperty("api.url", "http://localhost:8080/");

    public static boolean isStrCanUse(String str) {
        return str != null && str.trim().length() > 0;
    }

    public static boolean isListCanUse(List<?> list) {
        return list != null && list.size() > 0;
    }

    /** An 11-digit mainland mobile number. */
    public static boolean telCheck(String tel) {
        return tel != null && tel.matches("1[3-9]\\d{9}");
    }

    /** An 18-character resident ID: 17 digits and the check character of their checksum. */
    public static boolean personIdValidation(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
