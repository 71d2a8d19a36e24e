/*
 * Tests that batchFlurryEvents sends the events of a JSON array in order, as plain or timed and
 * with their parameters. Sending stops at the first entry without isTimed, so later entries are
 * dropped, and unparseable input sends nothing.
 */
package com.belrofen.proxyprime31;

import static com.belrofen.Logs.of;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlurryEventProxyTest {

    @Test
    public void batchSendsEventsUntilABadEntry() {
        FlurryEventProxy.batchFlurryEvents("[{\"isTimed\":false,\"eventName\":\"win\",\"parameters\":{\"lvl\":3}},"
                + "{\"isTimed\":true,\"eventName\":\"level\"},{\"eventName\":\"bad\"},{\"isTimed\":false,\"eventName\":\"after\"}]");
        assertEquals(List.of("win {lvl=3}", "timed level"), of("Flurry"));

        FlurryEventProxy.batchFlurryEvents("not json");
        assertEquals(2, of("Flurry").size());
    }
}
