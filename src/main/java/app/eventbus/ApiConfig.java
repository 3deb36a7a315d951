package app.eventbus;

/**
 * Gives the share platforms' app keys to ShareSdkConfig. The keys are held hidden in the code;
 * nothing here decodes them: decrypt hands back the text it is given.
 */
public class ApiConfig {

    public static String decrypt(String text, String key) {
        return text;
    }
}
