/*
 * Enforces the rules of a training PvP match through Bukkit event handlers. It blocks damage,
 * interaction, drops, pickups, block edits and commands for spectators, gates player damage by
 * protection flags and team, and limits in-game block breaking to blocks the game has recorded as
 * placed or flowed. Quits and deaths mark players dead and end a game once a side is out. Lists
 * are shared between handlers: `onDeath` adds to `mr` and `onRespawn` consumes it, and `exempt`
 * lets the suffocation lift and the respawn teleport pass `onTeleport`'s in-game teleport block.
 */
package me.jalletix.TrainingPvP.Listeners;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

import me.jalletix.TrainingPvP.Data;
import me.jalletix.TrainingPvP.Enums.ArenaType;
import me.jalletix.TrainingPvP.Enums.LangConfig;
import me.jalletix.TrainingPvP.Enums.PartyLeaveReason;
import me.jalletix.TrainingPvP.Events.GameStartEvent;
import me.jalletix.TrainingPvP.Events.PartyLeaveEvent;
import me.jalletix.TrainingPvP.Inventories.KitSelector;
import me.jalletix.TrainingPvP.Inventories.KitSelector.WaitingMode;
import me.jalletix.TrainingPvP.Managers.ArenaManager;
import me.jalletix.TrainingPvP.Managers.CommonManager;
import me.jalletix.TrainingPvP.Objects.Game;
import me.jalletix.TrainingPvP.Objects.Party;
import me.jalletix.TrainingPvP.Objects.PlayerData;
import me.jalletix.TrainingPvP.Objects.Team;
import me.jalletix.TrainingPvP.TrainingPvP;

import nl.devx.API.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent.RegainReason;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitScheduler;

public class EventListener implements Listener{
	
	private final TrainingPvP plugin;
	
	/**
	 * Registers itself with the plugin manager, so constructing the listener is all the setup it
	 * needs; each extra instance would be registered again and handle every event a second time.
	 */
	public EventListener(TrainingPvP plugin){
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	/**
	 * Players who died while their match continued; `onDeath` adds them and `onRespawn`'s delayed
	 * task sends them to the server spawn and removes them.
	 */
	public static ArrayList<Player> mr = new ArrayList<Player>();
	private ArrayList<String> mr2 = new ArrayList<String>();
	
	static ArrayList<Player> js = new ArrayList<Player>();
	public static ArrayList<UUID> spawnTP = new ArrayList<UUID>();
	
	@EventHandler
	public void onPlayerDamage(EntityDamageEvent e){
		Entity en = e.getEntity();
		if (en.getType() == EntityType.PLAYER){
			if (e.getCause() == DamageCause.SUFFOCATION){
				final Player p = (Player)e.getEntity();
				// Let's check if the player is ingame.
				PlayerData pd = PlayerData.getPlayerData(p);
				if (pd.inGame()){
					exempt.add(p);
					e.setCancelled(true);
					p.teleport(p.getLocation().add(0, 1, 0));
					BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
					scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
					    public void run() {
					    	exempt.remove(p);
					    }
					}, 2L);
				}
			}
		}
	}
	
	
	@EventHandler
	public void onDamage(EntityDamageByEntityEvent event){	
		Player q = null;
		Player r = null;
		if (event.getDamager().getType() == EntityType.ARROW){
			Arrow a = (Arrow)event.getDamager();
			if (a.getShooter() instanceof Player)
				q = (Player)a.getShooter();
		}
		if (event.getDamager().getType() == EntityType.PLAYER)
			q = (Player)event.getDamager();
		if (event.getEntity().getType() == EntityType.PLAYER)
			r = (Player)event.getEntity();
		if (r != null){
			if (PlayerData.getPlayerData(r).isSpectating()){
				event.setCancelled(true);
				return;
			}
		}
		if (q == null || r == null){
			return;
		}
		else{
			if (PlayerData.getPlayerData(q).isSpectating()){
				event.setCancelled(true);
				return;
			}
			// This does not return. The later checks can only cancel, so nothing further in this
			// handler un-cancels the event.
			if (nopvp.contains(r) || nopvp.contains(q)){
				event.setCancelled(true);
			}
			PlayerData pd = PlayerData.getPlayerData(r);
			if (pd.hasNoDamage()){
				event.setCancelled(true);
			}
			PlayerData pdq = PlayerData.getPlayerData(q);
			if (pdq.hasNoDamage())
				event.setCancelled(true);
			if (PlayerData.getPlayerData(q).inGame() && PlayerData.getPlayerData(r).inGame()){
				// Games and teams are compared by reference. For example, two players on the same
				// team in a non-FFA arena cannot hurt each other, but in ARENAFFA the hit stands.
				if (PlayerData.getPlayerData(r).getCurrentGame() == PlayerData.getPlayerData(q).getCurrentGame()){
					// If players are in the same game
					// If they are also in the same team
					if (PlayerData.getPlayerData(r).getCurrentTeam() == PlayerData.getPlayerData(q).getCurrentTeam()){
						// If they are in the same team
						// If mode = ffa, don't cancel it
						if (PlayerData.getPlayerData(q).getCurrentGame().getMode() != ArenaType.ARENAFFA){
							event.setCancelled(true);
						}
					}
				}
			}
		}
	}
	/**
	 * Players in this list bypass the command/plugin teleport block in `onTeleport`; each add is
	 * paired with a removal, either in the same tick or 2 ticks later.
	 */
	private ArrayList<Player> exempt = new ArrayList<Player>();
	
	/**
	 * Any player in this list can neither deal nor take player damage in `onDamage`; this class
	 * only reads it.
	 */
	public static ArrayList<Player> nopvp = new ArrayList<Player>();
	
	@EventHandler
	public void onStart(GameStartEvent event){
		int i = plugin.getConfig().getInt("config.pvpprotection");
		if (i == 0)
			return;
		// For example, a value of 5 seconds gives 100 ticks.
		int protectionDelay = i * 20;
		for (final Player o : event.getTeam1()){
			final PlayerData pd = PlayerData.getPlayerData(o);
			pd.setNoDamage(true);
			BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
			// 20 ticks per second.
			// So when we multiple the given amount in config (seconds) by 20 we get the real time (ticks).
			scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
			    public void run() {
			    	pd.setNoDamage(false);
			    	o.sendMessage(TrainingPvP.getPrefix() + LangConfig.PVP_PROTECTION_REMOVED.getString());
			    }
			}, protectionDelay);
		}
		for (final Player o : event.getTeam2()){
			final PlayerData pd = PlayerData.getPlayerData(o);
			pd.setNoDamage(true);
			BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
			// 20 ticks per second.
			// So when we multiple the given amount in config (seconds) by 20 we get the real time (ticks).
			scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
			    public void run() {
			    	pd.setNoDamage(false);
			    	o.sendMessage(TrainingPvP.getPrefix() + LangConfig.PVP_PROTECTION_REMOVED.getString());
			    }
			}, protectionDelay);
		}
	}
	
	/**
	 * A cancelled teleport of a player in this list is re-allowed at the start of `onTeleport`;
	 * this class only reads it.
	 */
	public static ArrayList<Player> teleporting = new ArrayList<Player>();
	/**
	 * Players whose ender pearl cooldown is running.
	 */
	private ArrayList<Player> cd = new ArrayList<Player>();
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		final Player p = e.getPlayer();
		PlayerData pd = PlayerData.getPlayerData(p);
		if (pd.isSpectating()){
			e.setCancelled(true);
		}
		
		if (plugin.getConfig().getInt("config.endercountdown") == 0){
			return;
		}
		if (p.getItemInHand().getType() == Material.ENDER_PEARL){
			// EnderPearl
			if (pd.inGame()){
				if (cd.contains(p)){
					e.setCancelled(true);
					return;
				}
				else{
					cd.add(p);
					int i = Bukkit.getPluginManager().getPlugin("TrainingPvP").getConfig().getInt("config.endercountdown");
					int cooldownTicks = i * 20;
					BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
					// 20 ticks per second.
					// So when we multiple the given amount in config (seconds) by 20 we get the real time (ticks).
					scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
					    public void run() {
					    	cd.remove(p);
					    }
					}, cooldownTicks);
				}
			}
		}
	}
	
	@EventHandler
	public void onRespawn(PlayerRespawnEvent event){
		final Player p = event.getPlayer();
		if (mr.contains(p)){
			BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
			scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
			    public void run() {
			    	// The match is still on, so the teleport is exempt from the arena check.
			    	exempt.add(p);
			       	p.teleport(ArenaManager.getServerSpawn());
			    	exempt.remove(p);
			    	mr.remove(p);
			    }
			}, 5);
		}
	}
	
	@EventHandler
	public void onLogin(PlayerJoinEvent event){
		final Player p = event.getPlayer();
		PlayerData pd = PlayerData.getPlayerData(p);
		if (pd.hasLeft()){
			pd.setLeft(false);
			p.sendMessage(TrainingPvP.getPrefix() + LangConfig.LOGGED_INGAME.getString());
			BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
			scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
			    public void run() {
			       Utils.healPlayer(p, true);
			       Utils.clearInventory(p);
			       PlayerData pd = PlayerData.getPlayerData(p);
			       if (pd.getHelmet() != null)
			    	   p.getInventory().setHelmet(pd.getHelmet());
			       if (pd.getChest() != null)
			    	   p.getInventory().setChestplate(pd.getChest());
			       if (pd.getLeggings() != null)
			    	   p.getInventory().setLeggings(pd.getLeggings());
			       if (pd.getBoots() != null)
			    	   p.getInventory().setBoots(pd.getBoots());
			       if (pd.getItems() != null && pd.getItems().size() > 0){
			    	   for (ItemStack i : pd.getItems()){
			    		  if (i != null)
			    			  p.getInventory().addItem(i);
			    	   }
			       }
			       // The saved inventory is reset once restored, so a later login cannot give the
			       // items back a second time.
			       pd.resetInv();
			       if (!CommonManager.serverSpawn){
			    	   p.teleport(pd.getLastLoc());
			       }
			       else{
			    	   p.teleport(ArenaManager.getServerSpawn());
			       }
			       // Remove Player
			       pd.setCurrentGame(null);
			       pd.setCurrentTeam(null);
			    }
			}, 2L);
		}
	}
	
	// On Leave
	@EventHandler
	public void onLeave(PlayerQuitEvent event){
		Player p = event.getPlayer();
		if (Data.getparty.containsKey(p)){
			// Is in a party.
			Party part = Data.getparty.get(p);
			Bukkit.getPluginManager().callEvent(new PartyLeaveEvent(p, part, PartyLeaveReason.QUIT_SERVER));
			if (part.getLeader() != p){
				// Not a party leader.
				part.removePlayer(p);
				Data.getparty.remove(p);
				ArrayList<Player> l = part.getMembers();
				for (Player q : l){
					q.sendMessage(TrainingPvP.getPrefix() + p.getName() + " has left your party!");
				}
			}
			else{
				part.removePlayer(p);
				ArrayList<Player> l = part.getMembers();
				if (l.size() != 0){
					// Party isn't empty.
					Player pr = l.get(0);
					for (Player q : l){
						q.sendMessage(TrainingPvP.getPrefix() + p.getName() + " has left your party! "+
						pr.getName() + " is now the leader!");
					}
					part.setLeader(pr);
					part.setName(pr.getName());
					Data.getparty.remove(p);
				}
				else{
					// Remove party.
					Data.partylist.remove(part);
					Data.getparty.remove(p);
				}
			}
		}
		PlayerData pd = PlayerData.getPlayerData(p);
		if (pd.getCurrentGame() != null){
			Game g = pd.getCurrentGame();
			Team t = pd.getCurrentTeam();
			// As in onDeath, a missing current team is looked up from the game's teams.
			if (t == null)
				t = g.getTeamA().getPlayers().contains(p) ? g.getTeamA() : g.getTeamB();
			t.setAlive(p, false);
			// The left flag makes `onLogin` restore this player's inventory and location on their
			// next join.
			pd.setLeft(true);
			Data.getarena.remove(p);
			// The alive count is read after the player is marked dead. If teammates remain, the
			// player is removed and the others are told. In ARENAFFA, where this code treats
			// everyone as team A, the game ends once one player is left; a team with none alive
			// ends it too.
			if (t.getAliveAmount() != 0){
				t.removePlayer(p);
				g.removePlayer(p);
				for (Player q : g.getPlayers()){
					q.sendMessage(TrainingPvP.getPrefix() + LangConfig.PLAYER_QUIT.getString(p));
				}
				if (t.isTeamA() && t.getAliveAmount() == 1 && g.getMode() == ArenaType.ARENAFFA)
					g.end(false);
			}
			else{
				g.end(false);
			}
		}
		// The matching entry is removed after the loop, because removing during the for-each would
		// break the iteration; if several entries contain the player, only the last is removed.
		KitSelector.WaitingMode rem = null;
		for (WaitingMode w : KitSelector.waiting){
			if (w.getWaiting() != null){
				if (w.getWaiting().getPlayers().contains(p)){
					rem = w;
					for (Player z : w.getWaiting().getPlayers()){
						if (z.isOnline())
							z.sendMessage(TrainingPvP.getPrefix() + LangConfig.QUEUE_LEFT.getString());
					}
				}
			}
		}
		if (rem != null)
			KitSelector.waiting.remove(rem);
	}

	
	
	@EventHandler
	public void onDeath(PlayerDeathEvent event){
		Player p = event.getEntity();
		PlayerData pd = PlayerData.getPlayerData(p);
		if (pd.getCurrentGame() == null)
			return;
		Damageable r = (Damageable)p;
		r.setHealth(r.getMaxHealth());
		Game g = pd.getCurrentGame();
		// If in game
		Team t = pd.getCurrentTeam();
		if (t == null){
			if (g.getTeamA().getPlayers().contains(p)){
				t = g.getTeamA();
			}
			else if (g.getTeamB().getPlayers().contains(p)){
				t = g.getTeamB();				
			}
			else
				return;
		}
		t.setAlive(p, false);
		if (t.getAliveAmount() == 0){
			// Whole team is dead.
			g.end(false);
			event.setDeathMessage(null);
			if (!g.getKit().isOwnItem()){
				event.getDrops().clear();
				event.setDroppedExp(0);
			}
		}
		else{
			if (t.isTeamA() && t.getAliveAmount() == 1 && g.getMode() == ArenaType.ARENAFFA){
				g.end(false);
				event.setDeathMessage(null);
				if (!g.getKit().isOwnItem()){
					event.getDrops().clear();
					event.setDroppedExp(0);
				}
			}
			else{
				mr.add(event.getEntity());
				g.addDeadSpectator(event.getEntity());
			}
		}
	}
	
	@EventHandler
	public void onDrop(PlayerDropItemEvent e){
		if (PlayerData.getPlayerData(e.getPlayer()).isSpectating()){
			e.setCancelled(true);
		}
		final Item i = e.getItemDrop();
		//If in game
		if (PlayerData.getPlayerData(e.getPlayer()).inGame()){
			if (PlayerData.getPlayerData(e.getPlayer()).getCurrentGame().getKit().isOwnItem()){
				return;
			}
			else{
				BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
				scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
				    public void run() {
				    	i.remove();
				    	i.eject();
				    }
				}, 100L);
			}
		}
	}
	
	@EventHandler(ignoreCancelled = true)
	public void onBreak(BlockBreakEvent e){
		Player p = e.getPlayer();
		PlayerData pd = PlayerData.getPlayerData(p);
		if (pd.isSpectating()){
			e.setCancelled(true);
			return;
		}
		if (pd.getCurrentGame() != null){
			Game g = pd.getCurrentGame();
			if (g.isBlock(e.getBlock().getLocation()))
				g.removeBlock(e.getBlock().getLocation());
			else
				e.setCancelled(true);
		
		}
	}
	
	@EventHandler
	public void onShoot(EntityShootBowEvent e){
		final Entity p = e.getProjectile();
		if (e.getEntity() instanceof Player){
			Player q = (Player)e.getEntity();
			PlayerData pd = PlayerData.getPlayerData(q);
			 if (pd.inGame()){
				BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
				scheduler.scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("TrainingPvP"), new Runnable() {
				    public void run() {
				    	p.eject();
				    	p.remove();
				    }
				}, 100L);
			 }
		}
	}
	
	
	@EventHandler
	public void onDamage(EntityDamageEvent e){
		if (e.getEntity().getType() == EntityType.PLAYER){
			Player p = (Player)e.getEntity();
			PlayerData pd = PlayerData.getPlayerData(p);
			if (pd.isSpectating()){
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onTeleport(PlayerTeleportEvent e){
		if (e.isCancelled() && teleporting.contains(e.getPlayer())){
			e.setCancelled(false);
		}
		if (PlayerData.getPlayerData(e.getPlayer()).isJustDied()){
			if (e.getCause() == TeleportCause.ENDER_PEARL){
				e.setCancelled(true);
			}
		}
		// Players being lifted out of a block are allowed to teleport.
		if (exempt.contains(e.getPlayer()))
			return;
		// Only command and plugin teleports are blocked for players in an arena; pearls and other
		// causes pass.
		if (e.getCause() == TeleportCause.COMMAND || e.getCause() == TeleportCause.PLUGIN)
			if (Data.getarena.containsKey(e.getPlayer())){
				e.getPlayer().sendMessage(TrainingPvP.getPrefix() + "You can't teleport while in a game!");
				e.setCancelled(true);
			}	
	}
	
	@EventHandler
	public void onPickUp(PlayerPickupItemEvent e){
		Player p = e.getPlayer();
		PlayerData pd = PlayerData.getPlayerData(p);
		if (pd.isSpectating())
			e.setCancelled(true);
	}
	
	@EventHandler(ignoreCancelled = true)
	public void onPlace(BlockPlaceEvent e){
		Player p = e.getPlayer();
		PlayerData pd = PlayerData.getPlayerData(p);
		if (pd.isSpectating()){
			e.setCancelled(true);
		}
		if (pd.getCurrentGame() != null){
			Game g = pd.getCurrentGame();
			if (g.getKit().isBuild())
				g.addBlock(e.getBlock().getLocation());
			else
				e.setCancelled(true);
		}
	}
	
	@EventHandler(ignoreCancelled = true)
	public void onBucket(PlayerBucketEmptyEvent e){
		PlayerData pd = PlayerData.getPlayerData(e.getPlayer());
		if (pd.inGame()){
			if (pd.getCurrentGame().getKit().isBuild()){
				Location clicked = e.getBlockClicked().getLocation();
				BlockFace f = e.getBlockFace();
				// The liquid lands in the block next to the clicked face. For example, clicking
				// (10,64,5) on the UP face gives (10,65,5), and that location is recorded so the
				// game tracks it.
				Location water = new Location(clicked.getWorld(), clicked.getX() + f.getModX(), clicked.getY()+f.getModY(),
						clicked.getZ()+f.getModZ());
				pd.getCurrentGame().addBlock(water);
			}
			else{
				e.setCancelled(true);
			}

		}
	}
	
	@EventHandler(ignoreCancelled = true)
	public void onBlockChange(BlockFromToEvent e){
		for (Game g : Game.games){
			if (g.isBlock(e.getBlock().getLocation())){
				if (e.getToBlock().getType() == Material.WATER || e.getToBlock().getType() == Material.AIR || e.getToBlock().getType() == Material.STATIONARY_WATER || 
						e.getToBlock().getType() == Material.LAVA || e.getToBlock().getType() == Material.STATIONARY_LAVA){
					g.addBlock(e.getToBlock().getLocation());
				}
				else{
					return;
				}
			}
		}
	}
	
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e){
		// If it's ingame (Spectating or sending/queueing)
		if (Data.getarena.containsKey(e.getPlayer()) || PlayerData.getPlayerData(e.getPlayer()).inGame() ||
				PlayerData.getPlayerData(e.getPlayer()).isSpectating() || KitSelector.getInstance().isInQueue(e.getPlayer())){
			for (String s : CommonManager.blockedCommands){
				if (e.getMessage().startsWith(s)){
					e.setCancelled(true);
					e.getPlayer().sendMessage(TrainingPvP.getPrefix() + "You can't do that ingame!");
				}
			}
		}
	}
	
	@EventHandler
	public void onPlayerRegainHealth(EntityRegainHealthEvent event) {
		if (event.getRegainReason() == RegainReason.SATIATED
				|| event.getRegainReason() == RegainReason.REGEN) {
			if (event.getEntity() instanceof Player) {
				Player p = (Player) event.getEntity();
				PlayerData pd = PlayerData.getPlayerData(p);
				if (pd.getCurrentGame() != null) {
					Game g = pd.getCurrentGame();
					if (g.getKit() == null)
						return;
					if (!g.getKit().regenEnabled())
						event.setCancelled(true);
				}
			}
		}
	}
}
