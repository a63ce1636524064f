/*
 * Runs one PvP match from arena choice to cleanup. start picks a free arena of the game's mode
 * when none is preset, gathers both teams into players, and saves each player's inventory, armour,
 * XP and location in PlayerData. It then teleports and equips the players and turns damage on 80
 * ticks later. end finds the winner from the teams' alive counts, updates rating or duel times and
 * fires GameEndEvent, then schedules tasks that restore and return each player and drop the game
 * from games. Spectator methods hide or show players through the dead and spectating lists and
 * PlayerData flags, while blocks records placed locations for undoBuilds.
 */
package me.jalletix.TrainingPvP.Objects;

import java.util.ArrayList;
import java.util.Random;

import me.jalletix.TrainingPvP.CombatTagHook;
import me.jalletix.TrainingPvP.Data;
import me.jalletix.TrainingPvP.Enums.ArenaType;
import me.jalletix.TrainingPvP.Enums.LangConfig;
import me.jalletix.TrainingPvP.Events.GameEndEvent;
import me.jalletix.TrainingPvP.Events.GameStartEvent;
import me.jalletix.TrainingPvP.Managers.ArenaManager;
import me.jalletix.TrainingPvP.Managers.CommonManager;
import me.jalletix.TrainingPvP.Stats;
import me.jalletix.TrainingPvP.TrainingPvP;

import nl.devx.API.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitScheduler;
import org.kitteh.tag.TagAPI;

public class Game {
	/**
	 * Holds each game that start accepted; a game leaves it only through start when no arena is
	 * free, or through the delayed task that end schedules.
	 */
	public static ArrayList<Game> games = new ArrayList<>();

	/**
	 * Every fighter of both teams, rebuilt by start and walked by end to restore and return each
	 * one.
	 */
	private ArrayList<Player> players = new ArrayList<>();
	private Team teamA, teamB;

	private ArenaType mode;
	private Arena arena;
	private Kit kit;

	private boolean duel;
	private boolean ranked;
	// Set by the first end. The game stays in games a few ticks longer, where stopall or a server
	// stop would otherwise end it again.
	private boolean ended;

	/**
	 * Fighters who died in this match and now watch; resetDeadSpectators shows them again but
	 * leaves the list filled.
	 */
	private ArrayList<Player> dead = new ArrayList<>();
	private ArrayList<Player> spectating = new ArrayList<>();

	/**
	 * Marks p as a live spectator and hides p from each fighter still in play; p is teleported to
	 * the first such fighter, or stays put if none is alive, and gains flight either way.
	 */
	public void addSpectator(Player p) {
		boolean teleport = false;
		PlayerData pd = PlayerData.getPlayerData(p);
		pd.setSpectating(true);
		pd.setDeadspectator(false);

		for (Player p1 : players) {
			if (spectating.contains(p1) || dead.contains(p1))
				continue;

			if (p != p1) {
				p1.hidePlayer(p);
				
				// Move the spectator to the first active player
                if(teleport == false) {
                	p.teleport(p1);
                	teleport = true;
                }
			}
		}
        p.setAllowFlight(true);
		spectating.add(p);

	}

	/**
	 * Makes each spectator and each fighter visible to each other again and clears flight and the
	 * spectating flag; the spectating list itself is kept.
	 */
	public void resetSpectators() {
		for (Player p : spectating) {
			for (Player p1 : players) {
				p1.showPlayer(p);
				p.showPlayer(p1);
			}
			p.setAllowFlight(false);
			PlayerData.getPlayerData(p).setSpectating(false);
		}
	}

	public void removeSpectator(Player p) {
	}

	/**
	 * Turns a fallen fighter into a watcher: hides them from the others, grants flight and sets
	 * both PlayerData flags so the player counts as a dead spectator.
	 */
	public void addDeadSpectator(Player p) {
		
		for (Player p1 : players) {
			if (dead.contains(p1) || spectating.contains(p))
				continue;
			if (p != p1) {
				p1.hidePlayer(p);
			}
		}
		p.setAllowFlight(true);
		PlayerData pd = PlayerData.getPlayerData(p);
		dead.add(p);
		pd.setSpectating(true);
		pd.setDeadspectator(true);

	}

	/**
	 * Undoes addDeadSpectator for everyone in dead, clearing both PlayerData flags; end calls it
	 * before any winner messages.
	 */
	public void resetDeadSpectators() {
		for (Player p : dead) {
			for (Player p1 : players) {
				p1.showPlayer(p);
				p.showPlayer(p1);
			}
			p.setAllowFlight(false);
			PlayerData pd = PlayerData.getPlayerData(p);
			pd.setSpectating(false);
			pd.setDeadspectator(false);
		}
	}

	// GETTERS AND SETTERS!

	public ArrayList<Player> getPlayers() {
		return this.players;
	}

	public void setPlayers(ArrayList<Player> players) {
		this.players = players;
	}

	public Team getTeamA() {
		return teamA;
	}

	public void setTeamA(Team teamA) {
		this.teamA = teamA;
	}

	public Team getTeamB() {
		return teamB;
	}

	public void setTeamB(Team teamB) {
		this.teamB = teamB;
	}

	public ArenaType getMode() {
		return mode;
	}

	public void setMode(ArenaType mode) {
		this.mode = mode;
	}

	public Arena getArena() {
		return arena;
	}

	public void setArena(Arena arena) {
		this.arena = arena;
	}

	public Kit getKit() {
		return kit;
	}

	public void setKit(Kit kit) {
		this.kit = kit;
	}

	/**
	 * Precondition: mode and kit are set and each player already has a current team in PlayerData,
	 * because the setup loop calls pd.getCurrentTeam().setAlive before teams are assigned further
	 * down.
	 */
	public void start(Team teama, Team teamb) {
		// A preset arena is kept; otherwise a random unused arena of the same type is chosen and
		// flagged used at once, so a second start cannot take it.
		if (this.arena == null) {
			ArrayList<Arena> arenas = new ArrayList<>();
			for (Arena a : ArenaManager.arenalist) {
				if (a != null)
					if (a.getType() != null)
						if (a.getType() == this.mode) {
							if (a.isUsed() == false) {
								arenas.add(a);
							}
						}
			}
			if (!arenas.isEmpty()) {
				// With three matching free arenas nextInt(3) yields 0, 1 or 2, each equally
				// likely.
				this.arena = arenas.get(new Random().nextInt(arenas.size()));
				this.arena.setUsed(true);
			}
		}
		if (arena != null) {
			// Removing and re-adding moves the chosen arena to the end of arenalist.
			ArenaManager.arenalist.remove(arena);
			ArenaManager.arenalist.add(arena);
		}
		Arena a = this.arena;

		players.clear();
		players.addAll(teama.getPlayers());

		// Free-for-all games put every fighter in teama, leaving teamb empty.
		if (teamb.getSize() > 0) {
			players.addAll(teamb.getPlayers());
		}

		// No arena: players only get a message, and nothing about them has been saved or changed
		// yet.
		if (a == null) {
			for (Player p : players) {
				p.sendMessage(TrainingPvP.getPrefix() + "There are no arena's available! Please try again later!");
			}
			games.remove(this);
			return;
		}

		teamA = teama;
		teamB = teamb;
		games.add(this);

		for (Player p : players) {
			p.closeInventory();
			if (p.isInsideVehicle())
				p.leaveVehicle();
			PlayerData pd = PlayerData.getPlayerData(p);

			// XP is stored so end can hand it back after the match.
			pd.setXp(p.getExp());
			p.setExp(0);

			// SAVE THE PLAYERS INVENTORY, WITHOUT THE ARMOR
			ArrayList<ItemStack> it = new ArrayList<>();
			// Armour pieces are skipped by identity against the four armour slots and passed to
			// setInv separately.
			for (ItemStack item : p.getInventory().getContents()) {
				if (p.getInventory().getHelmet() == item)
					continue;
				if (p.getInventory().getChestplate() == item)
					continue;
				if (p.getInventory().getLeggings() == item)
					continue;
				if (p.getInventory().getBoots() == item)
					continue;

				it.add(item);

			}
			pd.setInv(it, p.getInventory().getHelmet(), p.getInventory().getChestplate(),
					p.getInventory().getLeggings(), p.getInventory().getBoots());

			// Own-item kits keep the player's gear; otherwise reset empties it, and for every kit
			// reset strips effects and refills health.
			if (kit.isOwnItem() == false) {
				reset(p);
			}

			p.setFoodLevel(20);
			// end sends the player back to this location unless the server-spawn option is on.
			pd.setLastLoc(p.getLocation());
			Team t = pd.getCurrentTeam();
			t.setAlive(p, true);

			p.setGameMode(GameMode.SURVIVAL);

		}
		String s = "";
		String s2 = "";
		a.setUsed(true);

		if (mode == ArenaType.ARENAFFA) {
			// Every player's message lists all the players.
			for (Player p : teama.getPlayers()) {
				s += p.getName() + ", ";
			}
			// z starts false, so players 1, 3, 5 go to spawn2 and players 2, 4 to spawn1.
			boolean z = false;
			for (Player p : teama.getPlayers()) {
				if (z == true) {
					p.teleport(a.getSpawn1());
					z = false;
				} else {
					p.teleport(a.getSpawn2());
					z = true;
				}
				PlayerData pd = PlayerData.getPlayerData(p);
				pd.setCurrentTeam(teama);

				p.sendMessage(TrainingPvP.getPrefix() + LangConfig.GAME_START_MESSAGE.getString().replace("<LIST>", s));
			}

		} else {
			// Team A spawns at spawn1 and team B at spawn2; each side's message lists the other
			// side's names, each followed by ", ".
			for (Player p : teama.getPlayers()) {
				// OVERGROUPEN TELEPORTEN
				p.teleport(a.getSpawn1());
				s += p.getName() + ", ";
				PlayerData pd = PlayerData.getPlayerData(p);
				pd.setCurrentTeam(teama);
			}
			for (Player p : teamb.getPlayers()) {

				p.teleport(a.getSpawn2());
				s2 += p.getName() + ", ";
				// s already holds all of team A when this loop runs, so each team B player sees
				// the full opposing list.
				p.sendMessage(TrainingPvP.getPrefix() + LangConfig.GAME_START_MESSAGE.getString().replace("<LIST>", s));
				PlayerData pd = PlayerData.getPlayerData(p);
				pd.setCurrentTeam(teamb);
			}
			// OVERGROUPEN BERICHT BEZORGEN

			for (Player p : teama.getPlayers()) {
				p.sendMessage(TrainingPvP.getPrefix() + LangConfig.GAME_START_MESSAGE.getString().replace("<LIST>", s2));
			}
		}
		// From here on the fighters stand in this arena, so their own teleports are refused.
		for (Player p : players) {
			Data.getarena.put(p, a);
			boolean first = teama.getPlayers().contains(p);
			(first ? a.team1 : a.team2).add(p);
			(first ? a.fteam1 : a.fteam2).add(p);
		}
		for (Player p : players) {

			// GIVE ALL ITEMS

			if (kit.isOwnItem() == false) {
				giveItems(p);

			}
			PlayerData pd = PlayerData.getPlayerData(p);

			// noDamage stays on until the task below clears it after 80 ticks, four seconds at the
			// normal 20 ticks per second.
			pd.setNoDamage(true);
			pd.setCurrentGame(this);

			// TAG API HOOK

			if (Bukkit.getPluginManager().isPluginEnabled("TagAPI")) {
				TagAPI.refreshPlayer(p);
			}
			// SHOW OTHER PLAYERS

			for (Player r : players) {
				if (r != p)
					p.showPlayer(r);
			}
			Utils.setBossBarMessage(p, LangConfig.GAME_BOSSBAR_MESSAGE.getString(), 100, true);
		}

		// Fired only after every player is placed, equipped and linked to this game.
		GameStartEvent event = new GameStartEvent(this);

		Bukkit.getPluginManager().callEvent(event);

		BukkitScheduler scheduler = Bukkit.getServer().getScheduler();

		scheduler.scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("TrainingPvP"), new Runnable() {
			@Override
			public void run() {
				// Reads players when the task runs, so anyone removed meanwhile gets no message.
				for (Player p : players) {
					PlayerData pd = PlayerData.getPlayerData(p);
					pd.setNoDamage(false);
					p.sendMessage(TrainingPvP.getPrefix() + LangConfig.PVP_ENABLED.getString());
				}
			}
		}, 80L);

	}

	/**
	 * Only drops p from players; teams, arena lists and Data.getarena keep their entries.
	 */
	public void removePlayer(Player p) {
		players.remove(p);
	}

	/**
	 * force cuts every delayed task below to 0 ticks. Repeat calls return at once.
	 */
	public void end(boolean force) {
		/*
		 * 1. DETECT WINNER / BUILD WINMESSAGE / AANGEVEN WINNAAR
		 * 
		 * Gestuurd wanneer: - Alle slachtoffers van teamA weg zijn, winnaar wordt
		 * teamB - Alle slachtoffers van teamB weg zijn, winnaar wordt teamA slachtoffer
		 * = speler wiens damage 0 of minder is.
		 * 
		 * Overig leeghalen
		 */
		if (ended)
			return;
		ended = true;

		// Placed blocks are removed before the result is worked out; undoBuilds does nothing for
		// non-build kits.
		undoBuilds();
		
		boolean winner = true;

		Team twinner = null;
		Team tloser = null;
		resetDeadSpectators();

		if (mode == ArenaType.ARENAFFA) {
			// CHECK OP WINNAAR UITEINDELIJK

			Player win = null;
			// Free-for-all has a winner only when exactly one member of teamA is alive, for
			// example 1 of 4; with 0 or several alive everyone gets the admin end message.
			if (teamA.getAliveAmount() != 1) {
				winner = false;
			} else {

				for (Player p : teamA.getPlayers()) {
					if (teamA.isAlive(p))
						win = p;
				}
			}

			for (Player p : players) {
				p.closeInventory();
				CombatTagHook.unTag(p);
				if (winner == true && win != null) {
					p.sendMessage(LangConfig.WIN_1V1.getString());
					
					String s = ChatColor.GREEN + win.getName();

					p.sendMessage(s);
				} else {
					p.sendMessage(ChatColor.BOLD + LangConfig.ADMIN_GAME_END.getString());
				}
			}
		} else {
			// Team A is tested first, so if both teams are at 0 alive, team B wins.
			if (teamA.getAliveAmount() == 0) {
				winner = true;
				twinner = teamB;
				tloser = teamA;
			} else if (teamB.getAliveAmount() == 0) {
				winner = true;
				twinner = teamA;
				tloser = teamB;
			} else {
				winner = false;
			}

			if (winner) {
				// UPDATE THE ELO IF THE GAME IS RANKED
				if (ranked) {
					// Only the first player of each team is rated and time-stamped, so the figures
					// follow one player per side.
					Stats.getInstance().updateElo(tloser.getPlayers().get(0), twinner.getPlayers().get(0));
					PlayerData pd = PlayerData.getPlayerData(twinner.getPlayers().get(0));
					pd.setLastRanked(System.currentTimeMillis());
					PlayerData pd2 = PlayerData.getPlayerData(tloser.getPlayers().get(0));
					pd2.setLastRanked(System.currentTimeMillis());

				}
				
				if(duel) {
					PlayerData pd = PlayerData.getPlayerData(twinner.getPlayers().get(0));
					pd.setLastDuel(System.currentTimeMillis());
					PlayerData pd2 = PlayerData.getPlayerData(tloser.getPlayers().get(0));
					pd2.setLastDuel(System.currentTimeMillis());
				}

				// CALL THE CUSTOM EVENT. DEVELOPERS CAN WORK WITH THIS.

				Event e = new GameEndEvent(this, twinner, tloser);
				Bukkit.getPluginManager().callEvent(e);

			}

			for (Player p : players) {
				p.closeInventory();
				// IF WINNAAR GEEN WINNAAR UITDRUK;
				if (winner != true) {
					p.sendMessage(ChatColor.BOLD + LangConfig.ADMIN_GAME_END.getString());
				} else {
					// 1v1 names the single winner, other modes list every winner with trailing
					// commas.
					if (mode == ArenaType.ARENA1v1) {
						p.sendMessage(LangConfig.WIN_1V1.getString());
						p.sendMessage(
								ChatColor.BOLD + "" + ChatColor.GOLD + twinner.getPlayers().get(0).getName());
					} else {
						p.sendMessage(LangConfig.GROUP_WIN.getString());

						String s = ChatColor.GREEN + "";
						for (Player t : twinner.getPlayers()) {
							s += t.getName() + ", ";
						}

						p.sendMessage(s);
					}
				}
			}
		}

		// The fighters leave the arena before they are sent back.
		for (Player p : players) {
			// Arena mappings and team lists are emptied now, before the delayed teleports run.
			Data.getarena.remove(p);
		}
		arena.team1.clear();
		arena.team2.clear();
		arena.fteam1.clear();
		arena.fteam2.clear();

		// Final copies so the runnables below can read them. FFA has no winning team.
		final boolean winnert = twinner != null;
		final Team losert = tloser;
		final Team twinnert = twinner;
		final boolean ownitem = kit.isOwnItem();

		for (final Player p : players) {
			p.closeInventory();

			BukkitScheduler scheduler = Bukkit.getServer().getScheduler();

			// Each player's restore runs 2 ticks later, or with delay 0 under force.
			int delay = 2;

			if (force == true) {
				delay = 0;
			}

			scheduler.scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("TrainingPvP"), new Runnable() {
				@Override
				public void run() {

					CombatTagHook.unTag(p);
					p.setGameMode(GameMode.SURVIVAL);
					// reset wipes a non-own-item inventory first, so the saved armour and items
					// below go into an empty inventory.
					reset(p);
					p.closeInventory();
					PlayerData pd = PlayerData.getPlayerData(p);
					if (kit.isOwnItem() == false) {
						if (pd.getHelmet() != null) {
							p.getInventory().setHelmet(pd.getHelmet());
						}
						if (pd.getChest() != null) {
							p.getInventory().setChestplate(pd.getChest());
						}
						if (pd.getLeggings() != null) {
							p.getInventory().setLeggings(pd.getLeggings());
						}
						if (pd.getBoots() != null) {
							p.getInventory().setBoots(pd.getBoots());
						}
						if (pd.getItems() != null && pd.getItems().size() > 0) {
							for (ItemStack i : pd.getItems()) {
								if (i != null) {
									p.getInventory().addItem(i);
								}

							}
						}
					}
					// resetInv runs only for online players.
					if (p.isOnline()) {

						pd.resetInv();
					}

					p.setExp(pd.getXp());
					p.setFireTicks(0);
					p.setFoodLevel(20);
					p.setFallDistance(0);

					// With own-item kits the losers go back now, while winners wait for the later
					// task; with no winning team everyone goes back now.
					if (kit.isOwnItem()) {
						// ONLY TELEPORT LOSERS HERE WHEN KIT = OWN ITEM

						if (winnert) {

							if (losert.getPlayers().contains(p)) {

								// serverSpawn chooses between the shared server spawn and the
								// player's saved location.
								if (CommonManager.serverSpawn == false) {
									p.teleport(pd.getLastLoc());
								} else {
									p.teleport(ArenaManager.getServerSpawn());
								}

							}

						} else {
							if (CommonManager.serverSpawn == false) {
								p.teleport(pd.getLastLoc());
							} else {
								p.teleport(ArenaManager.getServerSpawn());
							}

						}

					} else {
						if (CommonManager.serverSpawn == false) {

							p.teleport(pd.getLastLoc());
						} else {

							p.teleport(ArenaManager.getServerSpawn());
						}
					}
					pd.setCurrentGame(null);
					pd.setCurrentTeam(null);

				}
			}, delay);

		}

		int delay = 2;
		int ownitemdelay = 100;

		if (force == true) {
			ownitemdelay = 0;
			delay = 0;
		}

		// Own-item games keep winners in the arena for 100 ticks before healing and returning
		// them, then clear the game's fields, free the arena and drop the game 2 ticks later;
		// force brings both waits to 0.
		if (ownitem) {
			BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
			scheduler.scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("TrainingPvP"), new Runnable() {
				@Override

				public void run() {

					// With no winning team the loop runs over an empty list and only the cleanup
					// below runs.
					for (Player p : winnert ? twinnert.getPlayers() : new ArrayList<Player>()) {
						Utils.healPlayer(p, true);
						p.setGameMode(GameMode.SURVIVAL);
						PlayerData pd = PlayerData.getPlayerData(p);
						pd.resetInv();
						p.setExp(pd.getXp());
						p.setFireTicks(0);
						p.setFoodLevel(20);
						p.setFallDistance(0);

						if (CommonManager.serverSpawn == false) {
							p.teleport(pd.getLastLoc());
						} else {
							p.teleport(ArenaManager.getServerSpawn());
						}

						pd.setCurrentGame(null);
						pd.setCurrentTeam(null);

					}
					kit = null;
					mode = null;
					players.clear();
					teamA = null;
					teamB = null;
					arena.setUsed(false);
					BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
					scheduler.scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("TrainingPvP"),
							new Runnable() {
								@Override
								public void run() {
									games.remove(Game.this);
								}
							}, 2);
				}
			}, ownitemdelay);
		}

		// Other kits free the arena at once and drop the game after ownitemdelay + delay, 102
		// ticks normally or 0 under force.
		if (ownitem == false) {
			arena.setUsed(false);
			BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
			scheduler.scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("TrainingPvP"), new Runnable() {
				@Override
				public void run() {
					games.remove(Game.this);
				}
			}, ownitemdelay + delay);
		}

	}

	/**
	 * For any kit this removes potion effects, refills health, forces survival mode and removes
	 * flight; inventory and armour are wiped only for kits without own items and only for online
	 * players.
	 */
	private void reset(Player player) {

		for (PotionEffect effect : player.getActivePotionEffects()) {
			player.removePotionEffect(effect.getType());
		}
		Damageable d = player;
		d.setHealth(d.getMaxHealth());
		if (kit != null) {
			if (kit.OWN_ITEM == false) {
				if (player != null) {
					if (player.isOnline()) {

						player.getInventory().clear();
						player.getInventory().setHelmet(new ItemStack(Material.AIR));
						player.getInventory().setChestplate(new ItemStack(Material.AIR));
						player.getInventory().setLeggings(new ItemStack(Material.AIR));
						player.getInventory().setBoots(new ItemStack(Material.AIR));

					}
				}
			}
		}

		player.setGameMode(GameMode.SURVIVAL);
		player.setAllowFlight(false);
	}

	/**
	 * Adds kit items into free slots, then sets each armour slot; start calls it right after reset
	 * has emptied the inventory.
	 */
	private void giveItems(Player player) {
		for (ItemStack it : kit.getItems()) {
			player.getInventory().addItem(it);
		}
		player.getInventory().setHelmet(kit.getHelmet());
		player.getInventory().setChestplate(kit.getChestPlate());
		player.getInventory().setLeggings(kit.getLeggins());
		player.getInventory().setBoots(kit.getBoots());

	}

	public boolean isRanked() {
		return ranked;
	}

	public void setRanked(boolean ranked) {
		this.ranked = ranked;
	}

	public boolean isDuel() {
		return duel;
	}

	public void setDuel(boolean duel) {
		this.duel = duel;
	}
	
	/**
	 * Locations are matched with Location.equals, so a block counts only at the same world and
	 * coordinates.
	 */
	public void addBlock(Location loc) {
		blocks.add(loc);
	}
	
	public boolean isBlock(Location loc) {
		return blocks.contains(loc);
	}
	
	public void removeBlock(Location loc) {
		blocks.remove(loc);
	}
	
	/**
	 * Locations of blocks placed during the match, filled by addBlock and read by undoBuilds.
	 */
	private ArrayList<Location> blocks = new ArrayList<>();
	
	/**
	 * Only for build kits: each recorded location becomes air, whatever block stands there now,
	 * and the list keeps its entries.
	 */
	public void undoBuilds() {
		if(!kit.isBuild())
			return;
		
		for(Location loc : blocks) {
			loc.getBlock().setType(Material.AIR);
		}
		
	}
}
