/*
 * Holds one arena's spawns, kit choice and per-match player lists, and moves players between
 * waiting, fighting and spectating while keeping the shared Data maps (waitingarenas, getwaiting,
 * spectating) in step. For types other than free-for-all, start parks the first group in waiting,
 * and the next call hands both groups to a new Game. A spectator is teleported in, given flight
 * and hidden from team1 and team2 members. Those members are remembered per spectator, so
 * removePlayer and removeSpectatingPlayer can show the spectator again and send them to the server
 * spawn, or run /spawn when none is set.
 */
package me.jalletix.TrainingPvP.Objects;

import java.util.ArrayList;
import java.util.HashMap;

import me.jalletix.TrainingPvP.Data;
import me.jalletix.TrainingPvP.Enums.ArenaType;
import me.jalletix.TrainingPvP.Listeners.EventListener;
import me.jalletix.TrainingPvP.Managers.ArenaManager;
import me.jalletix.TrainingPvP.TrainingPvP;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Arena {
	private String name;
	private Location spawn1, spawn2;
	private ArrayList<Player> players = new ArrayList<>();
	private ArenaType type;
	private boolean inuse = false;
	private ArrayList<ItemStack> inv = new ArrayList<>();
	private ArrayList<Player> waiting = new ArrayList<>();
	/**
	 * team1 and team2 are the players spectators are hidden from; getTeam reads fteam1 and fteam2
	 * instead.
	 */
	public ArrayList<Player> all = new ArrayList<>();
	public ArrayList<Player> team1 = new ArrayList<>();
	public ArrayList<Player> team2 = new ArrayList<>();
	public ArrayList<Player> fteam1 = new ArrayList<>();
	public ArrayList<Player> fteam2 = new ArrayList<>();
	private ArrayList<Player> spect = new ArrayList<>();
	private Location specloc;
	Kit kit;
	/**
	 * Only a flag; setForcedKit is what changes the kit the next Game receives.
	 */
	private boolean FORCE_KIT = false;
	private Kit FORCED_KIT = null;
	private HashMap<Player, ArrayList<ItemStack>> invitems = new HashMap<>();
	private HashMap<Player, PlayerInventory> playerInventories = new HashMap<>();
	private boolean isDuel = false;

	/**
	 * If either spawn is null the constructor returns early, leaving name, spawns and type null.
	 */
	public Arena(String name, Location spawn1, Location spawn2, ArenaType t) {
		if (spawn1 == null)
			return;
		if (spawn2 == null)
			return;
		this.name = name;
		this.spawn1 = spawn1;
		this.spawn2 = spawn2;
		this.type = t;
	}

	public void setSpawn1(Location loc) {
		this.spawn1 = loc;
	}
	public void setSpawn2(Location loc) {
		this.spawn2 = loc;
	}
	public boolean ForceKit() {
		return FORCE_KIT;
	}

	public Kit ForcedKit() {
		return FORCED_KIT;
	}

	public void setForceKit(Boolean b) {
		FORCE_KIT = b;
	}

	public void setForcedKit(Kit k) {
		// Also overwrites kit, so start passes the forced kit to the Game.
		kit = k;
		FORCED_KIT = k;
	}

	// Players that a spectator has been hidden from
	private HashMap<Player, ArrayList<Player>> spectatorVisibility = new HashMap<Player, ArrayList<Player>>();

	public String getName() {
		return this.name;
	}

	public void setSpecLoc(Location loc) {
		specloc = loc;
	}

	public ArrayList<Player> getWaitingPlayers() {
		return this.waiting;
	}

	/**
	 * Empty slots are copied as nulls, so the list length equals the inventory size: a 36-slot
	 * inventory holding 3 items gives 36 entries.
	 */
	public void setInv(Inventory inv) {
		this.inv.clear();
		for (ItemStack item : inv.getContents()) {
			this.inv.add(item);
		}
	}

	public void setInv(ArrayList<ItemStack> l) {
		inv.clear();
		for (ItemStack i : l) {
			inv.add(i);
		}
	}

	public Location getSpawn1() {
		return this.spawn1;
	}

	public Location getSpawn2() {
		return this.spawn2;
	}

	public ArrayList<Player> getPlayers() {
		return this.players;
	}

	public void addPlayer(Player p) {
		this.players.add(p);
	}

	/**
	 * A spectator is restored (flight off, sent to spawn, shown again) before being dropped from
	 * players; a player in neither list is left untouched.
	 */
	public void removePlayer(Player p) {
		if (spect.contains(p)) {
			p.setAllowFlight(false);
			if (ArenaManager.getServerSpawn() == null) {
				p.sendMessage(TrainingPvP.getPrefix() + "No server spawn has been set! Executing /spawn");
				p.performCommand("spawn");
			} else {
				p.teleport(ArenaManager.getServerSpawn());
			}
			
			ArrayList<Player> hiddenFrom = spectatorVisibility.get(p);
			Data.spectating.remove(p);

			// Uses the list that spectate stored for this player.
			for (Player visiblePlayer : hiddenFrom) {
				visiblePlayer.showPlayer(p);
			}
			spect.remove(p);
		}
		if (players.contains(p)) {
			players.remove(p);
		}
	}

	public ArenaType getType() {
		return this.type;
	}

	public void setUsed(boolean b) {
		this.inuse = b;
	}

	public ArrayList<ItemStack> getInv() {
		return this.inv;
	}

	/**
	 * Checks fteam1 first, then fteam2; 0 means the player is in neither.
	 */
	public int getTeam(Player p) {
		if (fteam1.contains(p)) {
			return 1;
		} else if (fteam2.contains(p)) {
			return 2;
		}
		return 0;
	}

	public boolean isUsed() {
		return this.inuse;
	}

	/**
	 * Each hidePlayer is recorded per spectator so it can be undone; calling this again for the
	 * same player replaces the earlier record.
	 */
	public void spectate(Player p, Player spectated) {
		if (inuse) {
			p.sendMessage(TrainingPvP.getPrefix() + "Spectating!");
			p.teleport(spectated.getLocation());
			spect.add(p);
			Data.spectating.put(p, this);
			p.setAllowFlight(true);

			spectatorVisibility.put(p, new ArrayList<Player>());

			for (Player player : team1) {
				player.hidePlayer(p);

				spectatorVisibility.get(p).add(player);
			}
			for (Player player : team2) {
				player.hidePlayer(p);

				spectatorVisibility.get(p).add(player);
			}
		} else {
			p.sendMessage(TrainingPvP.getPrefix() + "This arena isn't active at this moment!");
		}
	}

	/**
	 * An offline player can't be teleported or shown, so their UUID goes to EventListener.spawnTP
	 * and they stay in spect.
	 */
	public void removeSpectatingPlayer(Player p) {
		if (spect.contains(p)) {
			if (p.isOnline()) {
				p.closeInventory();
				p.setAllowFlight(false);
				if (ArenaManager.getServerSpawn() == null) {
					p.sendMessage(TrainingPvP.getPrefix() + "No server spawn has been set! Executing /spawn");
					p.performCommand("spawn");
				} else {
					p.teleport(ArenaManager.getServerSpawn());
				}

				ArrayList<Player> hiddenFrom = spectatorVisibility.get(p);
				Data.spectating.remove(p);

				for (Player player : hiddenFrom) {
					player.showPlayer(p);
				}

				spect.remove(p);
			} else {
				EventListener.spawnTP.add(p.getUniqueId());
			}
		}
	}

	public void removeWaitingPlayer(Player p) {
		if (waiting.contains(p)) {
			waiting.remove(p);
			// In 2v2 the waiting list holds a pair, so once one leaves, the player now at index 0
			// is told and the whole pair is dropped.
			if (type == ArenaType.ARENA2v2) {
				Player p2 = waiting.get(0);
				p2.sendMessage(
						TrainingPvP.getPrefix() + "Your friend left! Kicked you from the 2v2 waiting list!");
				waiting.clear();
				Data.getwaiting.remove(this);
				Data.waitingarenas.remove(this);
			}
			if (type == ArenaType.ARENA1v1) {
				Data.waitingarenas.remove(this);
				Data.getwaiting.remove(this);
			}
		}
		// Runs even when p was not waiting, so an empty waiting list removes the arena from both
		// Data maps.
		if (waiting.size() == 0) {
			Data.waitingarenas.remove(this);
			Data.getwaiting.remove(this);
		}
	}

	/**
	 * True when the arena is busy in any way: a team list or the waiting list is non-empty, or the
	 * in-use flag is set.
	 */
	public boolean isWaiting() {
		if (fteam1.size() != 0) {
			return true;
		}
		if (fteam2.size() != 0) {
			return true;
		}
		if (team1.size() != 0) {
			return true;
		}
		if (team2.size() != 0) {
			return true;
		}
		if (waiting.size() != 0) {
			return true;
		}
		if (isUsed()) {
			return true;
		}
		return false;
	}

	public void setKit(Kit k) {
		kit = k;
	}

	public Kit getKit() {
		return kit;
	}

	/**
	 * Free-for-all starts a Game with the group at once. Other types keep the first group waiting
	 * here, and the next call starts a Game of the waiting group against the new one.
	 */
	public void start(ArrayList<Player> group) {
		if (type != ArenaType.ARENAFFA && waiting.isEmpty()) {
			waiting.addAll(group);
			Data.waitingarenas.add(this);
			return;
		}
		// teamA is marked as team A and takes the free-for-all group or the waiting group; teamB
		// stays empty in free-for-all.
		Team teamA = new Team();
		Team teamB = new Team();
		teamA.setTeamA(true);
		for (Player p : type == ArenaType.ARENAFFA ? group : waiting) {
			teamA.addPlayer(p);
		}
		if (type != ArenaType.ARENAFFA) {
			for (Player p : group) {
				teamB.addPlayer(p);
			}
		}
		// Waiting is emptied and the arena removed from waitingarenas before the Game starts;
		// getwaiting is not changed here.
		waiting.clear();
		Data.waitingarenas.remove(this);
		Game game = new Game();
		game.setMode(type);
		game.setArena(this);
		game.setKit(kit);
		game.start(teamA, teamB);
	}

	public boolean isDuel() {
		return isDuel;
	}

	public void setDuel(boolean isDuel) {
		this.isDuel = isDuel;
	}
}
