// Stand-in for a Bukkit server (CraftBukkit): an in-memory server with a console, written for the stand-in server.
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent.RegainReason;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

/**
 * The stand-in server. Start: java -jar stand-in-server.jar PLUGIN.jar... (the current folder is the server folder),
 * then type the console lines. In tests: new StandInServer(folder), loadPlugin(), run(lines...), stop().
 */
public class StandInServer implements Server {
	private static StandInServer current;
	private static StringBuilder capture;

	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ScoreboardManager scoreboards = new ScoreboardManager();
	private final Map<String, World> worlds = new LinkedHashMap<String, World>();
	private final List<Player> online = new ArrayList<Player>();
	private final Map<String, Location> lastLocations = new HashMap<String, Location>();
	private final Set<String> ops = new HashSet<String>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Logger logger = newLogger(null);
	private final ConsoleCommandSender console = new Console();
	/** The loader of the last plug-in jar: each jar's loader sees the jars loaded before it. */
	private ClassLoader jars = getClass().getClassLoader();
	private boolean builtinsLoaded, stopping, stopped;

	public StandInServer(File folder) {
		this.folder = folder.getAbsoluteFile();
		worlds.put("world", new World("world"));
		current = this;
		Bukkit.setServer(this);
		for (String[] f : new String[][] { { "org.kitteh.tag.TagAPI", "seenTags" }, { "nl.devx.API.Utils", "bossBar" } }) {
			Object m = staticField(f[0], f[1]);
			if (m instanceof Map) {
				((Map<?, ?>) m).clear();
			}
		}
	}

	public static StandInServer current() {
		return current;
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."));
		server.loadBuiltins();
		for (String jar : args) {
			server.loadPlugin(new File(jar));
		}
		server.console(System.in);
		server.stop();
		System.exit(0);
	}

	// ---- output and logging ----

	/** Prints one line to standard output (and to the text that run() returns). */
	public static synchronized void print(String line) {
		System.out.println(line);
		if (capture != null) {
			capture.append(line).append('\n');
		}
	}

	public static void logError(String message, Throwable t) {
		StringWriter w = new StringWriter();
		t.printStackTrace(new PrintWriter(w));
		print("[SEVERE] " + message);
		for (String line : w.toString().split("\r?\n")) {
			print(line);
		}
	}

	/** A logger printing "[LEVEL] [name] text" (or "[LEVEL] text" without a name), with stack traces. */
	public static Logger newLogger(final String name) {
		Logger l = Logger.getAnonymousLogger();
		l.setUseParentHandlers(false);
		l.addHandler(new Handler() {
			private final SimpleFormatter format = new SimpleFormatter();

			@Override
			public void publish(LogRecord r) {
				String text = "[" + r.getLevel().getName() + "] " + (name == null ? "" : "[" + name + "] ") + format.formatMessage(r);
				if (r.getThrown() != null) {
					logError(text.substring(text.indexOf(']') + 2), r.getThrown());
				} else {
					print(ChatColor.stripColor(text));
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		return l;
	}

	private static Object staticField(String cls, String field) {
		try {
			return Class.forName(cls).getField(field).get(null);
		} catch (Exception e) {
			return null;
		}
	}

	// ---- plug-ins ----

	/** Loads CombatLog and TagAPI (skipped when their classes are missing); done once. */
	public void loadBuiltins() {
		if (builtinsLoaded) {
			return;
		}
		builtinsLoaded = true;
		for (String[] b : new String[][] { { "CombatLog", "me.iiSnipez.CombatLog.CombatLog" }, { "TagAPI", "org.kitteh.tag.TagAPI" } }) {
			try {
				Class.forName(b[1]);
			} catch (ClassNotFoundException e) {
				continue;
			}
			load(new PluginDescriptionFile(b[0], "1.0", b[1]), getClass().getClassLoader(), null);
		}
	}

	/** Loads the built-in plug-ins, then the plug-in whose plugin.yml is on the classpath. */
	public JavaPlugin loadPlugin() throws IOException {
		loadBuiltins();
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		URL u = cl.getResource("plugin.yml");
		if (u == null) {
			throw new IOException("no plugin.yml on the classpath");
		}
		InputStream in = u.openStream();
		try {
			return load(new PluginDescriptionFile(in), cl, cl);
		} finally {
			in.close();
		}
	}

	/** Loads a plug-in jar (plugin.yml read from it). */
	public JavaPlugin loadPlugin(File jar) throws IOException {
		URLClassLoader cl = new URLClassLoader(new URL[] { jar.getAbsoluteFile().toURI().toURL() }, jars);
		jars = cl;
		URL u = cl.findResource("plugin.yml");
		if (u == null) {
			throw new IOException("no plugin.yml in " + jar);
		}
		InputStream in = u.openStream();
		try {
			return load(new PluginDescriptionFile(in), cl, cl);
		} finally {
			in.close();
		}
	}

	private JavaPlugin load(PluginDescriptionFile d, ClassLoader cl, ClassLoader resources) {
		JavaPlugin p;
		try {
			JavaPlugin.prepare(d, new File(folder, "plugins" + File.separator + d.getName()), resources);
			p = (JavaPlugin) Class.forName(d.getMain(), true, cl).getDeclaredConstructor().newInstance();
		} catch (Throwable e) {
			logError("Could not load " + d.getFullName(), e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e);
			return null;
		}
		plugins.add(p);
		pluginManager.addPlugin(p);
		try {
			p.onLoad();
			p.getLogger().info("Enabling " + d.getFullName());
			p.setEnabled(true);
		} catch (Throwable e) {
			logError("Error occurred while enabling " + d.getFullName(), e);
		}
		return p;
	}

	/** Disables the plug-ins (last loaded first); done once. */
	public void stop() {
		if (stopped) {
			return;
		}
		stopped = stopping = true;
		for (int i = plugins.size() - 1; i >= 0; i--) {
			JavaPlugin p = plugins.get(i);
			if (!p.isEnabled()) {
				continue;
			}
			try {
				p.getLogger().info("Disabling " + p.getDescription().getFullName());
				p.setEnabled(false);
			} catch (Throwable e) {
				logError("Error occurred while disabling " + p.getDescription().getFullName(), e);
			}
			scheduler.cancelTasks(p);
			pluginManager.unregister(p);
		}
	}

	public boolean isStopped() {
		return stopped;
	}

	public File getFolder() {
		return folder;
	}

	// ---- console ----

	/** Reads console lines until stop or the end of input; 20 ticks a second while waiting for a line. */
	public void console(InputStream input) throws InterruptedException {
		final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		final String eof = new String("\u0000eof");
		final BufferedReader r = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
		Thread reader = new Thread(new Runnable() {
			public void run() {
				try {
					for (String l; (l = r.readLine()) != null;) {
						lines.put(l);
					}
				} catch (Exception e) {
					// end of input
				}
				lines.add(eof);
			}
		});
		reader.setDaemon(true);
		reader.start();
		while (!stopping) {
			String line = lines.poll();
			if (line == null) {
				line = lines.poll(50, TimeUnit.MILLISECONDS);
			}
			if (line == null) {
				scheduler.tick();
			} else if (line == eof) {
				break;
			} else {
				handle(line);
			}
		}
	}

	/** Runs console lines and returns what was printed meanwhile (also on standard output and error). */
	public String run(String... lines) {
		StringBuilder sb = new StringBuilder();
		PrintStream err = System.err;
		synchronized (StandInServer.class) {
			capture = sb;
		}
		System.setErr(new PrintStream(new TeeErr(err), true));
		try {
			for (String block : lines) {
				for (String line : block.split("\n")) {
					if (stopping) {
						break;
					}
					handle(line);
				}
			}
			if (stopping) {
				stop();
			}
		} finally {
			System.err.flush();
			System.setErr(err);
			synchronized (StandInServer.class) {
				capture = null;
			}
		}
		return sb.toString();
	}

	/** Copies standard error into the captured text, line by line. */
	private static class TeeErr extends OutputStream {
		private final PrintStream err;
		private final ByteArrayOutputStream line = new ByteArrayOutputStream();

		TeeErr(PrintStream err) {
			this.err = err;
		}

		@Override
		public void write(int b) {
			err.write(b);
			if (b == '\n') {
				synchronized (StandInServer.class) {
					if (capture != null) {
						capture.append(new String(line.toByteArray(), StandardCharsets.UTF_8).replace("\r", "")).append('\n');
					}
				}
				line.reset();
			} else {
				line.write(b);
			}
		}
	}

	/** One console line (see the table in the README). */
	public void handle(String line) {
		line = line.trim();
		if (line.isEmpty() || line.startsWith("#")) {
			return;
		}
		try {
			if (line.startsWith("/")) {
				dispatchCommand(console, line.substring(1));
				return;
			}
			int colon = line.indexOf(": ");
			if (colon > 0 && line.indexOf(' ') > colon) {
				Player p = player(line.substring(0, colon));
				String text = line.substring(colon + 2).trim();
				if (text.startsWith("/")) {
					PlayerCommandPreprocessEvent e = new PlayerCommandPreprocessEvent(p, text);
					pluginManager.callEvent(e);
					if (!e.isCancelled()) {
						dispatchCommand(p, e.getMessage().substring(1));
					}
				} else {
					chat(p, text);
				}
				return;
			}
			String[] a = line.split("\\s+");
			action(a[0].toLowerCase(), a);
		} catch (IllegalArgumentException e) {
			print("[ERROR] " + e.getMessage() + " (line: " + line + ")");
		} catch (RuntimeException e) {
			logError("Error in console line: " + line, e);
		}
	}

	private void action(String cmd, String[] a) {
		if (cmd.equals("stop")) {
			stopping = true;
			return;
		}
		if (cmd.equals("tick")) {
			for (int n = Integer.parseInt(a[1]); n > 0; n--) {
				scheduler.tick();
			}
			return;
		}
		if (cmd.equals("join")) {
			join(a[1], a.length > 2 && a[2].equalsIgnoreCase("op"));
			return;
		}
		if (cmd.equals("sign")) {
			Block b = block(a, 1);
			b.setType(Material.SIGN_POST);
			String rest = a.length > 4 ? String.join(" ", Arrays.copyOfRange(a, 4, a.length)) : "";
			String[] text = rest.split("\\|", -1);
			Sign s = (Sign) b.getState();
			for (int i = 0; i < 4; i++) {
				s.setLine(i, i < text.length ? text[i] : "");
			}
			return;
		}
		if (cmd.equals("flow")) {
			Block b = block(a, 1);
			BlockFromToEvent e = new BlockFromToEvent(b, face(a[4]));
			pluginManager.callEvent(e);
			if (!e.isCancelled()) {
				e.getToBlock().setType(b.getType());
			}
			return;
		}
		if (a.length < 2 || !" quit perm tp give wear hold click close use rightclick hit damage regen shoot drop pickup place break bucket show ".contains(" " + cmd + " ")) {
			throw new IllegalArgumentException("unknown console line");
		}
		Player p = player(a[1]);
		PlayerInventory inv = p.getInventory();
		if (cmd.equals("quit")) {
			quit(p, null);
		} else if (cmd.equals("perm")) {
			p.setPermission(a[2], Boolean.parseBoolean(a[3]));
		} else if (cmd.equals("tp")) {
			World w = getWorld(a[2]);
			if (w == null) {
				throw new IllegalArgumentException("unknown world " + a[2]);
			}
			Location l = new Location(w, num(a[3]), num(a[4]), num(a[5]), a.length > 7 ? (float) num(a[6]) : 0, a.length > 7 ? (float) num(a[7]) : 0);
			p.teleport(l, TeleportCause.COMMAND);
		} else if (cmd.equals("give")) {
			inv.addItem(new ItemStack(material(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 1));
		} else if (cmd.equals("wear")) {
			ItemStack s = new ItemStack(material(a[2]));
			String n = s.getType().name();
			if (n.endsWith("_HELMET")) {
				inv.setHelmet(s);
			} else if (n.endsWith("_CHESTPLATE")) {
				inv.setChestplate(s);
			} else if (n.endsWith("_LEGGINGS")) {
				inv.setLeggings(s);
			} else if (n.endsWith("_BOOTS")) {
				inv.setBoots(s);
			} else {
				throw new IllegalArgumentException(n + " is no armour piece");
			}
		} else if (cmd.equals("hold")) {
			inv.setHeldItemSlot(Integer.parseInt(a[2]));
		} else if (cmd.equals("click")) {
			Inventory open = p.getOpenInventory() != null ? p.getOpenInventory() : inv;
			pluginManager.callEvent(new InventoryClickEvent(p, open, Integer.parseInt(a[2])));
		} else if (cmd.equals("close")) {
			p.closeInventory();
		} else if (cmd.equals("use")) {
			use(p);
		} else if (cmd.equals("rightclick")) {
			ItemStack hand = p.getItemInHand();
			pluginManager.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, hand.getType() == Material.AIR ? null : hand, block(a, 2), BlockFace.UP));
		} else if (cmd.equals("hit")) {
			Player victim = player(a[2]);
			String kind = a.length > 4 ? a[4].toLowerCase() : "melee";
			Entity damager = kind.equals("arrow") ? new Arrow(p) : kind.equals("snowball") ? new Snowball(p) : kind.equals("egg") ? new Egg(p) : p;
			if (damager == p && !kind.equals("melee")) {
				throw new IllegalArgumentException("unknown kind " + kind);
			}
			damage(victim, new EntityDamageByEntityEvent(damager, victim, damager == p ? DamageCause.ENTITY_ATTACK : DamageCause.PROJECTILE, num(a[3])),
					victim.getName() + (damager == p ? " was slain by " : " was shot by ") + p.getName());
		} else if (cmd.equals("damage")) {
			damage(p, new EntityDamageEvent(p, DamageCause.valueOf(a[2].toUpperCase()), num(a[3])), p.getName() + " died");
		} else if (cmd.equals("regen")) {
			EntityRegainHealthEvent e = new EntityRegainHealthEvent(p, num(a[3]), RegainReason.valueOf(a[2].toUpperCase()));
			pluginManager.callEvent(e);
			if (!e.isCancelled()) {
				p.setHealth(Math.min(p.getMaxHealth(), p.getHealth() + e.getAmount()));
			}
		} else if (cmd.equals("shoot")) {
			ItemStack hand = p.getItemInHand();
			pluginManager.callEvent(new EntityShootBowEvent(p, hand.getType() == Material.AIR ? null : hand, new Arrow(p), 1.0f));
		} else if (cmd.equals("drop")) {
			int slot = Integer.parseInt(a[2]);
			ItemStack s = inv.getItem(slot);
			if (s == null) {
				throw new IllegalArgumentException("slot " + slot + " is empty");
			}
			PlayerDropItemEvent e = new PlayerDropItemEvent(p, new Item(p.getLocation(), s.clone()));
			pluginManager.callEvent(e);
			if (!e.isCancelled()) {
				inv.clear(slot);
			}
		} else if (cmd.equals("pickup")) {
			PlayerPickupItemEvent e = new PlayerPickupItemEvent(p, new Item(p.getLocation(), new ItemStack(material(a[2]))), 0);
			pluginManager.callEvent(e);
			if (!e.isCancelled()) {
				inv.addItem(e.getItem().getItemStack());
			}
		} else if (cmd.equals("place")) {
			Material m = material(a[2]);
			Block b = block(a, 3);
			Material old = b.getType();
			b.setType(m);
			BlockPlaceEvent e = new BlockPlaceEvent(b, b.getRelative(BlockFace.DOWN), new ItemStack(m), p);
			pluginManager.callEvent(e);
			if (e.isCancelled()) {
				b.setType(old);
			}
		} else if (cmd.equals("break")) {
			Block b = block(a, 2);
			BlockBreakEvent e = new BlockBreakEvent(b, p);
			pluginManager.callEvent(e);
			if (!e.isCancelled()) {
				b.setType(Material.AIR);
			}
		} else if (cmd.equals("bucket")) {
			Block b = block(a, 2);
			BlockFace f = face(a[5]);
			boolean lava = p.getItemInHand().getType() == Material.LAVA_BUCKET;
			PlayerBucketEmptyEvent e = new PlayerBucketEmptyEvent(p, b, f, lava ? Material.LAVA_BUCKET : Material.WATER_BUCKET, new ItemStack(Material.BUCKET));
			pluginManager.callEvent(e);
			if (!e.isCancelled()) {
				b.getRelative(f).setType(lava ? Material.LAVA : Material.WATER);
				if (p.getItemInHand().getType().name().endsWith("_BUCKET")) {
					p.setItemInHand(e.getItemStack());
				}
			}
		} else if (cmd.equals("show")) {
			show(p);
		} else {
			throw new IllegalArgumentException("unknown console line");
		}
	}

	private static double num(String s) {
		return Double.parseDouble(s);
	}

	private static Material material(String s) {
		Material m = Material.matchMaterial(s);
		if (m == null) {
			throw new IllegalArgumentException("unknown material " + s);
		}
		return m;
	}

	private static BlockFace face(String s) {
		return BlockFace.valueOf(s.toUpperCase());
	}

	private Block block(String[] a, int i) {
		return worlds.get("world").getBlockAt(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
	}

	/** An online player by exact name (then ignoring case); an error when there is none. */
	public Player player(String name) {
		Player p = getPlayerExact(name);
		if (p == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return p;
	}

	// ---- players ----

	public Player join(String name, boolean op) {
		if (getPlayerExact(name) != null) {
			throw new IllegalArgumentException(name + " is already online");
		}
		if (op) {
			ops.add(name);
		}
		Location l = lastLocations.get(name);
		Player p = new Player(name, l != null ? l : worlds.get("world").getSpawnLocation());
		p.setScoreboard(scoreboards.getMainScoreboard());
		p.setOnline(true);
		online.add(p);
		PlayerJoinEvent e = new PlayerJoinEvent(p, ChatColor.YELLOW + name + " joined the game");
		pluginManager.callEvent(e);
		if (e.getJoinMessage() != null) {
			print("[INFO] " + ChatColor.stripColor(e.getJoinMessage()));
		}
		return p;
	}

	public void quit(Player p, String reason) {
		p.closeInventory();
		PlayerQuitEvent e = new PlayerQuitEvent(p, ChatColor.YELLOW + p.getName() + " left the game");
		pluginManager.callEvent(e);
		if (e.getQuitMessage() != null) {
			print("[INFO] " + ChatColor.stripColor(e.getQuitMessage()) + (reason == null ? "" : " (" + ChatColor.stripColor(reason) + ")"));
		}
		online.remove(p);
		p.setOnline(false);
		lastLocations.put(p.getName(), p.getLocation());
	}

	public boolean isOp(String name) {
		return ops.contains(name);
	}

	public void setOp(String name, boolean op) {
		if (op) {
			ops.add(name);
		} else {
			ops.remove(name);
		}
	}

	public void chat(Player p, String text) {
		broadcastMessage("<" + p.getDisplayName() + "> " + text);
	}

	private void use(Player p) {
		ItemStack hand = p.getItemInHand();
		PlayerInteractEvent e = new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, hand.getType() == Material.AIR ? null : hand, null, null);
		pluginManager.callEvent(e);
		if (e.isCancelled() || hand.getType() != Material.ENDER_PEARL) {
			return;
		}
		if (hand.getAmount() > 1) {
			hand.setAmount(hand.getAmount() - 1);
		} else {
			p.setItemInHand(null);
		}
		Location l = p.getLocation();
		double yaw = Math.toRadians(l.getYaw());
		p.teleport(l.add(-Math.sin(yaw) * 8, 0, Math.cos(yaw) * 8), TeleportCause.ENDER_PEARL);
	}

	/** Fires the damage event; unless cancelled the victim loses that health, and at 0 dies and respawns. */
	private void damage(Player victim, EntityDamageEvent e, String deathMessage) {
		pluginManager.callEvent(e);
		if (e.isCancelled() || victim.getHealth() <= 0) {
			return;
		}
		victim.damage(e.getDamage());
		if (victim.getHealth() > 0) {
			return;
		}
		PlayerInventory inv = victim.getInventory();
		List<ItemStack> drops = new ArrayList<ItemStack>();
		for (ItemStack s : inv.getContents()) {
			if (s != null) {
				drops.add(s);
			}
		}
		for (ItemStack s : inv.getArmorContents()) {
			if (s != null) {
				drops.add(s);
			}
		}
		PlayerDeathEvent d = new PlayerDeathEvent(victim, drops, 0, deathMessage);
		pluginManager.callEvent(d);
		if (d.getDeathMessage() != null) {
			print("[INFO] " + ChatColor.stripColor(d.getDeathMessage()));
		}
		victim.closeInventory();
		if (!d.getKeepInventory()) {
			inv.clear();
			inv.setArmorContents(null);
		}
		victim.setHealth(victim.getMaxHealth());
		victim.setFoodLevel(20);
		victim.setFireTicks(0);
		PlayerRespawnEvent r = new PlayerRespawnEvent(victim, worlds.get("world").getSpawnLocation());
		pluginManager.callEvent(r);
		victim.setLocation(r.getRespawnLocation());
	}

	public void printOpen(Player p, Inventory inv) {
		print("[" + p.getName() + "] opens \"" + ChatColor.stripColor(inv.getName()) + "\"");
		printSlots(inv.getContents(), "  ");
	}

	private static void printSlots(ItemStack[] items, String indent) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				print(indent + i + ": " + describe(items[i]));
			}
		}
	}

	/** MATERIAL xAMOUNT "name" | lore | lore */
	public static String describe(ItemStack s) {
		if (s == null) {
			return "-";
		}
		StringBuilder b = new StringBuilder(s.getType() + " x" + s.getAmount());
		ItemMeta m = s.hasItemMeta() ? s.getItemMeta() : null;
		if (m != null && m.hasDisplayName()) {
			b.append(" \"").append(ChatColor.stripColor(m.getDisplayName())).append('"');
		}
		if (m != null && m.hasLore()) {
			for (String l : m.getLore()) {
				b.append(" | ").append(ChatColor.stripColor(l));
			}
		}
		return b.toString();
	}

	@SuppressWarnings("unchecked")
	private void show(Player p) {
		Location l = p.getLocation();
		PlayerInventory inv = p.getInventory();
		print("[show] " + p.getName() + (p.isOp() ? " (op)" : ""));
		print("  location: " + l.getWorld().getName() + " " + l.getX() + " " + l.getY() + " " + l.getZ() + " yaw " + l.getYaw() + " pitch " + l.getPitch());
		print("  health: " + p.getHealth() + "/" + p.getMaxHealth() + ", food: " + p.getFoodLevel() + ", game mode: " + p.getGameMode() + ", flight: "
				+ p.getAllowFlight() + ", held slot: " + inv.getHeldItemSlot());
		print("  inventory:" + (isEmpty(inv.getContents()) ? " empty" : ""));
		printSlots(inv.getContents(), "    ");
		print("  armour: helmet " + describe(inv.getHelmet()) + ", chestplate " + describe(inv.getChestplate()) + ", leggings " + describe(inv.getLeggings())
				+ ", boots " + describe(inv.getBoots()));
		print("  open inventory: " + (p.getOpenInventory() == null ? "none" : "\"" + ChatColor.stripColor(p.getOpenInventory().getName()) + "\""));
		Objective o = p.getScoreboard() == null ? null : p.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
		StringBuilder side = new StringBuilder(o == null ? "none" : "\"" + ChatColor.stripColor(o.getDisplayName()) + "\"");
		if (o != null) {
			for (Score s : o.getScores().values()) {
				if (s.isScoreSet()) {
					side.append(", ").append(ChatColor.stripColor(s.getEntry())).append('=').append(s.getScore());
				}
			}
		}
		print("  sidebar: " + side);
		Object bars = staticField("nl.devx.API.Utils", "bossBar");
		Object bar = bars instanceof Map ? ((Map<String, String>) bars).get(p.getName()) : null;
		print("  boss bar: " + (bar == null ? "none" : ChatColor.stripColor(bar.toString())));
		List<String> hidden = new ArrayList<String>();
		for (Player h : p.getHiddenPlayers()) {
			hidden.add(h.getName());
		}
		print("  hidden players: " + (hidden.isEmpty() ? "none" : String.join(", ", hidden)));
		Object tags = staticField("org.kitteh.tag.TagAPI", "seenTags");
		Map<String, String> seen = tags instanceof Map ? ((Map<String, Map<String, String>>) tags).get(p.getName()) : null;
		List<String> tagList = new ArrayList<String>();
		if (seen != null) {
			for (Map.Entry<String, String> e : seen.entrySet()) {
				tagList.add(e.getKey() + "=" + e.getValue().replace(ChatColor.COLOR_CHAR, '&'));
			}
		}
		print("  name tags seen: " + (tagList.isEmpty() ? "none" : String.join(", ", tagList)));
	}

	private static boolean isEmpty(ItemStack[] items) {
		for (ItemStack s : items) {
			if (s != null) {
				return false;
			}
		}
		return true;
	}

	// ---- org.bukkit.Server ----

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<Player>(online);
	}

	public Player getPlayerExact(String name) {
		for (Player p : online) {
			if (p.getName().equals(name)) {
				return p;
			}
		}
		for (Player p : online) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	/** By exact name, else the shortest name that starts with it, ignoring case. */
	public Player getPlayer(String name) {
		Player found = getPlayerExact(name);
		if (found != null) {
			return found;
		}
		for (Player p : online) {
			if (p.getName().toLowerCase().startsWith(name.toLowerCase()) && (found == null || p.getName().length() < found.getName().length())) {
				found = p;
			}
		}
		return found;
	}

	public Player getPlayer(UUID id) {
		for (Player p : online) {
			if (p.getUniqueId().equals(id)) {
				return p;
			}
		}
		return null;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public List<World> getWorlds() {
		return new ArrayList<World>(worlds.values());
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	/** Runs a command line (without the slash): the server's own stop and tellraw, else a plug-in command. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] parts = line.trim().split(" ");
		String label = parts[0].toLowerCase();
		String[] args = Arrays.copyOfRange(parts, 1, parts.length);
		if (label.equals("stop") && sender.isOp()) {
			print("[INFO] Stopping the server");
			stopping = true;
			return true;
		}
		if (label.equals("tellraw") && args.length > 1) {
			Player target = getPlayerExact(args[0]);
			if (target != null) {
				StringBuilder text = new StringBuilder();
				rawText(new Yaml().load(line.trim().substring(line.trim().indexOf(args[0]) + args[0].length()).trim()), text);
				target.sendMessage(text.toString());
			}
			return true;
		}
		PluginCommand c = findCommand(label);
		if (c == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		if (c.getPermission() != null && !sender.hasPermission(c.getPermission())) {
			sender.sendMessage(ChatColor.RED + "I'm sorry, but you do not have permission to perform this command.");
			return true;
		}
		try {
			c.execute(sender, label, args);
		} catch (Throwable e) {
			logError("Unhandled exception executing command '" + line + "' in plugin " + c.getPlugin().getDescription().getFullName(), e);
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
		}
		return true;
	}

	private static void rawText(Object o, StringBuilder b) {
		if (o instanceof List) {
			for (Object x : (List<?>) o) {
				rawText(x, b);
			}
		} else if (o instanceof Map) {
			Map<?, ?> m = (Map<?, ?>) o;
			if (m.get("text") != null) {
				b.append(m.get("text"));
			}
			rawText(m.get("extra"), b);
		} else if (o != null) {
			b.append(o);
		}
	}

	private PluginCommand findCommand(String label) {
		for (JavaPlugin p : plugins) {
			if (p.isEnabled() && p.getCommand(label) != null) {
				return p.getCommand(label);
			}
		}
		for (JavaPlugin p : plugins) {
			for (PluginCommand c : p.getCommands().values()) {
				if (p.isEnabled() && c.getAliases().contains(label)) {
					return c;
				}
			}
		}
		return null;
	}

	public JavaPlugin getPlugin(String name) {
		return (JavaPlugin) pluginManager.getPlugin(name);
	}

	public int broadcastMessage(String message) {
		for (Player p : online) {
			p.sendMessage(message);
		}
		return online.size();
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventory(owner, size, title == null ? "Chest" : title);
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboards;
	}

	public Logger getLogger() {
		return logger;
	}

	/** The console: its messages print as "[CONSOLE] text"; it has every permission. */
	private class Console implements ConsoleCommandSender {
		public void sendMessage(String message) {
			if (message != null) {
				for (String l : ChatColor.stripColor(message).split("\n")) {
					print("[CONSOLE] " + l);
				}
			}
		}

		public void sendMessage(String[] messages) {
			for (String m : messages) {
				sendMessage(m);
			}
		}

		public String getName() {
			return "CONSOLE";
		}

		public boolean isOp() {
			return true;
		}

		public boolean hasPermission(String node) {
			return true;
		}

		public boolean hasPermission(Permission perm) {
			return true;
		}

		public Server getServer() {
			return StandInServer.this;
		}
	}
}
