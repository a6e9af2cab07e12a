/*
 * Scales the player count shown in proxy ping responses by a factor that the /dupeplayers command
 * sets. onEnable registers the class as a ping listener and the command, which share the one dupe
 * field.
 */
package com.talnovo.BungeeDouble;

import java.text.DecimalFormat;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.event.EventHandler;

public class DoubleCount extends Plugin implements Listener {
	
	/**
	 * Volatile so a factor written by the command is visible to later ping handling; the default
	 * of 2 doubles the count.
	 */
	private volatile float dupe = 2.00f;
	
	public void onEnable() {
		getProxy().getPluginManager().registerListener(this, this);
		getProxy().getPluginManager().registerCommand(this, new Command("dupeplayers") {
			
			@Override
			public void execute(CommandSender sender, String[] args) {
				// Senders without dp.dupe get No Permission, and the factor stays unchanged.
				if(sender.hasPermission("dp.dupe")) {
					if(args.length == 1) {
						try { 
							// An unparseable argument throws before the assignment, so the old
							// factor is kept and the usage text is sent instead.
							dupe = Float.parseFloat(args[0]);
							// The "#.##" pattern shows at most two decimals, so 1.5 prints as
							// "1.5" and 2 as "2".
							sender.sendMessage(new ComponentBuilder("Players are now duping at " + new DecimalFormat("#.##").format(dupe)).color(ChatColor.GREEN).create());
						} catch (Exception e) {
							sender.sendMessage(new ComponentBuilder("Usage: /dupeplayers <amount>").color(ChatColor.RED).create());
						}

					} else {
						sender.sendMessage(new ComponentBuilder("Usage: /dupeplayers <amount>").color(ChatColor.RED).create());
					}
				} else {
					sender.sendMessage(new ComponentBuilder("No Permission").color(ChatColor.RED).create());
				}
			}
			
		});
	}

	// Reports the online count multiplied by the dupe factor, with the max always one above it
	@EventHandler
	public void onPing(ProxyPingEvent event) {
		ServerPing old = event.getResponse();
		ServerPing.Protocol version = old.getVersion();
		String motd = old.getDescription();
		int ps = old.getPlayers().getOnline();
		// The constructor takes max before online; with 7 online and factor 1.5, 10.5 truncates to
		// 10 online and 11 max.
		ServerPing.Players players = new ServerPing.Players((int) (dupe * ps) + 1, (int) (dupe * ps), old.getPlayers().getSample());
		// Only the player counts change; version, description, favicon and the sample list are
		// carried over from the old response.
		event.setResponse(new ServerPing(version, players, motd, old.getFaviconObject()));
	}

}
