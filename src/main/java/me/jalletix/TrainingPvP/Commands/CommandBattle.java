/*
 * Handles /battle for players. The debug argument prints counts from ArenaManager, KitManager and
 * Data.partylist. The leave argument removes the player's entry from KitSelector's shared waiting
 * list and tells everyone in that entry. Any other input, including none, makes the player run
 * /unranked. The debug and id branches do not return, so after their output the player also runs
 * /unranked.
 */
package me.jalletix.TrainingPvP.Commands;

import me.jalletix.TrainingPvP.Data;
import me.jalletix.TrainingPvP.Enums.LangConfig;
import me.jalletix.TrainingPvP.Inventories.KitSelector;
import me.jalletix.TrainingPvP.Managers.ArenaManager;
import me.jalletix.TrainingPvP.Managers.KitManager;
import me.jalletix.TrainingPvP.Objects.Arena;
import me.jalletix.TrainingPvP.TrainingPvP;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandBattle
        implements CommandExecutor
{

    public CommandBattle(TrainingPvP plugin)
    {
        // Registration happens in the constructor, and no plugin reference is kept because nothing
        // else here needs one.
        plugin.getCommand("battle").setExecutor(this);
    }

    /**
     * Sent unchanged to the player by the id subcommand.
     */
    private String PLAYER_ID = "%%__USER__%%";

    @Override
    public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args)
    {
        String Prefix = TrainingPvP.getPrefix();
        int size = args.length;
        String commandname = commandLabel.toLowerCase();

        if (commandname.equals("battle"))
        {
            if (!(sender instanceof Player))
            {
                sender.sendMessage(Prefix
                        + "This command can't be run by the console!");
                return true;
            }
            Player p = (Player) sender;
            if (size > 0)
            {
                if (args[0].equalsIgnoreCase("debug"))
                {
                    p.sendMessage(Prefix + "Debug Messages:");
                    p.sendMessage(Prefix + "Correctly Loaded arena's: " + ArenaManager.getArenas().size());
                    int i = 0;
                    // Counts arenas whose isUsed flag is set; for example, three loaded arenas
                    // with one in a match print 1.
                    for (Arena arena : ArenaManager.getArenas())
                        if (arena.isUsed())
                            ++i;
                    p.sendMessage(Prefix + "Correctly Used arena's: " + i);
                    p.sendMessage(Prefix + "Loaded Kits: " + KitManager.getKits().size());
                    p.sendMessage(Prefix + "Current Parties: " + Data.partylist.size());
                }

                if (args[0].equalsIgnoreCase("id"))
                {
                    p.sendMessage(PLAYER_ID);
                }

                if (args[0].equalsIgnoreCase("leave"))
                {
                    // Checked first, so a player outside every queue gets a message and nothing is
                    // removed.
                    if (!KitSelector.getInstance().isInQueue(p))
                    {
                        p.sendMessage(Prefix + LangConfig.NOT_IN_QUEUE.getString());
                        return true;
                    }
                    KitSelector.WaitingMode rem = null;
                    // Scans every waiting entry, skipping null entries and those without a waiting
                    // group, and messages each player in a matching entry; if several entries
                    // match, only the last one is removed.
                    for (KitSelector.WaitingMode w : KitSelector.waiting)
                    {
                        if (w != null && w.getWaiting() != null && w.getWaiting().getPlayers().contains(p))
                        {
                            rem = w;
                            for (Player q : rem.getWaiting().getPlayers())
                            {
                                q.sendMessage(Prefix + LangConfig.QUEUE_LEFT.getString());
                            }
                        }
                    }
                    KitSelector.waiting.remove(rem);
                    return true;
                }
            }

            // Fallback for no arguments or an unmatched one; it is also reached after the debug
            // and id output.
            p.performCommand("unranked");

        }
        return true;
    }
}
