// A stand-in for the BungeeCord proxy: loads the jars in the folder given. Console: "ping N" prints online/max
// for N players online; other lines are console commands, or, after "/", a player's.
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Scanner;
import java.util.logging.Logger;

import org.mockito.Mockito;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.plugin.PluginManager;

/**
 * Loads plugins from the folder in args[0], then turns each console line into a ping event or a
 * command.
 */
public class BungeeCord {

	public static void main(String[] args) {
		ProxyServer proxy = Mockito.mock(ProxyServer.class, Mockito.RETURNS_DEEP_STUBS);
		Mockito.when(proxy.getLogger()).thenReturn(Logger.getGlobal());
		PluginManager manager = new PluginManager(proxy);
		Mockito.when(proxy.getPluginManager()).thenReturn(manager);
		ProxyServer.setInstance(proxy);
		manager.detectPlugins(new File(args[0]));
		manager.loadPlugins();
		manager.enablePlugins();
		Scanner console = new Scanner(System.in);
		while(console.hasNextLine()) {
			String line = console.nextLine();
			if(line.startsWith("ping ")) {
				// Max is fixed at 100 here, where BungeeCord reads it from its config.
				ServerPing.Players players = new ServerPing.Players(100, Integer.parseInt(line.substring(5)), null);
				players = manager.callEvent(new ProxyPingEvent(null, new ServerPing(null, players, new TextComponent(), null), (event, error) -> {})).getResponse().getPlayers();
				System.out.println(players.getOnline() + "/" + players.getMax());
			} else {
				boolean player = line.startsWith("/");
				CommandSender sender = (CommandSender) Proxy.newProxyInstance(CommandSender.class.getClassLoader(), new Class<?>[] {CommandSender.class}, (self, method, margs) -> {
					if(method.getName().equals("hasPermission")) {
						return !player;
					}
					System.out.println(BaseComponent.toPlainText((BaseComponent[]) margs[0]));
					return null;
				});
				manager.dispatchCommand(sender, player ? line.substring(1) : line);
			}
		}
	}

}
