/*
 * Handles /battlekit for players with the trainingpvp.createkit permission, editing kit entries
 * under kits.<name> in the kits config that FileManager holds. The create, setitem, setranked,
 * setunranked and remove arguments change that config and then call KitManager.loadKits so the
 * loaded kits match it. The setinv argument saves the sender's inventory and armor as the kit's
 * contents but does not reload. The list argument reads kits.yml from the data folder directly,
 * and reload only calls loadKits.
 */
package me.jalletix.TrainingPvP.Commands;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import me.jalletix.TrainingPvP.Enums.LangConfig;
import me.jalletix.TrainingPvP.Managers.FileManager;
import me.jalletix.TrainingPvP.Managers.KitManager;
import me.jalletix.TrainingPvP.TrainingPvP;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandBattlekit
        implements CommandExecutor
{
    /**
     * Used only by list to locate kits.yml in the plugin's data folder.
     */
    private final TrainingPvP plugin;

    public CommandBattlekit(TrainingPvP plugin)
    {
        this.plugin = plugin;
        plugin.getCommand("battlekit").setExecutor(this);
    }

    /**
     * The deprecation suppression covers the getItemInHand call in setitem.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args)
    {
        String Prefix = TrainingPvP.getPrefix();
        String commandname = commandLabel.toLowerCase();
        // Only the label battlekit is handled; any other label falls through to return true with
        // no message.
        if (commandname.equalsIgnoreCase("battlekit"))
            if (!(sender instanceof Player))
            {
                sender.sendMessage(Prefix + "This command can't be run by the console!");
                return true;
            } else
            {
                Player p = (Player) sender;
                int size = args.length;
                if (p.hasPermission("trainingpvp.createkit"))
                {
                    // Groups the four subcommands that take exactly one kit name; each branch
                    // below repeats its own check that the kit path exists.
                    if ((size == 2 && args[0].equalsIgnoreCase("create"))
                            || (size == 2 && args[0].equalsIgnoreCase("setitem"))
                            || (size == 2 && args[0].equalsIgnoreCase("setranked"))
                            || (size == 2 && args[0].equalsIgnoreCase("setunranked")))
                    {
                        if (args[0].equalsIgnoreCase("create"))
                        {

                            KitManager.createKit(args[1], p);
                            // Reloaded after creation so the new kit can be used without a manual
                            // reload.
                            KitManager.loadKits();
                        } else
                            if (args[0].equalsIgnoreCase("setitem"))
                            {
                                FileConfiguration kitConfig = FileManager.getKitsFile();
                                // The YAML path check is case-sensitive, so the name must match
                                // the key in the file exactly.
                                if (!kitConfig.contains("kits." + args[1]))
                                {
                                    p.sendMessage(Prefix + "Unkown kit!");
                                    return true;
                                } else
                                {
                                    // Stores the held item stack as the kit's gui-item, serialized
                                    // by the YAML config.
                                    kitConfig.set("kits." + args[1] + ".gui-item", p.getItemInHand());
                                    FileManager.saveKitsFile();
                                    p.sendMessage(Prefix + "Item Set!");
                                }
                                KitManager.loadKits();
                            } else
                                if (args[0].equalsIgnoreCase("setranked"))
                                {
                                    FileConfiguration kitConfig = FileManager.getKitsFile();
                                    if (!kitConfig.contains("kits." + args[1]))
                                    {
                                        p.sendMessage(Prefix + "Unkown kit!");
                                        return true;
                                    } else
                                    {
                                        // ranked is a boolean flag; setunranked writes false to
                                        // the same key.
                                        kitConfig.set("kits." + args[1] + ".ranked", true);
                                        FileManager.saveKitsFile();
                                        p.sendMessage(Prefix + "Kit has been set to ranked!");
                                    }
                                    KitManager.loadKits();
                                } else
                                    if (args[0].equalsIgnoreCase("setunranked"))
                                    {
                                        FileConfiguration kitConfig = FileManager.getKitsFile();
                                        if (!kitConfig.contains("kits." + args[1]))
                                        {
                                            p.sendMessage(Prefix + "Unkown kit!");
                                            return true;
                                        } else
                                        {
                                            kitConfig.set("kits." + args[1] + ".ranked", false);
                                            FileManager.saveKitsFile();
                                            p.sendMessage(Prefix + "Kit has been set to unranked!");
                                        }
                                        KitManager.loadKits();
                                    } else
                                    {
                                        p.sendMessage(Prefix
                                                + "/battlekit create <name> || /battlekit setitem <name> || /battlekit reload || /battlekit list");
                                        p.sendMessage(Prefix
                                                + "/battlekit setranked <name> || /battlekit setunranked <name>");
                                    }
                    } else
                        if ((size == 1) && (args[0].equalsIgnoreCase("list")))
                        {
                            // Loaded fresh from the file on disk rather than from FileManager's
                            // config object, so the list shows only what has been saved.
                            File kitsFile = new File(this.plugin.getDataFolder(), "kits.yml");
                            FileConfiguration kitConfig = YamlConfiguration.loadConfiguration(kitsFile);
                            // getKeys(false) returns only the top-level kit names, not their
                            // settings. A file without a kits section lists none.
                            Set<String> l = kitConfig.contains("kits") ? kitConfig.getConfigurationSection("kits").getKeys(false) : new HashSet<String>();
                            p.sendMessage(Prefix + "A list of all kits:");
                            for (String s : l)
                            {
                                p.sendMessage(Prefix + s);
                            }
                            return true;
                        } else
                            if ((size == 1) && (args[0].equalsIgnoreCase("reload")))
                            {
                                KitManager.loadKits();
                                p.sendMessage(Prefix + "Reloaded kits!");
                            } else
                                if ((size > 0) && (args[0].equalsIgnoreCase("setinv")))
                                {
                                    // setinv needs exactly one kit name.
                                    if (size != 2)
                                    {
                                        p.sendMessage(Prefix + "/battlekit setinv <Kit>");
                                    } else
                                    {
                                        FileConfiguration config = FileManager.getKitsFile();
                                        if (config.contains("kits." + args[1]))
                                        {
                                            // Clears the old item list first, so slots from an
                                            // earlier, fuller save do not remain.
                                            config.set("kits." + args[1] + ".items", null);
                                            int i = 0;
                                            String name = args[1];
                                            // Keys follow the content array index. An empty slot
                                            // is null, and setting a YAML path to null stores
                                            // nothing, so gaps in the numbering are expected; for
                                            // example, items in slots 0 and 2 are saved as item0
                                            // and item2.
                                            for (ItemStack it : p.getInventory().getContents())
                                            {
                                                config.set("kits." + name + ".items.item" + i, it);
                                                ++i;
                                            }
                                            // Armor pieces are stored under their own keys,
                                            // outside the items section.
                                            config.set("kits." + name + ".helmet", p.getInventory().getHelmet());
                                            config.set("kits." + name + ".chestplate", p.getInventory().getChestplate());
                                            config.set("kits." + name + ".leggings", p.getInventory().getLeggings());
                                            config.set("kits." + name + ".boots", p.getInventory().getBoots());
                                            // There is no KitManager.loadKits call here, so the
                                            // loaded kits keep their old contents until a reload.
                                            FileManager.saveKitsFile();
                                            p.sendMessage(Prefix + "Set the new inventory for that kit!");
                                        } else
                                        {
                                            p.sendMessage(Prefix + "Unknown kit! /battlekit setinv <Kit>");
                                            return true;
                                        }
                                    }
                                } else
                                    if ((size > 0) && (args[0].equalsIgnoreCase("remove")))
                                    {
                                        if (size != 2)
                                        {
                                            p.sendMessage(Prefix + "/battlekit remove <Kit>");
                                        } else
                                        {
                                            FileConfiguration config = FileManager.getKitsFile();
                                            if (config.contains("kits." + args[1]))
                                            {
                                                // Null removes the whole kit section; the file is
                                                // then saved and the kits reloaded, so the kit
                                                // leaves the loaded set at once.
                                                config.set("kits." + args[1], null);
                                                FileManager.saveKitsFile();
                                                p.sendMessage(Prefix + "The kit has been removed!");
                                                KitManager.loadKits();
                                            } else
                                            {
                                                p.sendMessage(Prefix + "Unkown kit! /battlekit remove <Kit>");
                                                return true;
                                            }
                                        }
                                    } else
                                    {
                                        // Usage text for any argument list that matches none of
                                        // the branches, including an empty one.
                                        p.sendMessage(Prefix
                                                + "/battlekit create <name> || /battlekit setitem <name> || /battlekit reload || /battlekit list || /battlekit setinv <name> || /battlekit remove <Name>");
                                    }
                } else
                {
                    // Sent whenever the permission check fails, whatever the arguments.
                    p.sendMessage(Prefix + LangConfig.NO_PERMISSION.getString());
                }
            }
        // Every path returns true, so Bukkit's own usage text never appears.
        return true;
    }
}
