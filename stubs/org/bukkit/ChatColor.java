// Stand-in for the Bukkit API: colour codes.
package org.bukkit;

public class ChatColor {
    public static String translateAlternateColorCodes(char code, String s) {
        return s.replaceAll("\\Q" + code + "\\E(?=[0-9a-fk-or])", "\u00A7");
    }
}
