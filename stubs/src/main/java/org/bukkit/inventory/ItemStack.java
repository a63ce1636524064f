// Stand-in for the Bukkit API class org.bukkit.inventory.ItemStack, written for the stand-in server.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
	private Material type;
	private int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	/** By legacy numeric id, e.g. 276 is DIAMOND_SWORD. */
	public ItemStack(int id) {
		this(Material.getMaterial(id));
	}

	public ItemStack(int id, int amount) {
		this(Material.getMaterial(id), amount);
	}

	public ItemStack(ItemStack other) {
		this(other.type, other.amount, other.durability);
		setItemMeta(other.meta);
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public int getTypeId() {
		return type.getId();
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short d) {
		durability = d;
	}

	/**
	 * Guessed from the type name: unmatched one-per-stack types such as pickaxes get 64 here,
	 * unlike Bukkit, which uses the material's limit.
	 */
	public int getMaxStackSize() {
		String n = type.name();
		if (n.matches(".*(_SWORD|_HELMET|_CHESTPLATE|_LEGGINGS|_BOOTS|_BUCKET)|BOW|FISHING_ROD|MUSHROOM_SOUP|POTION")) {
			return 1;
		}
		return n.matches("ENDER_PEARL|SNOW_BALL|EGG|BUCKET|SIGN_POST") ? 16 : 64;
	}

	/** A copy of the meta (an empty one when none is set), or null for AIR. */
	public ItemMeta getItemMeta() {
		if (type == Material.AIR) {
			return null;
		}
		return meta == null ? new ItemMeta() : meta.clone();
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	/**
	 * Always true here; Bukkit returns false when the meta cannot apply to the material.
	 */
	public boolean setItemMeta(ItemMeta m) {
		meta = m == null || m.isEmpty() ? null : m.clone();
		return true;
	}

	@Override
	public ItemStack clone() {
		return new ItemStack(this);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ItemStack)) {
			return false;
		}
		ItemStack s = (ItemStack) o;
		return type == s.type && amount == s.amount && durability == s.durability && Objects.equals(meta, s.meta);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, durability, meta);
	}

	public boolean isSimilar(ItemStack s) {
		return s != null && type == s.type && durability == s.durability && Objects.equals(meta, s.meta);
	}

	/**
	 * Bukkit writes amount only when it is not 1 and puts meta under one meta key; this always
	 * writes amount and puts name and lore at top level.
	 */
	public Map<String, Object> serialize() {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("type", type.name());
		m.put("amount", amount);
		if (durability != 0) {
			m.put("damage", (int) durability);
		}
		if (meta != null && meta.hasDisplayName()) {
			m.put("name", meta.getDisplayName());
		}
		if (meta != null && meta.hasLore()) {
			m.put("lore", meta.getLore());
		}
		return m;
	}

	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<String, Object> m) {
		Object t = m.get("type");
		Material type = t instanceof Number ? Material.getMaterial(((Number) t).intValue()) : Material.matchMaterial(String.valueOf(t));
		if (type == null) {
			throw new IllegalArgumentException("Unknown material " + t);
		}
		Object a = m.get("amount");
		Object d = m.get("damage");
		ItemStack s = new ItemStack(type, a == null ? 1 : ((Number) a).intValue(), d == null ? 0 : ((Number) d).shortValue());
		ItemMeta im = s.getItemMeta();
		if (im != null) {
			if (m.get("name") != null) {
				im.setDisplayName(String.valueOf(m.get("name")));
			}
			if (m.get("lore") instanceof List) {
				im.setLore((List<String>) m.get("lore"));
			}
			s.setItemMeta(im);
		}
		return s;
	}

	@Override
	public String toString() {
		return "ItemStack{" + type + " x " + amount + (durability != 0 ? " data " + durability : "") + (meta != null ? " name " + meta.getDisplayName() + " lore " + meta.getLore() : "") + "}";
	}
}
