package m3u8;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads an HLS playlist (.m3u8). A live stream that is on air answers with a playlist naming at
 * least one segment or variant stream; anything else is no playlist.
 */
public class M3u8Parser {

    /**
     * The addresses of the playlist's segments or variant streams, relative ones resolved against
     * the playlist's own address; null when content is no playlist or names none.
     */
    public static List<String> parse(String content, String playlistUrl) {
        if (content == null || !content.trim().startsWith("#EXTM3U")) {
            return null;
        }
        String base = playlistUrl == null ? "" : playlistUrl.substring(0, playlistUrl.lastIndexOf('/') + 1);
        List<String> entries = new ArrayList<>();
        for (String line : content.split("\r?\n")) {
            String entry = line.trim();
            if (entry.isEmpty() || entry.startsWith("#")) {
                continue;
            }
            entries.add(entry.contains("://") ? entry : base + entry);
        }
        return entries.isEmpty() ? null : entries;
    }
}
