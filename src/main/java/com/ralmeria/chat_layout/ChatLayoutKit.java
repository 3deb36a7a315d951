package com.ralmeria.chat_layout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Entry of the chat input module: the application hands it, once at start, the emoji set that the
 * emoji panel offers and the assets folder that holds emoji images.
 */
public final class ChatLayoutKit {
    private static List<String> emojis = Collections.emptyList();
    private static String emojiAssetDir;

    private ChatLayoutKit() {
    }

    public static void init(List<String> emojiList, String assetDir) {
        emojis = emojiList == null ? Collections.emptyList() : new ArrayList<>(emojiList);
        emojiAssetDir = assetDir;
    }

    public static List<String> getEmojis() {
        return Collections.unmodifiableList(emojis);
    }

    public static String getEmojiAssetDir() {
        return emojiAssetDir;
    }
}
