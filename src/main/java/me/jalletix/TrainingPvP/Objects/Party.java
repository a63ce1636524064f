/*
 * Tracks one party: its members, leader, name, invited players and parties that sent it duel
 * invites. The creator becomes the first member and the leader and is put on the invited list.
 * Adding does not check for duplicates, and each remove drops one entry.
 */
package me.jalletix.TrainingPvP.Objects;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public class Party {
	
	private ArrayList<Player> members = new ArrayList<>();
	private ArrayList<Player> invited = new ArrayList<>();
	private Player leader;
	private String name;
	
	/**
	 * Parties that sent this one a duel invite; lookups use Party's identity, as the class has no
	 * equals.
	 */
	private ArrayList<Party> duelinvites = new ArrayList<>();
	
	public Party(Player p, String name) {
		this.members.add(p);
		this.leader = p;
		this.name = name;
		this.invited.add(p);
	}
	
	public void addDuelInvite(Party p) {
		duelinvites.add(p);
	}
	
	public void removeDuelInvite(Party p) {
		duelinvites.remove(p);
	}
	
	public boolean isDuelInvited(Party p) {
		return duelinvites.contains(p);
	}
	
	public ArrayList<Player> getMembers() {
		return this.members;
	}
	
	public void addPlayer(Player p) {
		members.add(p);
	}
	
	public void removePlayer(Player p) {
		members.remove(p);
	}
	
	public void invitePlayer(Player p) {
		invited.add(p);
	}
	
	public void setLeader(Player p) {
		this.leader = p;
	}
	
	public void setName(String value) {
		this.name = value;
	}
	
	public String getName() {
		return this.name;
	}
	
	public boolean isInvited(Player p) {
		if(invited.contains(p))
			return true;
		
		return false;
			
	}
	
	public void unInvite(Player p) {
		invited.remove(p);
	}
	
	public Player getLeader() {
		return this.leader;
	}
	
	public boolean isMember(Player p) {
		if(members.contains(p)) return true;
		
		return false;
	}

}
