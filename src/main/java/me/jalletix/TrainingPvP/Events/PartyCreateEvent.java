/*
 * Bukkit event carrying a newly created party and the player who created it. The static and
 * instance handler getters share one HandlerList, as Bukkit requires for listener lookup.
 */
package me.jalletix.TrainingPvP.Events;

import me.jalletix.TrainingPvP.Objects.Party;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PartyCreateEvent extends Event {
  private static final HandlerList handlers = new HandlerList();

  public static HandlerList getHandlerList(){
    return handlers;
  }

  public HandlerList getHandlers(){
    return handlers;
  }
  
  public PartyCreateEvent(Party party, Player creator){
    this.creator = creator;
    this.party = party;
  }
  Player creator;
  Party party;

  public Party getParty(){
    return party;
  }
  
  public Player getCreator(){
    return creator;
  }
}
