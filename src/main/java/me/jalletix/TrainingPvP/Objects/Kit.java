/*
 * Holds one kit definition: its item list, four armour pieces, menu icon, optional permission, and
 * flags for own items, ranked, regen and build. Game reads isOwnItem to decide whether to wipe,
 * equip and later restore players, and isBuild to decide whether to undo placed blocks. Setters
 * store values as given and getters return the stored references.
 */
package me.jalletix.TrainingPvP.Objects;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Kit {
	
	String name;
	ArrayList<ItemStack> items;
	ItemStack helmet;
	ItemStack chestplate;
	ItemStack leggings;
	ItemStack boots;
	ItemStack GUIItem;
	
	boolean permission_enabled = false;
	String permission;
	
	/**
	 * When true, players fight in their own gear: Game neither clears nor equips them and keeps
	 * winners in the arena longer.
	 */
	boolean OWN_ITEM = false;
	boolean ranked = false;
	/**
	 * Regen starts on; own items, ranked and build start off.
	 */
	boolean regen = true;
	boolean build = false;
	
	public boolean isBuild() {
		return build;
	}
	
	public void setBuild(boolean value) {
		this.build = value;
	}
	
	
	/**
	 * Players waiting for this kit; the getter returns this list itself, so callers change it
	 * directly.
	 */
	ArrayList<Player> waitingPlayers = new ArrayList<>();
	
	public ArrayList<Player> getWaitingPlayers() {
		return waitingPlayers;
	}
	
	public void setRegen(boolean value) {
		this.regen = value;
	} 
	
	public boolean regenEnabled() {
		 return this.regen;
	}
	
	public void setRanked(boolean value) {
		this.ranked = value;
	}
	
	public boolean isRanked() {
		return ranked;
	}
	
	public void setOwnItem(boolean value) {
		this.OWN_ITEM = value;
	}
	public boolean isOwnItem() {
		return OWN_ITEM;
	}
	
	public void setPermissionEnabled(boolean value) {
		this.permission_enabled = value;
	}
	
	public void setPermission(String value) {
		this.permission = value;
	}
	
	public boolean isPermissionEnabled() {
		return this.permission_enabled;
	}
	
	public String getPermission() {
		return this.permission;
	}
	
	public Kit(String name) {
		this.name = name;
	}
	
	/**
	 * Stores the references as given; Game.giveItems loops over items, so it must be set before a
	 * game with this kit starts.
	 */
	public void setItems(ArrayList<ItemStack> items, ItemStack helmet, ItemStack chestplate, ItemStack leggings, ItemStack boots) {
		this.items = items;
		this.helmet = helmet;
		this.chestplate = chestplate;
		this.leggings = leggings;
		this.boots = boots;
	}
	
	public void setGUIItem(ItemStack it) {
		this.GUIItem =it;
	}
	
	public ArrayList<ItemStack> getItems() {
		return items;
	}
	
	public ItemStack getHelmet() {
		return helmet;
	}
	
	public ItemStack getChestPlate() {
		return chestplate;
	}
	
	public ItemStack getLeggins() {
		return leggings;
	}
	
	public ItemStack getBoots() {
		return boots;
	}
	
	public String getName() {
		return name;
	}
	
	public ItemStack getGUIItem() {
		return GUIItem;
	}
	
	

}
