package qualevex.channeler;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the plug-in through the stand-in server, as the console would. */
class ChannelerTest {
	/**
	 * The opening of the usage text that PluginCommand sends when the executor answers false, so a
	 * reply without it means the subcommand was handled.
	 */
	static final String USAGE = "/ch [join|list";
	/**
	 * JUnit gives each test a new empty folder, so the first load in every test is a first start
	 * with no config.yml, while restart() within one test keeps the same folder and file.
	 */
	@TempDir
	File folder;
	Server server;
	Player admin;

	@BeforeEach
	void start() throws Exception {
		restart();
		admin = join("admin");
		server.line("op admin");
	}

	/**
	 * Also used mid-test as a server restart: config.yml on disk survives, but the static channel
	 * map is emptied and a new Server, with no players, replaces the old one as Bukkit.server.
	 */
	void restart() throws Exception {
		Channeler.channels.clear();
		server = new Server(folder);
		server.load(getClass().getClassLoader());
	}

	/**
	 * The line may carry coordinates, as in "near 5 0 0"; only its first word is the name that is
	 * looked up.
	 */
	Player join(String line) {
		server.line("join " + line);
		return server.getPlayer(line.split(" ")[0]);
	}

	/** What the player received while the line ran. */
	String say(Player player, String line) {
		// Slicing from the size taken before the line leaves out older messages; when nothing
		// arrived the result is the empty string.
		int before = player.messages.size();
		server.line(player.getName() + " " + line);
		return String.join("\n", player.messages.subList(before, player.messages.size()));
	}

	/**
	 * Throws when the player has received no message yet.
	 */
	static String last(Player player) {
		return player.messages.get(player.messages.size() - 1);
	}

	String config() throws Exception {
		return Files.readString(new File(folder, "plugins/Channeler/config.yml").toPath());
	}

	@Test
	void firstStartLoadsDefaultAndRestartKeepsCreatedChannel() throws Exception {
		// A first start writes the default config, which holds the one global channel; after
		// restart the created channel must be read back from config.yml.
		assertEquals("global", Channel.getDefaultChannel().getName());
		assertEquals(1, Channeler.channels.size());
		assertTrue(config().contains("global"));
		say(admin, "/ch new trade");
		restart();
		assertNotNull(Channel.getChannel("trade"));
		assertEquals("global", Channel.getDefaultChannel().getName());
	}

	@Test
	void joiningPlayerLandsInDefaultChannel() {
		assertSame(Channel.getDefaultChannel(), new CustomPlayer(join("bob")).getChannel());
	}

	@Test
	void channelAloneShowsHelp() {
		assertTrue(say(join("bob"), "/ch").contains("/channel join §7[name]"));
	}

	@Test
	void joinByCommandOrName() {
		Player bob = join("bob");
		say(admin, "/ch new trade");
		say(admin, "/ch new vip");
		say(admin, "/ch set vip permission true");
		assertTrue(say(bob, "/ch join global").contains("already in that channel"));
		assertTrue(say(bob, "/ch join nowhere").contains("Channel not found: Nowhere"));
		// A channel name given alone, with no subcommand, joins it; bob is not op, so the stub's
		// hasPermission gives false and vip refuses him.
		assertTrue(say(bob, "/ch vip").contains("do not have permission for channel"));
		assertTrue(say(bob, "/channel join trade").contains("Joined channel"));
		assertSame(Channel.getChannel("trade"), new CustomPlayer(bob).getChannel());
		// "/channeler" reaches the same executor as "/ch" and "/channel".
		assertTrue(say(admin, "/channeler vip").contains("Joined channel"));
		assertTrue(Channel.getChannel("vip").contains(admin));
	}

	@Test
	void listShowsEveryChannel() {
		say(admin, "/ch new trade");
		String list = say(join("bob"), "/ch list");
		assertTrue(list.contains("§a[G] Global§7, "));
		assertTrue(list.contains("Trade§7, "));
	}

	@Test
	void newCreatesOnceAndOnlyForAdmins() throws Exception {
		assertTrue(say(admin, "/ch new trade").contains("created!"));
		assertTrue(config().contains("trade"));
		assertTrue(say(admin, "/ch new trade").contains("already exists"));
		assertTrue(say(join("bob"), "/ch new market").contains("You do not have permission!"));
		assertNull(Channel.getChannel("market"));
	}

	@Test
	void purgeMovesEveryPlayerToDefault() throws Exception {
		Player bob = join("bob"), carol = join("carol");
		say(admin, "/ch new trade");
		say(bob, "/ch trade");
		say(carol, "/ch trade");
		String reply = say(admin, "/ch purge trade");
		assertTrue(reply.contains("Channel purged!"));
		assertFalse(reply.contains(USAGE));
		assertNull(Channel.getChannel("trade"));
		assertFalse(config().contains("trade"));
		assertTrue(Channel.getDefaultChannel().contains(bob));
		assertTrue(Channel.getDefaultChannel().contains(carol));
		assertTrue(say(admin, "/ch purge global").contains("cannot purge the default"));
		assertTrue(say(admin, "/ch purge nowhere").contains("does not exist"));
	}

	@Test
	void setChangesEachOption() throws Exception {
		say(admin, "/ch new trade");
		Channel trade = Channel.getChannel("trade");
		// chatcolor takes the bare code, as ChatHelper checks; color takes "&b" and puts it in
		// front of "[T]" in the prefix.
		assertFalse(say(admin, "/ch set trade chatcolor c").contains(USAGE));
		assertEquals("c", trade.getColor());
		assertFalse(say(admin, "/ch set trade color &b").contains(USAGE));
		assertEquals("&b[T]", trade.getPrefix());
		say(admin, "/ch set trade radius 10");
		assertEquals(10, trade.getRadius());
		say(admin, "/ch set trade permission true");
		assertTrue(trade.getPermsRequired());
		say(admin, "/ch set trade admin true");
		// Reload rereads config.yml and builds new Channel objects, so trade must be fetched
		// again; the old reference would not show the reloaded values.
		say(admin, "/ch reload");
		trade = Channel.getChannel("trade");
		assertTrue(trade.getAdmin());
		assertEquals(10, trade.getRadius());
		// Making trade the default also turns off its permission requirement and takes the default
		// flag from global.
		say(admin, "/ch set trade default");
		assertSame(trade, Channel.getDefaultChannel());
		assertFalse(trade.getPermsRequired());
		assertFalse(Channel.getChannel("global").isDefault());
		assertTrue(config().contains("admin: true"));
	}

	@Test
	void setRefusesBadValues() {
		say(admin, "/ch new trade");
		assertTrue(say(admin, "/ch set trade chatcolor").contains("Sets chat color of the channel"));
		assertTrue(say(admin, "/ch set trade chatcolor z").contains("is not a valid color"));
		assertTrue(say(admin, "/ch set trade color g").contains("is not a valid color"));
		assertTrue(say(admin, "/ch set trade radius far").contains("is not a number"));
		assertTrue(say(admin, "/ch set global permission true").contains("cannot disallow permission"));
		assertTrue(say(admin, "/ch set nowhere radius 1").contains("Channel not found"));
		// After every refused value, trade still has colour "7" and radius 0.
		assertEquals("7", Channel.getChannel("trade").getColor());
		assertEquals(0, Channel.getChannel("trade").getRadius());
		assertTrue(say(join("bob"), "/ch set trade radius 1").contains("You do not have permission!"));
	}

	@Test
	void reloadKeepsEveryPlayerInAChannel() {
		Player bob = join("bob");
		assertTrue(say(admin, "/ch reload").contains("Reload successful!"));
		assertSame(Channel.getDefaultChannel(), new CustomPlayer(bob).getChannel());
		assertTrue(say(admin, "hello").contains("<admin> §7hello"));
	}

	@Test
	void chatReachesOnlyTheSendersChannelWithItsPrefix() {
		Player bob = join("bob"), carol = join("carol");
		say(admin, "/ch new trade");
		say(carol, "/ch trade");
		say(admin, "hello");
		// The chat format is the prefix with "&" turned into "§", then "§f<name>", then the
		// channel colour, here "7".
		assertEquals("§a[G] §f<admin> §7hello", last(bob));
		assertFalse(last(carol).contains("hello"));
	}

	@Test
	void chatRadiusKeepsFarMembersOutButNotAdminChannels() {
		// Admin stands at 0 0 0, so near is 5 away, far 100 and bob 500; with trade's radius 10
		// only near hears, while bob, in the admin-flagged global channel, still gets the line.
		Player near = join("near 5 0 0"), far = join("far 100 0 0"), bob = join("bob 500 0 0");
		say(admin, "/ch new trade");
		say(admin, "/ch set trade radius 10");
		say(admin, "/ch set global admin true");
		for (Player player : new Player[] { admin, near, far }) {
			say(player, "/ch trade");
		}
		say(admin, "hi");
		assertTrue(last(near).endsWith("hi"));
		assertFalse(last(far).endsWith("hi"));
		assertTrue(last(bob).endsWith("hi"));
		// far is alone within 10 blocks of himself, so the sender is warned instead.
		assertTrue(say(far, "alone").contains("Nobody is in range to hear you!!"));
	}
}
