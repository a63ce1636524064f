/*
 * Exposes player figures from TrainingPvP through one lazily created instance. For an online
 * Player it reads kills, deaths and ELO from PlayerData; for a UUID it loads the same values
 * through a new PlayerStats. It also reports whether a player has an entry in the arena map.
 */
package me.jalletix.TrainingPvP;

import java.util.UUID;

import me.jalletix.TrainingPvP.Objects.PlayerData;
import me.jalletix.TrainingPvP.Objects.PlayerStats;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class TrainingPvPAPI
{
    private static TrainingPvPAPI api;

    /**
     * Private, so getInstance is the only way to obtain an object.
     */
    private TrainingPvPAPI()
    {
    }

    public static TrainingPvPAPI getInstance()
    {
        // Created on the first call and reused after that.
        if (api == null)
            api = new TrainingPvPAPI();
        return api;
    }

    public int getKills(Player p)
    {
        // Reads through the per-player record that PlayerData returns for this player.
        return PlayerData.getPlayerData(p).getStats().getKills();
    }

    public int getDeaths(Player p)
    {
        return PlayerData.getPlayerData(p).getStats().getDeaths();
    }

    public Plugin getPlugin()
    {
        // Looked up by name from the plugin manager on every call.
        return Bukkit.getPluginManager().getPlugin("TrainingPvP");
    }

    public int getKills(UUID uuid)
    {
        // Builds and loads a fresh PlayerStats on every call instead of going through PlayerData,
        // setting the uuid before load.
        PlayerStats stats = new PlayerStats();
        stats.setUuid(uuid);
        stats.load();
        return stats.getKills();
    }

    public int getDeaths(UUID uuid)
    {
        PlayerStats stats = new PlayerStats();
        stats.setUuid(uuid);
        stats.load();
        return stats.getDeaths();
    }

    public int getELO(Player p)
    {
        return PlayerData.getPlayerData(p).getStats().getELO();
    }

    public int getELO(UUID uuid)
    {
        PlayerStats stats = new PlayerStats();
        stats.setUuid(uuid);
        stats.load();
        return stats.getELO();
    }

    public boolean isIngame(Player p)
    {
        // A player counts as in game exactly when Data.getarena has an entry keyed by that player.
        return Data.getarena.containsKey(p);
    }
}
