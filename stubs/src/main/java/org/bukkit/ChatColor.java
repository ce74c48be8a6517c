package org.bukkit;

/** Stand-in for Bukkit's chat colours: each prints as the section sign and its code. */
public enum ChatColor {
    BLUE('9'), GREEN('a'), RED('c'), GRAY('7'), WHITE('f'), BOLD('l');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    /**
     * Removes the section sign together with whatever character follows it, and throws on null.
     * Bukkit's stripColor removes only valid colour and format codes and returns null for null.
     */
    public static String stripColor(String text) {
        return text.replaceAll("\u00a7.", "");
    }
}
