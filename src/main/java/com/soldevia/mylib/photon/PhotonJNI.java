/*
 * Java side of a native Photon load-balancing client. The constructor loads the native library
 * once per process and stores a listener. The native methods connect, manage rooms and send
 * events, and each callback method forwards its arguments unchanged to that listener.
 */
package com.soldevia.mylib.photon;

import com.badlogic.gdx.utils.SharedLibraryLoader;

public class PhotonJNI {

	private final PhotonListener listener;

	public PhotonJNI(PhotonListener listener) {
		// Skips loading when the library is already loaded, so a second instance does not load it
		// again.
		if (!SharedLibraryLoader.isLoaded("photonLoadBalancing"))
			new SharedLibraryLoader() {
				@Override
				public String mapLibraryName(String libraryName) {
					// On macOS the library name is mapped to lib<name>.dylib; other platforms keep
					// the loader's default mapping.
					if (isMac) return "lib" + libraryName + ".dylib";
					return super.mapLibraryName(libraryName);
				}
			}.load("photonLoadBalancing");
		// Assigned after the load, so if loading throws no instance exists.
		this.listener = listener;
	}

	public native void connectToPhoton(String appID, String appVersion, String userID, String authValues, String region);

	public native void createRoom(String roomName);

	public native void disconnectPhoton();

	public native void dispose();

	public native void gameRun();

	public native void leaveRoom();

	public native boolean raiseEvent(boolean reliable, String text);

	public void onJoinRoom(String event, String userID, String gameMode, int maxPlayer) {listener.onJoinRoom(event, userID, gameMode, maxPlayer);}

	public void onLeaveRoom(int maxPlayer) {listener.onLeaveRoom(maxPlayer);}

	public void onReceivedData(String str) {listener.onReceivedData(str);}

	public void onReceivedRoomList(String[] rooms) {listener.onReceivedRoomList(rooms);}

	public void setServerState(int state, String des) {listener.setServerState(state, des);}
}
