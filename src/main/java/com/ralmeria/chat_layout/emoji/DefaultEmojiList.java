package com.ralmeria.chat_layout.emoji;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The emoji set the chat panel offers by default: plain Unicode emoji, which every TextView draws
 * without image assets.
 */
public final class DefaultEmojiList {
    public static final List<String> DEFAULT_EMOJI_LIST = Collections.unmodifiableList(Arrays.asList(
            "😀", "😁", "😂", "😃", "😄", "😅", "😆", "😉", "😊", "😋",
            "😎", "😍", "😘", "🙂", "🤗", "🤔", "😐", "😑", "😶", "🙄",
            "😏", "😣", "😥", "😮", "😯", "😪", "😫", "😴", "😌", "😛",
            "😜", "😝", "😒", "😓", "😔", "😕", "🙃", "😲", "🙁", "😖",
            "😞", "😟", "😤", "😢", "😭", "😨", "😩", "😬", "😰", "😱",
            "😳", "😡", "😠", "😷", "👍", "👎", "👏", "🙏", "💪", "❤"));

    private DefaultEmojiList() {
    }
}
