/*
 * Bukkit event for a player leaving a party. Its PartyLeaveReason tells whether the player quit
 * the server, was kicked, left on their own, or the party was abandoned. Unlike the join event,
 * the constructor takes the player before the party.
 */
package me.jalletix.TrainingPvP.Events;

import me.jalletix.TrainingPvP.Enums.PartyLeaveReason;
import me.jalletix.TrainingPvP.Objects.Party;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PartyLeaveEvent extends Event{
  private static final HandlerList handlers = new HandlerList();

  @Override
  public HandlerList getHandlers(){
    return handlers;
  }

  public static HandlerList getHandlerList(){
    return handlers;
  }

  public PartyLeaveEvent(Player p, Party party, PartyLeaveReason reason){
    this.p = p;
    this.party = party;
    this.reason = reason;
  }

  Player p;
  Party party;

  PartyLeaveReason reason;

  public Player getPlayer(){
    return p;
  }

  public Party getParty(){
    return party;
  }

  public PartyLeaveReason getReason(){
    return reason;
  }
}
