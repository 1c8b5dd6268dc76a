package com.sollanex.maashesapla;

import static org.junit.Assert.assertEquals;

import org.json.JSONException;
import org.junit.Test;

/** Functions.agiBul picks the AGİ group that indexes agidizi. */
public class FunctionsTest {

    @Test
    public void agiGroupsFollowMaritalStatusSpouseAndChildren() throws JSONException {
        // Married with a spouse who does not work: 1 to 6 by children, 5 and more share 6.
        assertEquals(1, (int) Functions.agiBul(1, 0, 0));
        assertEquals(4, (int) Functions.agiBul(1, 0, 3));
        assertEquals(6, (int) Functions.agiBul(1, 0, 7));
        // Married with a working spouse: 7 to 12.
        assertEquals(9, (int) Functions.agiBul(1, 1, 2));
        assertEquals(12, (int) Functions.agiBul(1, 1, 5));
        // A single person never falls in the non-working-spouse group.
        assertEquals(7, (int) Functions.agiBul(0, 0, 0));
        assertEquals(8, (int) Functions.agiBul(0, 1, 1));
        // Only a negative child count gives 0.
        assertEquals(0, (int) Functions.agiBul(1, 0, -1));
        assertEquals(0, (int) Functions.agiBul(0, 1, -1));
    }
}
