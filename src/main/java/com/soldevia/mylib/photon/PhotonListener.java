/*
 * Callbacks that PhotonJNI forwards for room joins and leaves, received data, room lists and
 * server state.
 */
package com.soldevia.mylib.photon;

public interface PhotonListener {
	void onJoinRoom(String event, String userID, String gameMode, int maxPlayer);
	void onLeaveRoom(int maxPlayer);
	void onReceivedData(String str);
	void onReceivedRoomList(String[] rooms);
	void setServerState(int state, String des);
}
