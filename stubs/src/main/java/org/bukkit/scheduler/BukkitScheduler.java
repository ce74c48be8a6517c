package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Bukkit's scheduler: repeating tasks run by server ticks. */
public class BukkitScheduler {
    private static class Task {
        final int id;
        final Runnable runnable;
        final long period;
        long due;

        Task(int id, Runnable runnable, long due, long period) {
            this.id = id;
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private int nextId = 1;
    private long currentTick;

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        // The plugin argument is ignored; Bukkit ties tasks to it and cancels them when it is
        // disabled.
        tasks.add(new Task(nextId, task, currentTick + delay, period));
        return nextId++;
    }

    public void cancelTask(int id) {
        tasks.removeIf(task -> task.id == id);
    }

    /** One server tick: each task that is due runs, in the order scheduled; a failing one is printed. */
    public void tick() {
        for (Task task : new ArrayList<>(tasks)) {
            if (task.due > currentTick || !tasks.contains(task)) {
                continue;
            }
            task.due = currentTick + task.period;
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                System.out.println("Task " + task.id + " failed: " + e);
            }
        }
        currentTick++;
    }
}
