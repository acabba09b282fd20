package ru.renbenor.lightcutterreborn.UTILS;

import org.bukkit.Bukkit;

public class Parser {

    /**
     * Turns "&#RRGGBB" hex colours and "&" colour codes into the section-sign form, so "&#FF0000&lHi"
     * becomes "§x§F§F§0§0§0§0§lHi".
     */
    public static String hex(String message) {
        return message
                .replaceAll("&#(\\p{XDigit})(\\p{XDigit})(\\p{XDigit})(\\p{XDigit})(\\p{XDigit})(\\p{XDigit})", "§x§$1§$2§$3§$4§$5§$6")
                .replaceAll("&([0-9a-fk-orA-FK-OR])", "§$1");
    }

    public static void getConsoleLogger(String message) {
        Bukkit.getServer().getConsoleSender().sendMessage(hex(message));
    }
}
