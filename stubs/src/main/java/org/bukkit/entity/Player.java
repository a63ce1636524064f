// Stand-in for the Bukkit API interface org.bukkit.entity.Player (a concrete class here), written for the stand-in server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

import standin.StandInServer;

public class Player extends LivingEntity implements CommandSender, InventoryHolder {
	private final String name;
	private String displayName;
	private boolean online;
	private final Map<String, Boolean> perms = new HashMap<String, Boolean>();
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean allowFlight, flying;
	private int food = 20, level;
	private float exp;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
	private final PlayerInventory inventory = new PlayerInventory(this);
	private Inventory open;
	private Scoreboard scoreboard;
	private final Set<Player> hidden = new LinkedHashSet<Player>();

	public Player(String name, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
		this.displayName = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String n) {
		displayName = n;
	}

	public boolean isOnline() {
		return online;
	}

	/** Stand-in only: set by the server on join and quit. */
	public void setOnline(boolean online) {
		this.online = online;
	}

	public void sendMessage(String message) {
		if (message == null) {
			return;
		}
		// Colour-stripped lines go to the server output instead of a client.
		for (String line : ChatColor.stripColor(message).split("\n")) {
			StandInServer.print("[" + name + "] " + line);
		}
	}

	public void sendMessage(String[] messages) {
		for (String m : messages) {
			sendMessage(m);
		}
	}

	public boolean isOp() {
		return StandInServer.current().isOp(name);
	}

	public void setOp(boolean op) {
		StandInServer.current().setOp(name, op);
	}

	/** Stand-in only: an explicit grant (true) or denial (false) of a node. */
	public void setPermission(String node, boolean value) {
		// Grants are kept per node only; a Permission's child nodes are not expanded as in Bukkit.
		perms.put(node.toLowerCase(), value);
	}

	public boolean isPermissionSet(String node) {
		return perms.containsKey(node.toLowerCase());
	}

	public boolean hasPermission(String node) {
		Boolean b = perms.get(node.toLowerCase());
		// An unset node falls back to op status, even where a registered Permission sets another
		// default that Bukkit would use.
		return b != null ? b : isOp();
	}

	public boolean hasPermission(Permission perm) {
		Boolean b = perms.get(perm.getName().toLowerCase());
		if (b != null) {
			return b;
		}
		PermissionDefault d = perm.getDefault();
		return d == PermissionDefault.TRUE || (d == PermissionDefault.OP && isOp()) || (d == PermissionDefault.NOT_OP && !isOp());
	}

	public boolean performCommand(String command) {
		return Bukkit.getServer().dispatchCommand(this, command);
	}

	public void chat(String message) {
		StandInServer.current().chat(this, message);
	}

	@Override
	public boolean teleport(Location to, TeleportCause cause) {
		PlayerTeleportEvent e = new PlayerTeleportEvent(this, getLocation(), to.clone(), cause);
		Bukkit.getPluginManager().callEvent(e);
		if (e.isCancelled()) {
			return false;
		}
		location = e.getTo().clone();
		return true;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItemInHand(item);
	}

	/** The custom inventory being looked at, or null. */
	public Inventory getOpenInventory() {
		return open;
	}

	public void openInventory(Inventory inv) {
		if (open != null) {
			closeInventory();
		}
		open = inv;
		StandInServer.current().printOpen(this, inv);
	}

	public void closeInventory() {
		Inventory inv = open;
		if (inv != null) {
			open = null;
			Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, inv));
		}
	}

	/**
	 * Does nothing, where Bukkit resends the inventory to the client.
	 */
	public void updateInventory() {
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		// No PlayerGameModeChangeEvent is fired, unlike Bukkit.
		gameMode = mode;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean b) {
		allowFlight = b;
		if (!b) {
			flying = false;
		}
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean b) {
		// Flying is set even when flight is not allowed, where Bukkit throws
		// IllegalArgumentException.
		flying = b;
	}

	public int getFoodLevel() {
		return food;
	}

	public void setFoodLevel(int food) {
		this.food = food;
	}

	/**
	 * Saturation is dropped; Bukkit stores it.
	 */
	public void setSaturation(float s) {
	}

	public float getExp() {
		return exp;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(effects.values());
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard board) {
		scoreboard = board;
	}

	public void hidePlayer(Player p) {
		hidden.add(p);
	}

	public void showPlayer(Player p) {
		hidden.remove(p);
	}

	public boolean canSee(Player p) {
		return !hidden.contains(p);
	}

	/** Stand-in only: the players hidden from this one. */
	public Set<Player> getHiddenPlayers() {
		return hidden;
	}

	public void kickPlayer(String reason) {
		StandInServer.current().quit(this, reason);
	}

	@Override
	public String toString() {
		return "Player{" + name + "}";
	}
}
