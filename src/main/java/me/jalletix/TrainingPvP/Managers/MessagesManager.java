package me.jalletix.TrainingPvP.Managers;

import org.bukkit.ChatColor;

public class MessagesManager {

	/**
	 * Turns the & colour codes of a config string into colours.
	 */
	public static String replace(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}
}
