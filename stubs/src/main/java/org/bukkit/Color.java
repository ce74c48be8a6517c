package org.bukkit;

/** Stand-in for Bukkit's RGB colour. */
public final class Color {
    /**
     * Bukkit's Color has many named colours, fromRGB, and getRed, getGreen and getBlue; here only
     * RED exists and its channels cannot be read.
     */
    public static final Color RED = new Color(255, 0, 0);

    private final int red;
    private final int green;
    private final int blue;

    private Color(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
