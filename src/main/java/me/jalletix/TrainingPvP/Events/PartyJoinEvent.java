/*
 * Bukkit event naming a party and the player joining it. The constructor takes the party first,
 * then the player.
 */
package me.jalletix.TrainingPvP.Events;

import me.jalletix.TrainingPvP.Objects.Party;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PartyJoinEvent extends Event {
  /**
   * getHandlerList and getHandlers share this list so listeners registered for this event are
   * found.
   */
  private static final HandlerList handlers = new HandlerList();


  public static HandlerList getHandlerList(){
    return handlers;
  }
  public PartyJoinEvent(Party party, Player p){
    this.p = p;
    this.party = party;
  }
  Player p;
  Party party;

  public Party getParty(){
    return party;
  }

  public Player getPlayer(){
    return p;
  }

  @Override
  public HandlerList getHandlers(){
    return handlers;
  }
}
