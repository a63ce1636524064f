// Stand-in for the devx library class nl.devx.API.Objects.ItemBuilder, written for the stand-in server.
package nl.devx.API.Objects;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {
	private final Material type;
	private int amount = 1;
	private String title;
	private final List<String> lore = new ArrayList<String>();

	public ItemBuilder(Material type) {
		this.type = type;
	}

	public ItemBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public ItemBuilder setAmount(int amount) {
		this.amount = amount;
		return this;
	}

	public ItemBuilder addLore(String line) {
		lore.add(line);
		return this;
	}

	/** A new stack on each call; calls with the same settings give equal stacks. */
	public ItemStack build() {
		ItemStack item = new ItemStack(type, amount);
		ItemMeta meta = item.getItemMeta();
		if (meta != null) {
			if (title != null) {
				meta.setDisplayName(title);
			}
			if (!lore.isEmpty()) {
				meta.setLore(new ArrayList<String>(lore));
			}
			item.setItemMeta(meta);
		}
		return item;
	}
}
