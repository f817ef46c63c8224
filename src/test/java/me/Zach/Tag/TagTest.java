/*
 * Runs the Tag plug-in through Server.run with scripted lines and checks the text each player and
 * the console receive. Each test builds a fresh Server through play, which loads and enables the
 * plug-in, reads every line, then disables it. TagMain keeps the game in static fields that
 * outlive a run, so reset clears them first.
 */
package me.Zach.Tag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the stand-in server's console with lines, as a user types them. */
class TagTest {
	private static final Logger LOGGER = Logger.getLogger("Minecraft");
	/**
	 * Three players join the server, then the game in the order a, b, c, so a is it.
	 */
	private static final String GAME = "join a\njoin b\njoin c\na /tag join\nb /tag join\nc /tag join\n";

	/**
	 * Without this, a test would start with the players and it left by the test before.
	 */
	@BeforeEach
	void reset() {
		TagMain.playing.clear();
		TagMain.it = "";
	}

	/** Runs the lines and returns what players and console received, colour codes taken out. */
	private static String play(String lines) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new Server().run(new BufferedReader(new StringReader(lines)), new PrintStream(bytes, true, StandardCharsets.UTF_8));
		// Strips the section sign and the one character after it, which is how ChatColor prints,
		// so "§aYou are it!" compares as "You are it!".
		return bytes.toString(StandardCharsets.UTF_8).replaceAll("\u00A7.", "");
	}

	private static void assertEndsWith(String expected, String out) {
		assertTrue(out.endsWith(expected), out);
	}

	@Test
	void enableAndDisableAreLogged() throws Exception {
		List<String> logged = new ArrayList<String>();
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		};
		// Removing the handler in finally keeps it off the shared logger even when play throws.
		LOGGER.addHandler(handler);
		try {
			play("stop\n");
		} finally {
			LOGGER.removeHandler(handler);
		}
		// stop ends the read loop at once, so only the enable and disable records appear.
		assertEquals(List.of("Tag version 1.0 has been enabled.", "Tag version 1.0 has been disabled."), logged);
	}

	@Test
	void joinMakesTheFirstPlayerItAndRefusesASecondJoin() throws Exception {
		// "play" joins like "join"; b's second attempt is refused.
		assertEquals("[a] You joined the game of tag with 1 players!\n"
				+ "[a] You are it!\n"
				+ "[a] b joined the game of tag!\n"
				+ "[b] You joined the game of tag with 2 players!\n"
				+ "[b] a is it!\n"
				+ "[b] You are already playing a game of tag!\n",
				play("join a\njoin b\na /tag join\nb /tag play\nb /tag join\n"));
	}

	@Test
	void quitHandsItToTheEarliestJoinerAndRefusesOutsiders() throws Exception {
		// Earlier join output comes first, hence endsWith. After a quits, b, the earliest
		// remaining joiner, becomes it; leave acts as quit.
		assertEndsWith("[a] You left the game.\n"
				+ "[b] You are it!\n"
				+ "[b] b is it!\n"
				+ "[c] b is it!\n"
				+ "[b] a left the game of tag!\n"
				+ "[c] a left the game of tag!\n"
				+ "[c] You left the game.\n"
				+ "[b] c left the game of tag!\n"
				+ "[c] You are not playing a game of tag!\n",
				play(GAME + "a /tag quit\nc /tag leave\nc /tag quit\n"));
	}

	@Test
	void whoAndListAnswerPlayersOnly() throws Exception {
		assertEndsWith("[b] a is it!\n"
				+ "[a] You are it!\n"
				+ "[b] Playing Tag - b, a\n"
				+ "[c] You are not playing tag!\n"
				+ "[c] You are not playing tag!\n",
				play("join a\njoin b\njoin c\na /tag join\nb /tag join\nb /tag who\na /tag who\nb /tag list\nc /tag who\nc /tag list\n"));
	}

	@Test
	void usageForOtherWordCountsAndConsoleIsRefused() throws Exception {
		// Zero and two arguments both give the usage line, whose trailing space is part of the
		// text.
		assertEquals("[a] /tag <play> <quit> <who> <list> \n"
				+ "[a] /tag <play> <quit> <who> <list> \n"
				+ "[console] These commands can only be executed by players.\n",
				play("join a\na /tag\na /tag who now\n/tag who\n"));
	}

	@Test
	void hitByItPassesItOnAndOtherHitsDoNothing() throws Exception {
		// Only the first hit, by it, moves it to b; a hit by a, no longer it, and a hit on d, who
		// never joined the game, print nothing.
		assertEndsWith("[a] You tagged b!\n"
				+ "[b] You were tagged by a!\n"
				+ "[a] b was tagged by a!\n"
				+ "[a] b is it!\n"
				+ "[b] b was tagged by a!\n"
				+ "[b] b is it!\n"
				+ "[c] b was tagged by a!\n"
				+ "[c] b is it!\n"
				+ "[c] b is it!\n",
				play(GAME + "join d\nhit a b\nhit a c\nhit b d\nc /tag who\n"));
	}

	@Test
	void leavingTheServerLeavesTheGame() throws Exception {
		// Quitting the server takes a player out of the game: b becomes it after a goes.
		assertEndsWith("[b] a left the game of tag!\n"
				+ "[c] a left the game of tag!\n"
				+ "[b] You are it!\n"
				+ "[b] c left the game of tag!\n"
				+ "[b] You are it!\n",
				play(GAME + "quit a\nquit c\nb /tag who\n"));
	}
}
