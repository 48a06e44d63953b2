package com.soldevia.mylib.database;

/** A player as the user database stores it. */
@IgnoreExtraProperties
public class User {
	public String name, gameName, email, userID, avatar;
}
