/*
 * Holds a chess player's record on top of the inherited User fields and converts it to and from
 * JSON. read() fills fields from a libGDX JsonValue, while write() and toJson() emit the same
 * eleven keys in the same order. write() goes through the libGDX Json writer; toJson() builds the
 * text by hand and escapes the string values. The texture and side flag are transient and kept out
 * of every serialized form.
 */
package com.soldevia.mylib.database;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

@IgnoreExtraProperties
public class UserChess extends User implements Json.Serializable {
	public int puzzles, puzzles_game_xiangqi, elo, win, lose, draw;

	/**
	 * Transient, so neither Java serialization, write() nor toJson() carries the icon or the side
	 * flag.
	 */
	public transient Texture icon;
	public transient boolean isWhite;

	@Exclude
	public Texture getTexture() {return icon;}

	@Exclude
	public boolean isWhite() {return isWhite;}

	@Exclude
	public void parce(UserChess user) {
		puzzles = user.puzzles;
		puzzles_game_xiangqi = user.puzzles_game_xiangqi;
		elo = user.elo;
		win = user.win;
		lose = user.lose;
		draw = user.draw;
	}

	@Override
	@Exclude
	public void read(Json json, JsonValue jsonValue) {
		// Iterates the object's children by key; unknown keys are skipped and absent keys leave
		// the current field value untouched.
		for (JsonValue value : jsonValue) {
			switch (value.name()) {
				case "name":
					name = value.asString();
					break;
				case "gameName":
					gameName = value.asString();
					break;
				case "email":
					email = value.asString();
					break;
				case "userID":
					userID = value.asString();
					break;
				case "avatar":
					avatar = value.asString();
					break;
				case "puzzles":
					puzzles = value.asInt();
					break;
				case "puzzles_game_xiangqi":
					puzzles_game_xiangqi = value.asInt();
					break;
				case "elo":
					elo = value.asInt();
					break;
				case "win":
					win = value.asInt();
					break;
				case "lose":
					lose = value.asInt();
					break;
				case "draw":
					draw = value.asInt();
					break;
			}
		}
	}

	@Exclude
	public String toJson() {
		// Same keys and order as write(); the last field has no trailing comma, so draw is followed
		// by the closing brace.
		StringBuilder builder = new StringBuilder("{");

		builder.append("\"name\":\"").append(escape(name)).append("\",");
		builder.append("\"gameName\":\"").append(escape(gameName)).append("\",");
		builder.append("\"email\":\"").append(escape(email)).append("\",");
		builder.append("\"userID\":\"").append(escape(userID)).append("\",");
		builder.append("\"avatar\":\"").append(escape(avatar)).append("\",");
		builder.append("\"puzzles\":").append(puzzles).append(",");
		builder.append("\"puzzles_game_xiangqi\":").append(puzzles_game_xiangqi).append(",");
		builder.append("\"elo\":").append(elo).append(",");
		builder.append("\"win\":").append(win).append(",");
		builder.append("\"lose\":").append(lose).append(",");
		builder.append("\"draw\":");

		return builder.append(draw).append("}").toString();
	}

	/** Escapes backslashes and quotes so a value cannot break out of its JSON string. */
	private static String escape(String value) {
		// A null value stays null, and StringBuilder.append then writes the four letters null
		// inside the quotes, so a missing name comes out as "name":"null".
		if (value == null) return null;
		// Backslashes are doubled first so the backslashes added before quotes are not doubled
		// again; for example a"b\ becomes a\"b\\.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	@Override
	@Exclude
	public void write(Json json){
		json.writeValue("name", name, String.class);
		json.writeValue("gameName", gameName, String.class);
		json.writeValue("email", email, String.class);
		json.writeValue("userID", userID, String.class);
		json.writeValue("avatar", avatar, String.class);
		// The int is boxed, and Integer.class tells the writer the value's type.
		json.writeValue("puzzles", puzzles, Integer.class);
		json.writeValue("puzzles_game_xiangqi", puzzles_game_xiangqi, Integer.class);
		json.writeValue("elo", elo, Integer.class);
		json.writeValue("win", win, Integer.class);
		json.writeValue("lose", lose, Integer.class);
		json.writeValue("draw", draw, Integer.class);
	}
}
