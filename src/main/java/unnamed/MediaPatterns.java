/*
 * Builds the image and video file-name patterns lazily on first use and reuses them afterwards.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * Helper class that provides {@link Pattern} instances for images and videos
 */
public class MediaPatterns {

    public static Pattern imagePattern;

    public static Pattern getImagePattern() {
        if(imagePattern == null) {
            // Matches case-insensitively on the final extension: photo.JPEG matches, photo.jpg.txt
            // does not.
            imagePattern = Pattern.compile(".*\\.(jpe?g|bmp|png)$", Pattern.CASE_INSENSITIVE);
        }

        return imagePattern;
    }

    public static Pattern videoPattern;

    public static Pattern getVideoPattern() {
        if(videoPattern == null) {
            videoPattern = Pattern.compile(".*\\.(asf|avi|avs|m4v|mkv|mov|mp4|mpeg|wav|wmv|jif)$", Pattern.CASE_INSENSITIVE);
        }

        return videoPattern;
    }

}
