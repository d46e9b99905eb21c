/*
 * Job 14, share: the share row opens the system chooser with the share text.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs under Robolectric with native graphics; the main screen itself is reached through the
 * inherited mainScreen().
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareJobsTest extends MainScreenJobs {

    @Test
    public void shareOpensTheChooserWithTheShareText() throws Exception {
        mainScreen();
        // Empties the recorded outgoing intents so that the count of one below covers only what
        // the share tap starts.
        host.outside.clear();
        host.tap("share");
        assertEquals(1, host.outside.size());
        Intent chooser = host.outside.get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser intent carries the real ACTION_SEND intent in its EXTRA_INTENT extra, so the
        // share text is read from there.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Checked for null first, so that a missing text fails here as an assertion and not as a
        // NullPointerException on the next line.
        assertNotNull(send.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(send.getStringExtra(Intent.EXTRA_TEXT).isEmpty());
    }
}
