/*
 * Bukkit event for a game starting. It exposes the game and, through the arena captured at
 * construction, that arena's teams, spawns, spawn kit, type and name.
 */
package me.jalletix.TrainingPvP.Events;

import java.util.ArrayList;

import me.jalletix.TrainingPvP.Enums.ArenaType;
import me.jalletix.TrainingPvP.Objects.Arena;
import me.jalletix.TrainingPvP.Objects.Game;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class GameStartEvent extends Event {
  private static final HandlerList handlers = new HandlerList();
  /**
   * The arena is taken from the game once, in the constructor. setGame does not refresh it, so the
   * arena getters keep reporting the first game's arena.
   */
  private Arena arena;
  private Game game;
  public GameStartEvent(Game g){
    setGame(g);
    this.arena = g.getArena();
  }

  public Arena getArena(){
    return arena;
  }

  /**
   * Returns the arena's own team list field, so changes a listener makes to it also change the
   * arena's team.
   */
  public ArrayList<Player> getTeam1(){
    return arena.team1;
  }

  public ArrayList<Player> getTeam2(){
    return arena.team2;
  }

  public ArenaType getArenaType(){
    return arena.getType();
  }
  public HandlerList getHandlers() {
    return handlers;
  }
    public Location getSpawn1(){
    return arena.getSpawn1();
  }
  public Location getSpawn2(){
    return arena.getSpawn2();
  }
  public ArrayList<ItemStack> getSpawnKit(){
    return arena.getInv();
  }

  public static HandlerList getHandlerList() {
    return handlers;
  }

  public String getArenaName(){
    return arena.getName();
  }

  public Game getGame() {
    return game;
  }

  public void setGame(Game game) {
    this.game = game;
  }
}
