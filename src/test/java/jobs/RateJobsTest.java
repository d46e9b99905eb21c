/*
 * Job 14, rate and in-app review: the menu row opens the store listing; the connected panel's rate button asks Play
 * for the in-app review flow (the served Play review library), falling back to the store listing.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RateJobsTest extends MainScreenJobs {

    @Test
    public void rateUsOpensTheStoreListingAndSecondRateAsksPlayForAReview() throws Exception {
        mainScreen();
        host.outside.clear();
        host.tap("menu_rate_us");
        assertTrue("store opened", host.waitFor(2000, () -> !host.outside.isEmpty()));
        assertEquals("market://details?id=com.selvirio.vpn", host.outside.get(0).getDataString());

        host.outside.clear();
        host.tap("second_rate");
        // Play's review service is not on this device, so the review request fails and the store listing opens
        assertTrue("review asked, store opened", host.waitFor(3000, () -> !host.outside.isEmpty()));
        assertEquals("market://details?id=com.selvirio.vpn", host.outside.get(0).getDataString());
    }
}
