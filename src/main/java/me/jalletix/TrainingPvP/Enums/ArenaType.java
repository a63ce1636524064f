/*
 * Fixed set of arena game modes used to pick and start battles.
 */
package me.jalletix.TrainingPvP.Enums;

public enum ArenaType {
	ARENA1v1,
	ARENA2v2,
	ARENAPvP,
	ARENAFFA,
	ARENAPB
}
