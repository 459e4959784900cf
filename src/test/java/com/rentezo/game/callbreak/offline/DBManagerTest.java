/*
 * Seeds the robots and then calls fetch once per row, adding each result to the seated list. This
 * checks that fetch never returns a seated robot and always finds one whose chips cover a 250000
 * boot.
 */
package com.rentezo.game.callbreak.offline;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.rentezo.game.callbreak.offline.database.DBManager;
import com.rentezo.game.callbreak.offline.model.RoboInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    @Test
    public void fetchNeverHandsOutASeatedRobot() {
        DBManager dbManager = new DBManager(RuntimeEnvironment.getApplication());
        dbManager.open();
        dbManager.insert();
        int robots = dbManager.fetch2().getCount();
        ArrayList<Integer> seated = new ArrayList<>();
        // Starting the list with one id keeps the NOT IN list from being empty on the first fetch.
        seated.add(0);
        // The loop runs exactly as many times as there are rows, so even the last call still has
        // one unseated robot left to return.
        for (int i = 0; i < robots; i++) {
            RoboInfo robot = dbManager.fetch(seated, 250000);
            assertFalse(seated.contains(robot.getId()));
            assertTrue(robot.getChips() >= 250000);
            seated.add(robot.getId());
        }
    }
}
