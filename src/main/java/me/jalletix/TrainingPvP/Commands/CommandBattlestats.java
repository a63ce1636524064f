/*
 * Shows PvP statistics in chat for /battlestats: with no argument the sender's own record, with
 * one argument the record of an online player. The constructor registers the instance as the
 * executor. onCommand reads a PlayerStats object through PlayerData and prints ELO, kills, deaths,
 * wins, losses and two ratios rounded to two decimals. The config.stats setting can switch the
 * output off, and console senders are refused.
 */
package me.jalletix.TrainingPvP.Commands;

import me.jalletix.TrainingPvP.Enums.LangConfig;
import me.jalletix.TrainingPvP.Objects.PlayerData;
import me.jalletix.TrainingPvP.Objects.PlayerStats;
import me.jalletix.TrainingPvP.TrainingPvP;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandBattlestats
implements CommandExecutor
{
    private final TrainingPvP plugin;

    public CommandBattlestats(TrainingPvP plugin)
    {
        this.plugin = plugin;
        
        // Registration happens in the constructor, so creating the object is enough to route the
        // command here; getCommand returns null if battlestats is not declared in the plugin's
        // command list.
        plugin.getCommand("battlestats").setExecutor(this);
    }
    
    
    
    public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args)
    {
        String Prefix = TrainingPvP.getPrefix();
        int size = args.length;
        String commandname = commandLabel.toLowerCase();
        // Only the label battlestats is handled; any other label that reaches this executor skips
        // every branch and ends at the final return true with no message.
        if(commandname.equalsIgnoreCase("battlestats")){
            
        
        if (sender instanceof Player) {
        Player p = (Player) sender; //get the player
        // This is checked before the arguments are read, so with config.stats false even the usage
        // message is not shown.
        if(!plugin.getConfig().getBoolean("config.stats")){
            p.sendMessage(Prefix + LangConfig.STATS_DISABLED.getString());
            return true;
        }
        if (size == 0) {
            
            
            PlayerStats S = PlayerData.getPlayerData(p).getStats();
            p.sendMessage(Prefix + p.getName() + "'s stats:");
            p.sendMessage(Prefix + ChatColor.GREEN + "ELO: " + ChatColor.YELLOW + S.getELO());
                
            p.sendMessage(Prefix + ChatColor.GREEN + "Kills: " + ChatColor.YELLOW + S.getKills());
            
            p.sendMessage(Prefix + ChatColor.GREEN + "Deaths: " + ChatColor.YELLOW + S.getDeaths());
            
            // With either count zero the ratio is the kills, which also keeps the division below
            // from dividing by zero. For example, 4 kills and 0 deaths shows 4.
            if(S.getKills() == 0 || S.getDeaths() == 0){
                p.sendMessage(Prefix + ChatColor.GREEN + "Kill/Death Ratio: " + ChatColor.YELLOW + S.getKills());
            }
            else{
                // The cast to double before dividing keeps the fraction; 7 kills and 3 deaths give
                // 2.333...
                double ratio = (double) S.getKills() / S.getDeaths();
                // Math.round of 233.33 is 233, and dividing by 100 below gives 2.33; the value
                // prints as a double, so 2 kills and 1 death show 2.0 where the zero case above
                // shows a whole number.
                double rounded = Math.round(ratio * 100);
                double result = rounded / 100;
                p.sendMessage(Prefix + ChatColor.GREEN + "Kill/Death Ratio: " + ChatColor.YELLOW + result);
            }
            p.sendMessage(Prefix + ChatColor.GREEN + "Games won: " + ChatColor.YELLOW + S.getWins());
            
            p.sendMessage(Prefix + ChatColor.GREEN + "Games lost: " + ChatColor.YELLOW + S.getLoses());
            // Same rule as the kill/death ratio: zero wins or zero losses prints the wins.
            if(S.getLoses() == 0 || S.getWins() == 0){
                p.sendMessage(Prefix + ChatColor.GREEN + "Win/Lose ratio: " + ChatColor.YELLOW + S.getWins());
            }
            else{
                // Uses the same two-decimal rounding as the kill ratio: 5 wins and 4 losses give
                // 1.25.
                double ratio = (double) S.getWins() / S.getLoses();
                double rounded = Math.round(ratio * 100);
                double result = rounded / 100;
                p.sendMessage(Prefix + ChatColor.GREEN + "Win/Lose ratio: " + ChatColor.YELLOW + result);
            }
            
            
            
            
            
            
            
            
            
        }else if (size == 1){
            // The name resolves only against online players; an offline player counts as unknown.
            String s = args[0];
            if(Bukkit.getPlayer(s) == null){
            	p.sendMessage(TrainingPvP.getPrefix() + LangConfig.UNKNOWN_PLAYER.getString());
                return true;
            }
            Player q = Bukkit.getPlayer(s);
            PlayerStats S = PlayerData.getPlayerData(q).getStats();
            // The header echoes the name as typed, not the resolved player's name.
            p.sendMessage(Prefix + s + "'s stats:");
            p.sendMessage(Prefix + ChatColor.GREEN + "ELO: " + ChatColor.YELLOW + S.getELO());
            p.sendMessage(Prefix + ChatColor.GREEN + "Kills: " + ChatColor.YELLOW + S.getKills());
            p.sendMessage(Prefix + ChatColor.GREEN + "Deaths: " + ChatColor.YELLOW + S.getDeaths());
            
            // Applies the same zero rule and rounding as the no-argument branch to the looked-up
            // player's stats.
            if(S.getKills() == 0 || S.getDeaths() == 0){
                p.sendMessage(Prefix + ChatColor.GREEN + "Kill/Death Ratio: " + ChatColor.YELLOW + S.getKills());
            }
            else{
                double ratio = (double) S.getKills() / S.getDeaths();
                double rounded = Math.round(ratio * 100);
                double result = rounded / 100;
                p.sendMessage(Prefix + ChatColor.GREEN + "Kill/Death Ratio: " + ChatColor.YELLOW + result);
            }
            
            p.sendMessage(Prefix + ChatColor.GREEN + "Games won: " + ChatColor.YELLOW + S.getWins());
            
            p.sendMessage(Prefix + ChatColor.GREEN + "Games lost: " + ChatColor.YELLOW + S.getLoses());
            
            if(S.getWins() == 0 || S.getLoses() == 0){
                p.sendMessage(Prefix + ChatColor.GREEN + "Win/Lose ratio: " + ChatColor.YELLOW + S.getWins());
            }
            else{
                double ratio = (double) S.getWins() / S.getLoses();
                double rounded = Math.round(ratio * 100);
                double result = rounded / 100;
                p.sendMessage(Prefix + ChatColor.GREEN + "Win/Lose ratio: " + ChatColor.YELLOW + result);
            }
        }else{
        // Two or more arguments only print the usage line.
        p.sendMessage(Prefix + "/battlestats || /battlestats <Player>");
        }
        
        
        }else{
            sender.sendMessage(Prefix + "This command can't be run by the console!");
            return true; 
        }
        
        }
        // Every path returns true, so Bukkit never prints the command's own usage text.
        return true;
    } // on command
} // class
