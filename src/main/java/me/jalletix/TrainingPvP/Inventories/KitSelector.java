/*
 * Builds a per-player kit menu for an arena type and ranked flag, then turns a click on a kit into
 * a duel, a queue entry or a started game. openGUI records the arena type and any duel opponent,
 * fills the menu, and after a 3-tick delay marks the player as in the selector and opens it;
 * onInvClick acts only for marked players. Shared queue state is the static waiting list of
 * WaitingMode entries, each holding at most one waiting team for a kit, type and ranked flag. A
 * matching click on a filled entry starts a game against that team and empties the entry. onClose
 * and onQuit drop a player's menu state, and onQuit also drops duel and queue state.
 */
package me.jalletix.TrainingPvP.Inventories;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import me.jalletix.TrainingPvP.Data;
import me.jalletix.TrainingPvP.Enums.ArenaType;
import me.jalletix.TrainingPvP.Enums.LangConfig;
import me.jalletix.TrainingPvP.Managers.KitManager;
import me.jalletix.TrainingPvP.Objects.Game;
import me.jalletix.TrainingPvP.Objects.Kit;
import me.jalletix.TrainingPvP.Objects.Party;
import me.jalletix.TrainingPvP.Objects.PlayerData;
import me.jalletix.TrainingPvP.Objects.Team;
import me.jalletix.TrainingPvP.TrainingPvP;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitScheduler;

public class KitSelector implements Listener {
	
	/**
	 * Created lazily by getInstance; the constructor registers the event handlers, so they only
	 * run after the first getInstance call.
	 */
	private static KitSelector instance;
	
	private KitSelector(){
		Bukkit.getPluginManager().registerEvents(this, Bukkit.getPluginManager().getPlugin("TrainingPvP"));
	}
	public static KitSelector getInstance(){
		if(instance == null){
			instance = new KitSelector();
		}
		return instance;
	}
	
	/**
	 * Maps a player to the ranked flag of the open kit menu; presence of a key is what marks the
	 * player as being in this menu.
	 */
	private HashMap<Player, Boolean> inSelector = new HashMap<Player, Boolean>();
	private HashMap<Player, ArenaType> gameType = new HashMap<Player, ArenaType>();
	/**
	 * Maps each cloned menu item to its kit; onInvClick finds the kit by looking up the clicked
	 * item, and entries are added for every menu opened.
	 */
	private HashMap<ItemStack, Kit> guiKit = new HashMap<ItemStack, Kit>();
	
	/**
	 * Static so ModeSelector can read it to count waiting teams per arena type.
	 */
	public static ArrayList<KitSelector.WaitingMode> waiting = new ArrayList<KitSelector.WaitingMode>();
	private HashMap<Player, ArrayList<ItemStack>> playerItems = new HashMap<Player, ArrayList<ItemStack>>();
	/**
	 * Maps a challenger to the opponent chosen for a duel; onInvClick consults it before any queue
	 * logic.
	 */
	private HashMap<Player, Player> duel = new HashMap<Player, Player>();
	/**
	 * Opens the kit selection GUI
	 */
	public void openGUI(Player p, boolean ranked, ArenaType type, boolean duel, Player duelPlayer){
		p.closeInventory();
		gameType.put(p, type);
		// An entry covers this one kit menu, so a queue's menu leaves no duel behind.
		if(duel){
			this.duel.put(p, duelPlayer);
		}else{
			this.duel.remove(p);
		}
		final Inventory inv;
		ArrayList<Kit> kits = new ArrayList<Kit>();
		// Keeps only kits whose ranked flag equals the requested one, so ranked and unranked menus
		// never share kits.
		for(Kit k : KitManager.getKits()){
			if(k.isRanked()){
				if(ranked){
					kits.add(k);
				}
			}else{
				if(!ranked){
					kits.add(k);
				}
			}
		}
		if(kits.size() == 0){
			p.sendMessage(TrainingPvP.getPrefix() + LangConfig.NO_KIT_AVAILABLE.getString());
			inSelector.remove(p);
			gameType.remove(p);
			return;
		}
		// Rounds the menu up to whole rows of 9, e.g. 10 kits give 18 slots, 27 kits give 27, and
		// 46 or more give 54.
		int size = 9;
		if(kits.size() > 9 && kits.size() < 19){
			size = 18;
		}
		if(kits.size() > 18 && kits.size() < 28){
			size = 27;
		}
		if(kits.size() > 27 && kits.size() < 37){
			size = 36;
		}
		if(kits.size() > 36 && kits.size() < 46){
			size = 45;
		}
		if(kits.size() > 45){
			size = 54;
		}
		inv = Bukkit.createInventory(null, size, LangConfig.KIT_SELECTOR_GUI_TITLE.getString());
		ArrayList<ItemStack> its = new ArrayList<ItemStack>();
		int it = 0;
		for(final Kit k : kits){
			ItemStack i = k.getGUIItem().clone();
			ItemMeta im = i.getItemMeta();
			List<String> lore = im.getLore();
			if(lore == null){
				lore = new ArrayList<String>();
			}
			List<String> newLore = new ArrayList<String>();
			if(!lore.isEmpty()){
				for(String s : lore){
					// The placeholder becomes 1 if a queue entry for this kit and arena type has a
					// team waiting, else 0; the match ignores the ranked flag and the last match
					// found wins.
					if(s.contains("<WAITING>")){
						WaitingMode m = null;
						for(WaitingMode r : waiting){
							if(r.getKit() == k){
								if(r.getType() == type){
									m = r;
								}
							}
						}
						int z = 0;
						if(m != null){
							if(m.waiting != null){
								z = 1;
							}
						}
						s = s.replace("<WAITING>", z + "");
					}
					newLore.add(s);
				}
			}
			im.setLore(newLore);
			i.setItemMeta(im);
			if(i.getAmount() < 1){
				i.setAmount(1);
			}
			inv.setItem(it, i);
			// The key is the same stack placed in the menu, so a click on it can be resolved back
			// to the kit.
			guiKit.put(i, k);
			its.add(i);
			it++;
		}
		playerItems.put(p, its);
		p.closeInventory();
		BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
		// The closeInventory calls above fire onClose, which clears gameType, so both maps are set
		// again inside this delayed task, after those closes, just before the menu opens.
		scheduler.scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("TrainingPvP"), new Runnable() {
			public void run() {
				inSelector.put(p, ranked);
				gameType.put(p, type);
				p.openInventory(inv);
			}
        }, 3L);
	}
	@EventHandler
	public void onClose(InventoryCloseEvent e){
		Player p = (Player) e.getPlayer();
		if(inSelector.containsKey(p)){
			inSelector.remove(p);
		}
		if(gameType.containsKey(p)){
			gameType.remove(p);
		}
	}
	@EventHandler
	public void onInvClick(InventoryClickEvent e){
		Player p = (Player) e.getWhoClicked();
		// Clicks by players not in this menu are left alone; clicks inside it are cancelled so
		// items can't be taken.
		if(!inSelector.containsKey(p)){return;}
		e.setCancelled(true);
		if(e.getCurrentItem() == null){return;}
		if(!guiKit.containsKey(e.getCurrentItem())){return;}
		Kit k = guiKit.get(e.getCurrentItem());
		if(k.isPermissionEnabled()){
			if(!p.hasPermission(k.getPermission())){
				p.sendMessage(TrainingPvP.getPrefix() + LangConfig.NO_PERMISSION.getString());
				return;
			}
		}
		// Rank and type are read before closeInventory, because the close fires onClose and
		// removes the player's gameType entry.
		final boolean rank = inSelector.get(p);
		inSelector.remove(p);
		final ArenaType t = gameType.get(p);
		p.closeInventory();
		// Duel path: both players must be out of a game and neither queued; the challenger becomes
		// team A and the game starts at once without any queue.
		if(duel.containsKey(p)){
			if(!duel.get(p).isOnline()){
				p.sendMessage(TrainingPvP.getPrefix() + LangConfig.DUEL_OPPONENT_OFFLINE.getString());
				p.closeInventory();
				return;
			}
			PlayerData pd = PlayerData.getPlayerData(duel.get(p));
			PlayerData pd2 = PlayerData.getPlayerData(p);
			if(!pd.inGame() && !pd2.inGame()){
				if(isInQueue(p)){
					p.sendMessage(ChatColor.RED + "You can't do this due to being in a queue already!");
					return;
				}
				if(isInQueue(duel.get(p))){
					p.sendMessage(ChatColor.RED + "You can't do this due to " + duel.get(p).getName() + " already being in a queue!");
					return;
				}
				Team teamA = new Team();
				teamA.addPlayer(p);
				teamA.setTeamA(true);
				Team teamB = new Team();
				teamB.addPlayer(duel.get(p));
				teamB.setTeamA(false);
				duel.remove(p);
				Game g = new Game();
				g.setKit(k);
				g.setMode(t);
				g.setDuel(true);
				g.start(teamA, teamB);
				return;
			}else{
				p.sendMessage(TrainingPvP.getPrefix() + LangConfig.OTHER_ALREADY_IN_A_GAME.getString());
				p.closeInventory();
				return;
			}
		}
		// Finds the queue entry for this kit, arena type and ranked flag, creating and registering
		// one if none exists.
		WaitingMode m = null;
		for(WaitingMode w : waiting){
			if(w.getKit() == k){
				if(w.getType() == t){
					if(w.isRanked() == rank){
						m = w;
					}
				}
			}
		}
		if(m == null){
			m = new WaitingMode();
			m.setKit(k);
			m.setType(t);
			m.setRanked(rank);
			waiting.add(m);
		}
		// Empty queue: 1v1 queues the clicker alone, 2v2 and PvP queue the clicker's whole party,
		// ARENAPB splits the party and starts at once, and any other type starts a game with one
		// team.
		if(m.getWaiting() == null){
			if(t == ArenaType.ARENA1v1){
				Team team = new Team();
				team.addPlayer(p);
				team.setTeamA(false);
				m.setWaiting(team);
				p.sendMessage(TrainingPvP.getPrefix() + LangConfig.JOINED_QUEUE.getString());
				return;
			}else if(t == ArenaType.ARENA2v2 ||
					t == ArenaType.ARENAPvP){
				Team team = new Team();
				Party pa = Data.getparty.get(p);
				for(Player q : pa.getMembers()){
					team.addPlayer(q);
				}
				m.setWaiting(team);
				team.setTeamA(false);
				p.sendMessage(TrainingPvP.getPrefix() + LangConfig.JOINED_QUEUE.getString());	
				return;
			}else if(t == ArenaType.ARENAPB){
				Team team = new Team();
				Team team2 = new Team();
				ArrayList<Player> pl = new ArrayList<Player>();
				for(Player pa : Data.getparty.get(p).getMembers()){
					pl.add(pa);
				}
				Collections.shuffle(pl, new Random());
				Collections.shuffle(pl, new Random());
				// Alternates players between the two teams starting with team2, e.g. 5 shuffled
				// members give team2 three players and team two.
				boolean z = false;
				for(Player r : pl){
					if(z){
						z = false;
						team.addPlayer(r);
					}else{
						z = true;
						team2.addPlayer(r);
					}
				}
				Game g = new Game();
				g.setTeamA(team);
				g.setTeamB(team2);
				g.setKit(k);
				g.setMode(t);
				g.start(team, team2);
				return;
				
			}else{
				Team team = new Team();
				Party pa = Data.getparty.get(p);
				for(Player q : pa.getMembers()){
					team.addPlayer(q);
				}
				team.setTeamA(true);
				Game g = new Game();
				g.setTeamA(team);
				g.setKit(k);
				g.setMode(t);
				// This mode runs with a single team, so team B is empty.
				g.start(team, new Team());
				return;
			}
		}else{
			// Filled queue: the clicker, or the clicker's party, becomes team A against the
			// waiting team, and the entry is then emptied so the next click opens a fresh queue.
			Team waiting = m.getWaiting();
			if(t == ArenaType.ARENA1v1){
				Team team = new Team();
				team.addPlayer(p);
				Game g = new Game();
				g.setTeamA(team);
				g.setTeamB(waiting);
				g.setKit(k);
				g.setMode(t);
				if(rank){
					g.setRanked(true);
				}
				g.start(team, waiting);
			}else{
				Team team = new Team();
				Party pa = Data.getparty.get(p);
				for(Player q : pa.getMembers()){
					team.addPlayer(q);
				}
				Game g = new Game();
				g.setTeamA(team);
				g.setTeamB(waiting);
				g.setKit(k);
				g.setMode(t);
				if(rank){
					g.setRanked(true);
				}
				g.start(team, waiting);
			}
			m.setWaiting(null);
		}
	}
	@EventHandler
	public void onQuit(PlayerQuitEvent e){
		if(inSelector.containsKey(e.getPlayer())){
			inSelector.remove(e.getPlayer());
		}
		playerItems.remove(e.getPlayer());
		duel.remove(e.getPlayer());
		// Any waiting team containing the leaving player is dropped from its queue; teams of more
		// than one player are told why first.
		for(WaitingMode w : waiting){
			if(w.getWaiting() != null){
				Team t = w.getWaiting();
				if(t.getPlayers().contains(e.getPlayer())){
					if(t.getSize() == 1){
						w.setWaiting(null);
					}else{
						for(Player p : t.getPlayers()){
							p.sendMessage(TrainingPvP.getPrefix() + "Kicked from queue due to " + e.getPlayer().getName() + " leaving");
						}
						w.setWaiting(null);
					}
				}
			}
		}
	}
	
	/**
	 * Check if a player is waiting in any queue
	 */
	public boolean isInQueue(Player p){
		for(WaitingMode w : waiting){
			if(w.getWaiting() != null){
				if(w.getWaiting().getPlayers() != null){
					if(w.getWaiting().getPlayers().contains(p)){
						return true;
					}
				}
			}
		}
		return false;
	}
	
	
	/**
	 * One queue slot per kit, arena type and ranked combination; a null waiting team means nobody
	 * is queued.
	 */
	public class WaitingMode{
		private Team waiting;
		private Kit kit;
		private ArenaType type;
		private boolean ranked;
		public Kit getKit(){
			return kit;
		}
		public void setKit(Kit kit){
			this.kit = kit;
		}
		public ArenaType getType(){
			return type;
		}
		public void setType(ArenaType type){
			this.type = type;
		}
		public Team getWaiting(){
			return waiting;
		}
		public void setWaiting(Team waiting){
			this.waiting = waiting;
		}
		public boolean isRanked(){
			return ranked;
		}
		public void setRanked(boolean ranked){
			this.ranked = ranked;
		}
	}

}
