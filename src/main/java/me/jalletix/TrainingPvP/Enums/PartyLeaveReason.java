package me.jalletix.TrainingPvP.Enums;

/**
 * Why a player left a party; carried by PartyLeaveEvent.
 */
public enum PartyLeaveReason {
  /*
    QUIT_SERVER -> The player left the server
    KICKED_FROM_PARTY -> The player got kicked by the party leader
    ABANDON -> The party got abandoned
    LEAVE -> The player left the party himself
   */
  QUIT_SERVER, KICKED_FROM_PARTY, ABANDON, LEAVE
}
