/*
 * Checks /party and its alias /bparty through scripted console lines: creating, inviting, joining,
 * listing, viewing, kicking, leaving and quitting. It also covers the usage text printed for wrong
 * argument counts and the tab completions offered to leaders and members. Each test compares the
 * exact chat lines sent to each player, so the wording and order of messages are part of what is
 * checked.
 */
package me.jalletix.TrainingPvP;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.bukkit.command.PluginCommand;
import org.junit.jupiter.api.Test;

class PartyCommandTest extends ServerTest {

	/**
	 * Counts how often s appears. Pattern.quote makes brackets match literally, and limit -1 keeps
	 * trailing empty pieces, so a match at the very end still counts. For example, "a[x]b[x]"
	 * split on "[x]" gives "a", "b" and "", so the count is 3 - 1 = 2.
	 */
	static int count(String out, String s) {
		return out.split(java.util.regex.Pattern.quote(s), -1).length - 1;
	}

	@Test
	void createInviteJoinListAndView() {
		// Pb joins through the /bparty alias, which must behave like /party.
		String out = run("join pa", "join pb", "join pc", "pa: /party create", "pa: /party invite pb", "pb: /bparty join pa",
				"pc: /party list", "pc: /party view pb");
		has(out, "[pa] [TrainingPvP] Your party has been created! Invite players with /party invite.",
				"[pb] [TrainingPvP] pa invited you to a party! Type /party join pa to join.",
				"[pa] [TrainingPvP] pb has been invited to the party!", "[pa] [TrainingPvP] pb joined the party!",
				"[pb] [TrainingPvP] pb joined the party!", "[pc] [TrainingPvP] Parties:", "[pc] [TrainingPvP] pa 2",
				"[pc] [TrainingPvP] pb's Party data:", "[pc] [TrainingPvP] Leader: pa", "Members:\n[pc] [TrainingPvP] pa\n[pc] [TrainingPvP] pb\n");
	}

	@Test
	void joinAndInviteRules() {
		// The live config is lowered to three members so that jd's join finds the party full. It
		// is set back to 8 afterwards for the later tests.
		server.getPlugin("TrainingPvP").getConfig().set("config.maxpartysize", 3);
		// In order, this tries: invite before creating, join an offline name, join a player with
		// no party, create twice, join without an invite, invite twice, join twice and re-invite a
		// member. It then has jc join a non-leader, join properly and try to invite as a member,
		// and finally has jd join the full party.
		String out = run("join ja", "join jb", "join jc", "join jd", "join je", "ja: /party invite jb", "ja: /party join zz",
				"ja: /party join jb", "ja: /party create", "ja: /party create", "jb: /party join ja", "ja: /party invite zz",
				"ja: /party invite jb", "ja: /party invite jb", "ja: /party invite jc", "ja: /party invite jd",
				"jb: /party join ja", "jb: /party join ja", "ja: /party invite jb", "jc: /party join jb", "jc: /party join ja",
				"jc: /party invite je", "jd: /party join ja", "je: /party view ja");
		server.getPlugin("TrainingPvP").getConfig().set("config.maxpartysize", 8);
		has(out, "[ja] [TrainingPvP] You are not in a party!", "[ja] [TrainingPvP] That player is not online!",
				"[ja] [TrainingPvP] jb is not in a party!", "[ja] [TrainingPvP] You are already in a party!",
				"[jb] [TrainingPvP] You have not been invited to that party!",
				"[ja] [TrainingPvP] You have already invited that player!", "[jb] [TrainingPvP] You are already in a party!",
				"[ja] [TrainingPvP] That player is already in your party!",
				"[jc] [TrainingPvP] Only the party leader can do that!\n[jc] [TrainingPvP] The party leader is ja.",
				"[jc] [TrainingPvP] jc joined the party!\n[jc] [TrainingPvP] Only the party leader can do that!",
				"[jd] [TrainingPvP] This party is full!", "[je] [TrainingPvP] Members:\n[je] [TrainingPvP] ja\n[je] [TrainingPvP] jb\n[je] [TrainingPvP] jc\n");
	}

	@Test
	void kickLeaveAndQuit() {
		// Kicks are tried with no party, by a player with no party, on an offline name, on
		// oneself, and on a player in no party.
		String out = run("join ka", "join kb", "join kc", "join kd", "ka: /party kick kb", "ka: /party create",
				"kb: /party kick ka", "ka: /party kick zz", "ka: /party kick ka", "ka: /party kick kb");
		has(out, "[ka] [TrainingPvP] You are not in a party!", "[kb] [TrainingPvP] You are not in a party!",
				"[ka] [TrainingPvP] That player is not online!", "[ka] [TrainingPvP] You can't kick your self from your party!",
				"[ka] [TrainingPvP] That player is not in a party!");
		for (String p : new String[] { "kb", "kc", "kd" }) {
			run("ka: /party invite " + p, p + ": /party join ka");
		}
		// Ka kicks kb and then leaves, which makes kc the leader. Kd leaves, and kc leaves last,
		// which deletes the party, so kc's second leave finds no party.
		out = run("kb: /party kick kc", "ka: /party kick kb", "ka: /party leave", "kc: /party list", "kd: /party leave",
				"kc: /party leave", "kc: /party leave", "kb: /party list");
		has(out, "[kb] [TrainingPvP] Only the party leader can do that!", "[kb] [TrainingPvP] You were kicked from the party!",
				"[ka] [TrainingPvP] kb was kicked from the party!", "[kc] [TrainingPvP] kb was kicked from the party!",
				"[kc] [TrainingPvP] ka has left your party! kc is now the leader!",
				"[kd] [TrainingPvP] ka has left your party! kc is now the leader!", "[ka] [TrainingPvP] You left the party.",
				"[kc] [TrainingPvP] kc 2", "[kc] [TrainingPvP] kd left the party.", "[kd] [TrainingPvP] You left the party.",
				"[kc] [TrainingPvP] You left the party and it was deleted.\n[kc] [TrainingPvP] You are not in a party!");
		// Kb's list must not show the party kc now leads.
		assertFalse(out.contains("[kb] [TrainingPvP] kc "), out);

		run("kc: /party create", "kc: /party invite ka", "ka: /party join kc", "kc: /party invite kb", "kb: /party join kc");
		// Quitting counts as leaving. The leader kc quits, so ka becomes leader, and once ka quits
		// too, kd's list shows no party.
		out = run("quit kb", "quit kc", "ka: /party view ka", "quit ka", "kd: /party list");
		has(out, "[kc] [TrainingPvP] kb has left your party!", "[ka] [TrainingPvP] kc has left your party! ka is now the leader!",
				"[ka] [TrainingPvP] Members:\n[ka] [TrainingPvP] ka\n[INFO]");
		assertFalse(out.contains("[kd] [TrainingPvP] ka ") || out.contains("[kd] [TrainingPvP] kc "), out);
	}

	@Test
	void usageLinesAndTabCompletion() {
		String help = "Party Commands:\n[ua] [TrainingPvP] /party create\n[ua] [TrainingPvP] /party leave\n";
		// The console is refused first. Then every subcommand is sent by ua with a missing
		// argument and with one argument too many.
		String out = run("join ua", "join ub", "/party create", "ua: /party", "ua: /party what x y", "ua: /party create x",
				"ua: /party invite", "ua: /party kick", "ua: /party join", "ua: /party view", "ua: /party create x y",
				"ua: /party invite x y", "ua: /party kick x y", "ua: /party join x y", "ua: /party view x y");
		has(out, "[CONSOLE] [TrainingPvP] This command can't be run by the console!", "/party create!\n[ua] [TrainingPvP] /bparty create!",
				"/party invite\n[ua] [TrainingPvP] /bparty invite\n", "/party create\n[ua] [TrainingPvP] /bparty create\n",
				"/party invite <name>\n[ua] [TrainingPvP] /bparty invite <name>", "/party view <name>\n[ua] [TrainingPvP] /bparty view <name>",
				"[ua] [TrainingPvP] (Or /bparty <Arg1> <Arg2>)");
		// The help block appears twice, once for the bare /party and once for the unknown
		// subcommand.
		assertEquals(2, count(out, help));
		for (String s : new String[] { "kick", "join", "view" }) {
			// Each named subcommand prints its usage twice, once for the missing name and once for
			// the extra argument.
			assertEquals(2, count(out, "/party " + s + " <name>\n[ua] [TrainingPvP] /bparty " + s + " <name>"), s);
		}

		run("ua: /party create", "ua: /party invite ub", "ub: /party join ua");
		PluginCommand c = server.getPlugin("TrainingPvP").getCommand("bparty");
		// With no argument typed, the subcommands come back in this fixed order.
		assertEquals(Arrays.asList("create", "leave", "join", "kick", "invite", "view"), tab(c, "ua", ""));
		assertTrue(tab(c, "ua", "invite", "").containsAll(Arrays.asList("ua", "ub")));
		assertTrue(tab(c, "ub", "join", "").contains("ua"));
		// Only the leader gets kick completions: the party members, ua and ub. The member ub gets
		// an empty list.
		assertEquals(Arrays.asList("ua", "ub"), tab(c, "ua", "kick", ""));
		assertEquals(Arrays.asList(), tab(c, "ub", "kick", ""));
	}

	static List<String> tab(PluginCommand c, String player, String... args) {
		// Calls the completer directly, as the given player, with the command's own name as the
		// label.
		return c.getTabCompleter().onTabComplete(server.player(player), c, c.getName(), args);
	}
}
