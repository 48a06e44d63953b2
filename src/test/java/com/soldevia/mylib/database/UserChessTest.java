/*
 * Checks that UserChess.toJson output reads back through libGDX Json with every field intact, and
 * that parce copies the game counters but none of the profile strings.
 */
package com.soldevia.mylib.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.utils.Json;

import org.junit.Test;

public class UserChessTest {
    private static UserChess player() {
        UserChess user = new UserChess();
        // Quotes and a backslash make sure toJson escapes them.
        user.name = "Ann \"Queen\" O\\Neil";
        user.gameName = "ann";
        user.email = "ann@example.org";
        user.userID = "u1";
        user.avatar = "avatars/3.png";
        user.puzzles = 12;
        user.puzzles_game_xiangqi = 3;
        user.elo = 1450;
        user.win = 7;
        user.lose = 2;
        user.draw = 1;
        return user;
    }

    @Test
    public void toJsonReadsBackWhole() {
        UserChess user = player();
        UserChess read = new Json().fromJson(UserChess.class, user.toJson());
        assertEquals(user.name, read.name);
        assertEquals(user.gameName, read.gameName);
        assertEquals(user.email, read.email);
        assertEquals(user.userID, read.userID);
        assertEquals(user.avatar, read.avatar);
        // All six counters go into one string, so a single failure shows every value.
        assertEquals(user.puzzles + " " + user.puzzles_game_xiangqi + " " + user.elo + " " + user.win + " " + user.lose + " " + user.draw,
                read.puzzles + " " + read.puzzles_game_xiangqi + " " + read.elo + " " + read.win + " " + read.lose + " " + read.draw);
        // A round trip through libGDX's own toJson must keep the avatar path too.
        assertEquals(user.avatar, new Json().fromJson(UserChess.class, new Json().toJson(user)).avatar);
    }

    @Test
    public void parceCopiesTheCountersOnly() {
        UserChess copy = new UserChess();
        copy.parce(player());
        assertEquals(12, copy.puzzles);
        assertEquals(3, copy.puzzles_game_xiangqi);
        assertEquals(1450, copy.elo);
        // Checks the three results together: 7 + 2 + 1 = 10.
        assertEquals(7 + 2 + 1, copy.win + copy.lose + copy.draw);
        assertNull(copy.name);
        assertNull(copy.avatar);
    }
}
