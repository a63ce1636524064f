/*
 * Groups one side's players in a game with a separate alive list that callers maintain through
 * setAlive; adding a player also records this team on that player's PlayerData.
 */
package me.jalletix.TrainingPvP.Objects;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public class Team {

	private ArrayList<Player> players = new ArrayList<Player>();
	private boolean teamA;
	private Game game;
	private ArrayList<Player> alive = new ArrayList<Player>();
	
	
	public int getSize(){
		return players.size();}
	

	public ArrayList<Player> getPlayers() {
		return players;
	}

	public void addPlayer(Player player){
		this.players.add(player);
		
	
		// Creates and caches PlayerData, loading stats from disk, if the player has none yet.
		PlayerData playerData = PlayerData.getPlayerData(player);
		playerData.setCurrentTeam(this);
		
	}
	
	/**
	 * No duplicate check: adding twice counts twice in getAliveAmount, and each false removes one
	 * copy.
	 */
	public void setAlive(Player player, boolean status){
		if(status){
			alive.add(player);
		}else{
			alive.remove(player);
		}
	}

	public int getAliveAmount(){
		
		
		return alive.size();
		
	}

	public boolean isTeamA() {
		return teamA;
	}

	public Game getGame() {
		return game;
	}

	public void setGame(Game game) {
		this.game = game;
	}

	public void setTeamA(boolean teamA) {
		this.teamA = teamA;
	}

	/**
	 * Leaves the alive list and the player's PlayerData team unchanged.
	 */
	public void removePlayer(Player player) {
		players.remove(player);
	}

	public boolean isAlive(Player player) {
		if(alive.contains(player)){
			return true;}else{
				
				return false;
				
			}
	}
	
}
