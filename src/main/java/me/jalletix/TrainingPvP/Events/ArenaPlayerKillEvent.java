/*
 * Deprecated Bukkit event carrying the game, the killed player and the killer of an arena kill.
 * Its type getter reads the mode from the stored game.
 */
package me.jalletix.TrainingPvP.Events;

import me.jalletix.TrainingPvP.Enums.ArenaType;
import me.jalletix.TrainingPvP.Objects.Game;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

@Deprecated
public class ArenaPlayerKillEvent extends Event {
  /**
   * Bukkit finds listeners through the static getHandlerList, so it and getHandlers must return
   * this one shared list.
   */
  private static final HandlerList handlers = new HandlerList();
  private Game game;
  private Player killed;
  private Player killer;
  public ArenaPlayerKillEvent(Game game, Player killed, Player killer){
    this.game = game;
    this.killed = killed;
    this.killer = killer;
  }


  public Player getKiller() {
    return killer;
  }

  public Player getKilled() {
    return killed;
  }

  public HandlerList getHandlers() {
    return handlers;
  }
  public static HandlerList getHandlerList() {
    return handlers;
  }

  public Game getGame() {
    return game;
  }

  public ArenaType getType() {
    return game.getMode();
  }
}
