/*
 * Handles the /arena command for players with the trainingpvp.arena permission, branching on the
 * first argument. It can reload arenas into ArenaManager, print an arena's spawn coordinates,
 * store the server spawn, write spawn points, and create or remove arena entries. Spawn and
 * removal edits go to the arena file from FileManager and are saved to disk, but ArenaManager's
 * loaded list changes only after /arena reload, which is why those branches tell the player to run
 * it. The server spawn branch instead writes the plugin config and updates ArenaManager directly.
 * Console senders are rejected before any work is done.
 */
package me.jalletix.TrainingPvP.Commands;

import me.jalletix.TrainingPvP.Enums.LangConfig;
import me.jalletix.TrainingPvP.Managers.ArenaManager;
import me.jalletix.TrainingPvP.Managers.FileManager;
import me.jalletix.TrainingPvP.Objects.Arena;
import me.jalletix.TrainingPvP.TrainingPvP;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CommandArena
        implements CommandExecutor
{
    /**
     * Kept to pass to ArenaManager.loadArenas and to reach the plugin config when the server spawn
     * is stored.
     */
    private final TrainingPvP plugin;

    public CommandArena(TrainingPvP plugin)
    {
        this.plugin = plugin;

        // Registers this instance as the executor during construction, so creating the object is
        // enough to wire up /arena.
        plugin.getCommand("arena").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args)
    {

        String Prefix = TrainingPvP.getPrefix();

        int size = args.length;
        String commandname = commandLabel.toLowerCase();

        // Only the label arena, in any case, is handled; any other label skips every branch and
        // the method still returns true, so no message is shown.
        if (commandname.equalsIgnoreCase("arena"))
        {
            if (!(sender instanceof Player))
            {
                sender.sendMessage(Prefix + "This command can't be run by the console!");
                return true;
            }
            Player p = (Player) sender;
            // Fetched once and shared by setspawn1, setspawn2 and remove; each of them changes
            // this object and then saves it through FileManager.
            FileConfiguration arenaconfig = FileManager.getArenaFile();

            if (!p.hasPermission("trainingpvp.arena"))
            {
                p.sendMessage(Prefix + LangConfig.NO_PERMISSION.getString());
                return true;
            }
            // With no arguments only the usage line is sent.
            if (size == 0)
                p.sendMessage(Prefix + "/arena create || setspawn1 || setspawn2 || setspecloc || reload || remove");

            else if (size > 0)
                if (args[0].equalsIgnoreCase("reload"))
                {
                    // Rebuilds the in-memory arena list from storage; this is the step that makes
                    // earlier setspawn or remove edits take effect.
                    ArenaManager.loadArenas(plugin);
                    p.sendMessage(Prefix + "Arenas reloaded!");

                } else if (args[0].equalsIgnoreCase("debug"))
                {
                    if (size == 2)
                    {
                        String n = args[1];
                        Arena ar = null;
                        // Names are matched ignoring case, and the loop does not stop at the first
                        // hit, so if two arenas match ignoring case, the last one in the list is
                        // shown.
                        for (Arena arena : ArenaManager.arenalist)
                            if (arena.getName().equalsIgnoreCase(n))
                                ar = arena;
                        if (ar == null)
                        {
                            p.sendMessage(Prefix + "Unknown arena!");
                            return true;
                        }
                        p.sendMessage(Prefix + "Arena " + ar.getName());
                        // Coordinates are cast to int, which truncates toward zero, so 10.9 shows
                        // as 10 and -3.7 as -3.
                        p.sendMessage(Prefix + "Spawn 1: " + (int) ar.getSpawn1().getX() + "," + (int) ar.getSpawn1().getY()
                                + "," + (int) ar.getSpawn1().getZ() + "," + ar.getSpawn1().getWorld().getName());
                        p.sendMessage(Prefix + "Spawn 2: " + (int) ar.getSpawn2().getX() + "," + (int) ar.getSpawn2().getY()
                                + "," + (int) ar.getSpawn2().getZ() + "," + ar.getSpawn2().getWorld().getName());
                        return true;
                    }
                    // Reached for any argument count other than two.
                    p.sendMessage(Prefix + "/arena debug <Arena>");
                    return true;
                } else if (args[0].equalsIgnoreCase("setserverspawn"))
                {

                    // Stores the player's current position; x, y, z, yaw and pitch are cast to
                    // int, so a yaw of 91.6 is saved as 91.
                    Location loc = p.getLocation();
                    plugin.getConfig().set("config.spawn.x", (int) loc.getX());
                    plugin.getConfig().set("config.spawn.y", (int) loc.getY());
                    plugin.getConfig().set("config.spawn.z", (int) loc.getZ());
                    plugin.getConfig().set("config.spawn.world", loc.getWorld().getName());
                    plugin.getConfig().set("config.spawn.yaw", (int) loc.getYaw());
                    plugin.getConfig().set("config.spawn.pitch", (int) loc.getPitch());
                    plugin.saveConfig();
                    p.sendMessage(Prefix + "Spawn set!");
                    // Updates ArenaManager right away, so unlike the arena spawn points this
                    // change needs no reload.
                    ArenaManager.setServerSpawn(loc);
                } else
                {
                    if (args[0].equalsIgnoreCase("setspawn1"))
                    {
                        if (size == 2)
                        {
                            String name = args[1];
                            // The arena must already exist under arena.<name>; this YAML path
                            // lookup is case-sensitive, unlike the name match in debug.
                            if (arenaconfig.contains("arena." + name))
                            {
                                String path = "arena." + name;
                                // Each field is written separately under spawn1 as an int or a
                                // world name, reading the player's location again for every field.
                                arenaconfig.set(path + ".spawn1.x", (int) p.getLocation().getX());
                                arenaconfig.set(path + ".spawn1.y", (int) p.getLocation().getY());
                                arenaconfig.set(path + ".spawn1.z", (int) p.getLocation().getZ());
                                arenaconfig.set(path + ".spawn1.yaw", (int) p.getLocation().getYaw());
                                arenaconfig.set(path + ".spawn1.pitch", (int) p.getLocation().getPitch());
                                arenaconfig.set(path + ".spawn1.world", p.getLocation().getWorld().getName());
                                // Saved to disk only; the loaded Arena objects keep their old
                                // spawns until /arena reload.
                                FileManager.saveArenasFile();

                                p.sendMessage(Prefix + "Spawn set!");
                                p.sendMessage(Prefix + ChatColor.RED + "USE /arena reload TO LOAD THE NEW SPAWNS!");
                            } else
                            {
                                p.sendMessage(Prefix + "Unkown arena!");
                            }
                        } else
                        {
                            p.sendMessage(Prefix + "/arena setspawn1 <name>");
                        }
                    } else if (args[0].equalsIgnoreCase("setspawn2"))
                    {
                        if (size == 2)
                        {
                            String name = args[1];
                            if (arenaconfig.contains("arena." + name))
                            {
                                String path = "arena." + name;
                                // Same layout as spawn1, written under the spawn2 key.
                                arenaconfig.set(path + ".spawn2.x", (int) p.getLocation().getX());
                                arenaconfig.set(path + ".spawn2.y", (int) p.getLocation().getY());
                                arenaconfig.set(path + ".spawn2.z", (int) p.getLocation().getZ());
                                arenaconfig.set(path + ".spawn2.yaw", (int) p.getLocation().getYaw());
                                arenaconfig.set(path + ".spawn2.pitch", (int) p.getLocation().getPitch());
                                arenaconfig.set(path + ".spawn2.world", p.getLocation().getWorld().getName());
                                FileManager.saveArenasFile();

                                p.sendMessage(Prefix + "Spawn set!");
                                p.sendMessage(Prefix + ChatColor.RED + "USE /arena reload TO LOAD THE NEW SPAWNS!");
                            } else
                            {
                                p.sendMessage(Prefix + "Unkown arena!");
                            }
                        } else
                        {
                            p.sendMessage(Prefix + "/arena setspawn2 <name>");
                        }
                    } else if (args[0].equalsIgnoreCase("create"))
                    {
                        // Needs exactly a name and a type, which are passed on to
                        // ArenaManager.createArena.
                        if (size == 3)
                        {
                            ArenaManager.createArena(p, args[1], args[2]);
                        } else
                        {
                            p.sendMessage(Prefix + "/arena create <name> <type>");
                        }
                    } else if (args[0].equalsIgnoreCase("setspecloc"))
                    {
                        // Still accepted as a subcommand, but it only sends a notice and changes
                        // nothing.
                        p.sendMessage(Prefix
                                + "Spectation locations aren't necessary anymore! It will just teleport you to the player!");

                        return true;

                    } else if (args[0].equalsIgnoreCase("remove"))
                    {
                        // Removal needs exactly one name; the final else pairs with this size
                        // check, because the inner if/else is already complete.
                        if (size == 2)
                            if (arenaconfig.contains("arena." + args[1]))
                            {
                                p.sendMessage(Prefix + "Arena removed!");
                                p.sendMessage(Prefix
                                        + "Do /arena reload to get it removed from the current arena list!");
                                // Setting the path to null drops the whole arena section from the
                                // file; the arena stays in ArenaManager's list until a reload.
                                arenaconfig.set("arena." + args[1], null);
                                FileManager.saveArenasFile();
                            } else
                            {
                                p.sendMessage(Prefix + "Unkown arena!");
                            }
                        else
                        {
                            p.sendMessage(Prefix + "/arena remove <Name>");
                        }
                    } else
                    {
                        // Reached for an unknown first argument; this usage line leaves out
                        // setspecloc, debug and setserverspawn.
                        p.sendMessage(Prefix + "/arena create || setspawn1 || setspawn2 || reload || remove");
                    }
                }
        }
        // Every path returns true, so Bukkit never prints the declared usage for /arena.
        return true;
    }
}
