/*
 * Bukkit event that carries the arena, winning and losing players of a finished game. The
 * Game-and-Team constructor passes the teams' player lists to the list-based constructor and also
 * stores both teams. When only the list-based constructor is used, getWinner and getLoser return
 * null. The handler list is static and shared by every instance, since Bukkit reads it through
 * getHandlerList when registering listeners.
 */
package me.jalletix.TrainingPvP.Events;

import java.util.ArrayList;

import me.jalletix.TrainingPvP.Enums.ArenaType;
import me.jalletix.TrainingPvP.Objects.Arena;
import me.jalletix.TrainingPvP.Objects.Game;
import me.jalletix.TrainingPvP.Objects.Team;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class GameEndEvent extends Event {
	private static final HandlerList handlers = new HandlerList();
	private String message;
	private boolean cancelled;
	private Arena arena;
	private ArrayList<Player> winners = null;
	private ArrayList<Player> losers = null;
	private Team winner, loser;
	
	public GameEndEvent(Arena arena, ArrayList<Player> winners, ArrayList<Player> losers){
		this.arena = arena;
		this.winners = winners;
		this.losers = losers;
	}
	
	/**
	 * Requires non-null game, winner and loser; getPlayers is called on both teams before the
	 * fields are set.
	 */
	public GameEndEvent(Game game, Team winner, Team loser){
		this(game.getArena(), winner.getPlayers(), loser.getPlayers());
		this.winner = winner;
		this.loser = loser;
	}
	
	public Team getWinner(){
		return winner;
	}
	
	public Team getLoser(){
		return loser;
	}
	
	public Arena getArena(){
		return this.arena;
	}
	
	public ArrayList<Player> getWinners(){
		return this.winners;
	}
	
	public ArenaType getArenaType(){
		return arena.getType();
	}
	
	public HandlerList getHandlers(){
		return handlers;
	}
	
	/**
	 * Static accessor Bukkit needs to find the handler list for this event class.
	 */
	public static HandlerList getHandlerList(){
		return handlers;
	}

	public ArrayList<Player> getLosers() {
		return losers;
	}

}
