package me.jalletix.TrainingPvP;

import java.util.ArrayList;
import java.util.HashMap;

import me.jalletix.TrainingPvP.Enums.ArenaType;
import me.jalletix.TrainingPvP.Managers.ArenaManager;
import me.jalletix.TrainingPvP.Objects.Arena;
import me.jalletix.TrainingPvP.Objects.Party;

import org.bukkit.entity.Player;

/**
 * All state is in static fields; the instance methods only read them, so every Data instance sees
 * the same maps and lists.
 */
public class Data {
	 public static ArrayList<Party> partylist = new ArrayList<Party>(); //All parties that are on the server
	 public static HashMap<Player, Party> getparty = new HashMap<Player, Party>(); //Hashmap to get the party from a specific player (returns null if there is no party)
	 public static HashMap<Player, Arena> getarena = new HashMap<Player, Arena>(); //Hashmap to get the arena from a specific player (returns null if the player isn't in an arena)	 
	 public static HashMap<ArenaType, Arena> getwaiting = new HashMap<ArenaType, Arena>(); //Hashmap that contains all the arenas that are waiting for players to fill up
	 
	 public static ArrayList<Player> waiting = new ArrayList<Player>(); // List that contains all players who are waiting for an opponent
	 public static ArrayList<Player> duelgui = new ArrayList<Player>(); // List that contains all the players in a menu (specific duel)
	 public static HashMap<Player, Arena> spectating = new HashMap<Player, Arena>(); // Player -> Arena relation
	 public static ArrayList<Arena> waitingarenas = new ArrayList<Arena>();
	 
	 /**
	 * Get the party from a player
	 * returns null, if the player isn't in a party
	 * @param p
	 * @return
	 */
	public Party getParty(Player p){
		 // Same result as getparty.get(p): a missing key and a null value both give null.
		 if(getparty.containsKey(p)){
			 return getparty.get(p);
		 }else{
			 return null;
		 }
	 }
	 
	 /**
	  * Get the arena from a player
	  * returns null, if the player isn't in an arena
	  * @param p
	  * @return
	  */
	 public Arena getArena(Player p){
		 if(getarena.containsKey(p)){
			 return getarena.get(p);
		 }else{
			 return null;
		 }
	 }
	 
	 public Arena getSpectatingArena(Player p){
		 return spectating.get(p);
	 }
	 
	 public boolean isSpectating(Player p){
		 // A player counts as spectating whenever a key exists, even if it maps to null.
		 if(spectating.containsKey(p)){
			 return true;
		 }
		 return false;
	 }
	 
	 public ArrayList<Party> getAllParties(){
		 // Returns the shared list itself; changes made by the caller affect the server-wide party
		 // list.
		 return partylist;
	 }
	 
	 public ArrayList<Arena> getAllArenas(){
		 // The arena list is owned by ArenaManager, not by this class.
		 return ArenaManager.arenalist;
	 }
	 
	 public boolean isInParty(Player p){
		 // Membership is only the presence of a key in getparty.
		 if(getparty.containsKey(p)){
			 return true;
		 }else{
			 return false;
		 }
	 }
	 
}
