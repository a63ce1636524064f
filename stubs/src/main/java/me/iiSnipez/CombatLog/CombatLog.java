// Stand-in for the CombatLog plug-in's main class me.iiSnipez.CombatLog.CombatLog, written for the stand-in server.
package me.iiSnipez.CombatLog;

import java.util.HashMap;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class CombatLog extends JavaPlugin implements Listener {

	/** Tag length in ticks (10 seconds). */
	public static final long TAG_TICKS = 200L;

	/** Tagged players by name; the value is the tag's serial number. */
	public HashMap<String, Long> taggedPlayers = new HashMap<String, Long>();

	private long serial = 0;

	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
	}

	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onDamage(EntityDamageByEntityEvent e) {
		Entity damager = e.getDamager();
		Object attacker = damager instanceof Projectile ? ((Projectile) damager).getShooter() : damager;
		if (attacker instanceof Player && e.getEntity() instanceof Player && attacker != e.getEntity()) {
			tag((Player) attacker);
			tag((Player) e.getEntity());
		}
	}

	private void tag(Player p) {
		final String name = p.getName();
		final Long id = Long.valueOf(++serial);
		taggedPlayers.put(name, id);
		getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			@Override
			public void run() {
				taggedPlayers.remove(name, id);
			}
		}, TAG_TICKS);
	}
}
