/*
 * Two PhotonJNI clients, each with a recording listener, connect, meet in one room, exchange an
 * event, then leave. Callbacks only appear after gameRun, so every step that should produce
 * callbacks is followed by gameRun on the client concerned.
 */
package com.soldevia.mylib.photon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Two clients of the Photon stand-in meet in one room and exchange an event. */
public class PhotonJNITest {
    /**
     * Writes each callback as one string, so a client's whole sequence can be compared with a
     * single List.of.
     */
    static class Recorder implements PhotonListener {
        final List<String> calls = new ArrayList<>();

        public void onJoinRoom(String event, String userID, String gameMode, int maxPlayer) {calls.add("join " + event + " " + userID + " " + gameMode + " " + maxPlayer);}

        public void onLeaveRoom(int maxPlayer) {calls.add("leave " + maxPlayer);}

        public void onReceivedData(String str) {calls.add("data " + str);}

        public void onReceivedRoomList(String[] rooms) {calls.add("rooms " + Arrays.toString(rooms));}

        public void setServerState(int state, String des) {calls.add("state " + state + " " + des);}
    }

    @Test
    public void twoClientsMeetInARoomAndExchangeAnEvent() {
        Recorder first = new Recorder(), second = new Recorder();
        PhotonJNI one = new PhotonJNI(first), two = new PhotonJNI(second);
        // Raising an event before connecting fails.
        assertFalse(one.raiseEvent(true, "too early"));
        one.connectToPhoton("app", "1.0", "alice", "", "eu");
        one.createRoom("table-1");
        one.gameRun();
        two.connectToPhoton("app", "1.0", "bob", "", "eu");
        two.createRoom("table-1");
        two.gameRun();
        // The first client finds no rooms and creates the room as its single player.
        assertEquals(List.of("state 1 Connected", "rooms []", "join table-1 alice create 1"), first.calls);
        // The second client sees the room listed and joins as player two.
        assertEquals(List.of("state 1 Connected", "rooms [table-1]", "join table-1 bob join 2"), second.calls);

        assertTrue(one.raiseEvent(true, "e2e4"));
        one.gameRun();
        two.gameRun();
        assertEquals("data e2e4", second.calls.get(3));
        // The sender receives nothing back: its calls are still the three from joining.
        assertEquals(3, first.calls.size());

        two.leaveRoom();
        two.disconnectPhoton();
        two.gameRun();
        // One gameRun after leaving and disconnecting delivers both callbacks, the leave reporting
        // one player left.
        assertEquals(List.of("leave 1", "state 0 Disconnected"), second.calls.subList(4, 6));
        one.dispose();
        two.dispose();
    }
}
