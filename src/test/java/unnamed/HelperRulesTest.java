/*
 * Checks pure helpers: minutes:seconds formatting from seconds and from milliseconds, elapsed-time
 * formatting under a non-default zone, and the extension patterns for video and image file names.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.TimeZone;

public class HelperRulesTest {
    @Test
    public void timeFormats() {
        // 125.7 s gives 2:05, so the fraction is dropped rather than rounded up to 2:06.
        assertEquals("2:05", TimeFormatter.formatSeconds(125.7));
        // 3600 s gives 60:00, so minutes are never folded into hours.
        assertEquals("60:00", TimeFormatter.formatSeconds(3600));
        assertEquals("1:30", TimeFormatter.formatMillis(90500));
        assertEquals("0:15", TimeFormatter.formatMillis(15000));
        TimeZone zone = TimeZone.getDefault();
        // The zone's offset is not a whole number of hours, so the expected values show the result
        // does not depend on the zone; 3_725_000 ms is 1 h 2 min 5 s, yet only 02:05 is expected;
        // finally restores the zone for other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            assertEquals("01:05", TimeFormatter.formatElapsed(65_000));
            assertEquals("02:05", TimeFormatter.formatElapsed(3_725_000));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void mediaPatternsMatchExtensionInAnyCase() {
        assertTrue(MediaPatterns.getVideoPattern().matcher("/sdcard/DCIM/Clip.MP4").matches());
        assertTrue(MediaPatterns.getVideoPattern().matcher("a.mkv").matches());
        // The extension must end the name and follow a name and a dot: a trailing .txt fails, and
        // so does a bare mp4.
        assertFalse(MediaPatterns.getVideoPattern().matcher("a.mp4.txt").matches());
        assertFalse(MediaPatterns.getVideoPattern().matcher("mp4").matches());
        assertTrue(MediaPatterns.getImagePattern().matcher("b.JPEG").matches());
        assertTrue(MediaPatterns.getImagePattern().matcher("b.jpg").matches());
        assertFalse(MediaPatterns.getImagePattern().matcher("b.gif").matches());
    }
}
