/*
 * Shows each player in a started game a sidebar listing both teams, then clears it when the game
 * ends. The enabled flag is read once from config.scoreboard in the constructor and gates both
 * handlers. At game start two boards are built, one for each team, so each side sees its own
 * members in green and the other side in red. At game end every player gets a fresh, empty board.
 */
package me.jalletix.TrainingPvP;

import java.util.ArrayList;

import me.jalletix.TrainingPvP.Events.GameEndEvent;
import me.jalletix.TrainingPvP.Events.GameStartEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class ScoreBoardSystem implements Listener {
		
	boolean enabled = false;
	
	public ScoreBoardSystem(final TrainingPvP plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
				
		if(plugin.getConfig().getBoolean("config.scoreboard")){
			enabled = true;
		}
		
		String idr = this.idr;
		this.idr = "" + idr;		
	}
	
	@EventHandler
	public void onGameStart(GameStartEvent e){
		if(enabled){
			ArrayList<Player> all = new ArrayList<Player>();
			all.addAll(e.getTeam1());
			all.addAll(e.getTeam2());
					    	    	    
			ScoreboardManager manager = Bukkit.getScoreboardManager();
			
			// Sets up our scoreboard for team 1
	        Scoreboard teamOneBoard = manager.getNewScoreboard();
	        // Each board is new, so registering the objective name "test" on both boards does not
	        // clash.
	        Objective objective = teamOneBoard.registerNewObjective("test", "dummy");
	        objective.setDisplayName(ChatColor.GOLD + "Fight:");
	        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
	        
	        // Sets up our scoreboard for team 2
	        Scoreboard teamTwoBoard = manager.getNewScoreboard();
			Objective objective2 = teamTwoBoard.registerNewObjective("test", "dummy");
	        objective2.setDisplayName(ChatColor.GOLD + "Fight:");
	        objective2.setDisplaySlot(DisplaySlot.SIDEBAR);
	        
			for(Player p : all){
				   // Names of 14 or more characters are cut to their first 13. A 16-character name
				   // keeps 13 characters, and with the two-character colour code the entry is 15
				   // characters long.
				   if(p.getName().length() < 14){
					   if(e.getTeam1().contains(p)){
						   Score sc = objective.getScore(ChatColor.GREEN + p.getName());
						   Score sc2 = objective2.getScore(ChatColor.RED + p.getName());
						   
						   
				           // Every entry gets score 0, so the sidebar lists names without ranking
				           // them.
				           sc.setScore(0);
				           sc2.setScore(0);
					   }else{
						   Score sc = objective.getScore(ChatColor.RED + p.getName());
						   Score sc2 = objective2.getScore(ChatColor.GREEN + p.getName());						   
				           sc.setScore(0);
				           sc2.setScore(0);
					   }
				   }else{
					   String truncatedName = p.getName().substring(0, 13);
					   if(e.getTeam1().contains(p)){
						   Score sc = objective.getScore(ChatColor.GREEN + truncatedName);
						   Score sc2 = objective2.getScore(ChatColor.RED + truncatedName);
						   sc.setScore(0);
						   sc2.setScore(0);
					   }else{
						   Score sc = objective.getScore(ChatColor.RED + truncatedName);
						   Score sc2 = objective2.getScore(ChatColor.GREEN + truncatedName);				   
				           sc.setScore(0);
				           sc2.setScore(0);
					   }
				   }
			}
			// Team 1 sees teamOneBoard, where its own members are green; team 2 gets the mirrored
			// board.
			for(Player p : e.getTeam1()){
				p.setScoreboard(teamOneBoard);
			}
			for(Player p : e.getTeam2()){
				p.setScoreboard(teamTwoBoard);
			}
		}
	}
	
	private String idr = "%%__USER__%%";
	
	@EventHandler
	public void onGameEnd(GameEndEvent e){
		if(enabled){
			ArrayList<Player> all = new ArrayList<Player>();
			all.addAll(e.getWinner().getPlayers());
			all.addAll(e.getLoser().getPlayers());
	
			for(Player p : all){
				// A new blank board replaces the game board, which removes the sidebar for winners
				// and losers alike.
				p.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());			
			}
		}
	}
}
