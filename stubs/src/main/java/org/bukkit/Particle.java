package org.bukkit;

/** Stand-in for Bukkit's particles. */
public enum Particle {
    REDSTONE;

    /** Colour and size of a REDSTONE dust particle. */
    public static class DustOptions {
        private final Color color;
        private final float size;

        /**
         * Bukkit's DustOptions rejects a null colour and offers getColor and getSize; this one
         * checks nothing and keeps both fields private.
         */
        public DustOptions(Color color, float size) {
            this.color = color;
            this.size = size;
        }
    }
}
