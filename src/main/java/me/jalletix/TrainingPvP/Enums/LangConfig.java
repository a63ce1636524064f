/*
 * Holds each chat text of the plugin as a field on its enum constant, starting from the default in
 * the constant's declaration. load() merges these with lang.yml in the plugin's data folder: a
 * value already in the file replaces the default, and a key missing from the file gets the default
 * written in. The getString methods then return the current text with & colour codes turned into
 * colours and <NAME> filled in. Until load() runs, callers get the built-in defaults.
 */
package me.jalletix.TrainingPvP.Enums;

import java.io.File;
import java.io.IOException;

import me.jalletix.TrainingPvP.TrainingPvP;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Every chat text of the plugin with its default. load() reads lang.yml and writes the defaults of
 * missing keys into it. <NAME> stands for a player's name.
 */
public enum LangConfig {
	/**
	 * Texts may hold markers other than <NAME>, such as %WINNER%, <LIST> or %amount%; the
	 * getString methods replace only <NAME>, so the caller must fill in the rest.
	 */
	ADMIN_GAME_END("&6The game has ended without a winner!"),
	ALREADY_INVITED("&cYou have already invited that player!"),
	ALREADY_IN_A_GAME("&cYou are already in a game!"),
	ALREADY_IN_PARTY("You are already in a party!"),
	ALREADY_IN_QUEUE("&cYou are already in a queue!"),
	ALREADY_WAITING("&cYou are already waiting for a game!"),
	CANT_DUEL_YOURSELF("&cYou can't duel yourself!"),
	CLICK_TO_ACCEPT_DUEL("Click here to accept the duel of"),
	COMBAT_TAGGED("&cYou can't do that while you are in combat!"),
	DUEL_ACCEPTED("&aDuel accepted! Your opponent is choosing a kit."),
	DUEL_CHALLENGE("<NAME> has challenged you to a duel!"),
	DUEL_EXPIRED("&cThe duel request has expired!"),
	DUEL_EXPIRY_WARNING("The duel request expires in 30 seconds."),
	DUEL_INVITE_SEND("Your duel request has been sent!"),
	DUEL_OPPONENT_OFFLINE("&cYour opponent is no longer online!"),
	DUEL_TOGGLED_OFF("&cYou no longer accept duel requests."),
	DUEL_TOGGLED_ON("&aYou accept duel requests again."),
	DUEL_UNKNOWN_COMMAND("&cUsage: /duel [player], /duel accept [player] or /duel toggle"),
	ELO_UNKNOWN_COMMAND("&cUsage: /elo [player|top]"),
	ELO_UPDATE("&6ELO: &e%WINNER% &f%WINNER_ELO% (%WINNER_CHANGE%&f) &6- &e%LOSER% &f%LOSER_ELO% (%LOSER_CHANGE%&f)"),
	GAME_BOSSBAR_MESSAGE("&eTrainingPvP battle in progress"),
	GAME_START_MESSAGE("&aThe game has started! Opponents: &e<LIST>"),
	GROUP_WIN("&6The winning team:"),
	JOINED_QUEUE("&aYou joined the queue! Waiting for an opponent..."),
	KIT_SELECTOR_GUI_TITLE("Choose a kit"),
	LOGGED_INGAME("&eYou left during a game; your items have been given back."),
	MODE_SELECTOR_GUI_TITLE("Choose a game mode"),
	NOT_INVITED("&cYou have no duel request from that player!"),
	NOT_INVITED_FOR_PARTY("You have not been invited to that party!"),
	NOT_IN_PARTY("&cYou are not in a party!"),
	NOT_IN_QUEUE("&cYou are not in a queue!"),
	NOT_PARTY_LEADER("&cOnly the party leader can do that!"),
	NO_ARENA_AVAILABLE("&cThere is no free arena for this mode right now!"),
	NO_DUEL_WHILE_IN_PARTY("&cYou can't duel while you are in a party!"),
	NO_DUEL_WHILE_SPECTATING("&cYou can't do that while you are spectating!"),
	NO_KIT_AVAILABLE("&cThere are no kits available!"),
	NO_PERMISSION("&cYou don't have permission to do that!"),
	NO_SPECTATING_WHILE_IN_GAME("&cYou can't spectate while you are in a game!"),
	OTHER_ALREADY_IN_A_GAME("&c<NAME> is already in a game!"),
	OTHER_ALREADY_IN_PARTY("That player is already in your party!"),
	OTHER_ALREADY_WAITING_FOR_GAME("&c<NAME> is already waiting for a game!"),
	OTHER_KICKED("&e<NAME> was kicked from the party!"),
	OTHER_TOGGLED_REQUESTS("&c<NAME> does not accept duel requests!"),
	PARTY_CREATED("&aYour party has been created! Invite players with /party invite."),
	PARTY_CREATE_ITEM("&aCreate a party"),
	PARTY_DELETED("&eYou left the party and it was deleted."),
	PARTY_FULL("&cThis party is full!"),
	PARTY_INVITED_MSG("&a<NAME> invited you to a party! Type /party join <NAME> to join."),
	PARTY_INVITED_OTHER("&e<NAME> has been invited to the party!"),
	PARTY_KICKED("&cYou were kicked from the party!"),
	PARTY_LEADER_IS("&eThe party leader is <NAME>."),
	PARTY_LEAVE_ITEM("&cLeave the party"),
	PARTY_LEFT("&eYou left the party."),
	PARTY_LEFT_OTHER("&e<NAME> left the party."),
	PARTY_LIST("&aParties:"),
	PARTY_LIST_ITEM("&aList of parties"),
	PARTY_TOO_BIG("&cYour party is too big for this mode!"),
	PARTY_TOO_SMALL("&cYour party is too small for this mode!"),
	PARTY_VIEW_ITEM("&aView your party"),
	PLAYER_JOINED_PARTY("&a<NAME> joined the party!"),
	PLAYER_NOT_IN_PARTY("&c<NAME> is not in a party!"),
	PLAYER_QUIT("&c<NAME> left the game!"),
	PVP_ENABLED("&cPvP is now enabled! Fight!"),
	PVP_PROTECTION_REMOVED("&cYour PvP protection has run out!"),
	QUEUE_LEAVE_ITEM("&cLeave the queue"),
	QUEUE_LEFT("&eYou left the queue."),
	RANKED_COOLDOWN("&cYou have to wait %amount% seconds before your next ranked game!"),
	RANKED_SELECTOR_ITEM("&bRanked battle"),
	SPECTATE_DISABLED("&cSpectating is disabled!"),
	STATS_DISABLED("&cStats are disabled on this server!"),
	UNKNOWN_PLAYER("&cThat player is not online!"),
	UNRANKED_SELECTOR_ITEM("&aUnranked battle"),
	WIN_1V1("&6The winner is:"),
	YOUR_ELO("&aYour ELO:");

	/**
	 * Starts as the default and is overwritten by load(); each enum constant is one shared
	 * instance, so every caller sees a change at once.
	 */
	private String text;

	LangConfig(String text) {
		this.text = text;
	}

	/**
	 * Each call reads the file again, so a later call picks up hand edits made since the last one;
	 * the file is written back on every call, even when no key was added.
	 */
	public static void load() {
		File file = new File(TrainingPvP.getInstance().getDataFolder(), "lang.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		for (LangConfig l : values()) {
			// Only a missing key gets the default, so a text already edited in the file is kept,
			// while a constant not yet in the file is added with its default.
			if (!config.contains(l.name())) {
				config.set(l.name(), l.text);
			}
			// This read comes after the set above, so a key that was missing yields the default
			// just written.
			l.text = config.getString(l.name());
		}
		// A failed save is only printed: the texts read above stay in effect for this run, but the
		// added keys are not on disk.
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A <NAME> with no player given reads "That player".
	 */
	public String getString() {
		return ChatColor.translateAlternateColorCodes('&', text.replace("<NAME>", "That player"));
	}

	/**
	 * p must not be null, since its name is read directly; for DUEL_CHALLENGE and a player named
	 * ann this gives "ann has challenged you to a duel!".
	 */
	public String getString(Player p) {
		return ChatColor.translateAlternateColorCodes('&', text.replace("<NAME>", p.getName()));
	}
}
