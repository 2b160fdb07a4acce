// Stand-in server: the BukkitScheduler; main-thread tasks run on the console thread in ticks of 50 ms, async tasks on a pool.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Ticks pass only when advance is called, each at least 50 ms long, so no task runs on its own as
 * on a running server.
 */
final class Scheduler implements BukkitScheduler {
    private final StandInServer server;
    private final List<Task> tasks = new ArrayList<>();
    private final AtomicInteger ids = new AtomicInteger();
    private final AtomicInteger busy = new AtomicInteger();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin-async");
        t.setDaemon(true);
        return t;
    });
    private volatile long tick;

    Scheduler(StandInServer server) {
        this.server = server;
    }

    final class Task implements BukkitTask {
        final int id = ids.incrementAndGet();
        final Plugin owner;
        final Runnable body;
        final boolean sync;
        final long period;
        long next;
        volatile boolean cancelled;

        Task(Plugin owner, Runnable body, boolean sync, long delay, long period) {
            this.owner = owner;
            this.body = body;
            this.sync = sync;
            this.period = period;
            next = tick + Math.max(0, delay);
        }

        void run() {
            try {
                body.run();
            } catch (Throwable t) {
                server.out("Task #" + id + " for " + owner.getName() + " generated an exception: " + t);
            }
        }
    }

    private Task add(Task t) {
        synchronized (tasks) {
            tasks.add(t);
        }
        return t;
    }

    void async(Runnable r) {
        busy.incrementAndGet();
        pool.execute(() -> {
            try {
                r.run();
            } finally {
                busy.decrementAndGet();
            }
        });
    }

    // Runs (or, for async ones, starts) every task that is due; true when any was.
    private boolean runDue() {
        List<Task> due = new ArrayList<>();
        synchronized (tasks) {
            for (Task t : new ArrayList<>(tasks)) {
                if (t.next > tick) continue;
                // A period of 0 or less makes a timer run once here, while CraftBukkit repeats a
                // period of 0 every tick.
                if (t.period > 0) t.next = tick + t.period;
                else tasks.remove(t);
                due.add(t);
            }
        }
        for (Task t : due) {
            if (t.cancelled) continue;
            if (t.sync) t.run();
            else async(t::run);
        }
        return !due.isEmpty();
    }

    // Runs due main-thread work until the async pool and the common ForkJoinPool are quiet (at most ~10 s).
    void settle() {
        long end = System.currentTimeMillis() + 10_000;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 3) {
            if (runDue()) {
                quiet = 0;
                continue;
            }
            quiet = busy.get() == 0 && ForkJoinPool.commonPool().isQuiescent() ? quiet + 1 : 0;
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    void advance(long ticks) throws InterruptedException {
        for (long i = 0; i < ticks; i++) {
            long start = System.currentTimeMillis();
            tick++;
            server.settle();
            long rest = 50 - (System.currentTimeMillis() - start);
            if (rest > 0) Thread.sleep(rest);
        }
    }

    void shutdown() {
        synchronized (tasks) {
            tasks.forEach(t -> t.cancelled = true);
            tasks.clear();
        }
        pool.shutdownNow();
    }

    @Override
    public <T> Future<T> callSyncMethod(Plugin plugin, Callable<T> task) {
        FutureTask<T> f = new FutureTask<>(task);
        runTask(plugin, f);
        return f;
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        synchronized (tasks) {
            tasks.removeIf(t -> t.owner == plugin && (t.cancelled = true));
        }
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return add(new Task(plugin, task, true, 0, 0));
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        Task t = new Task(plugin, task, false, 0, 0);
        // Starts on the pool at once and is never queued, so cancelTasks does not reach it and no
        // tick is awaited.
        async(t::run);
        return t;
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return add(new Task(plugin, task, true, delay, 0));
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return add(new Task(plugin, task, true, delay, period));
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return add(new Task(plugin, task, false, delay, period));
    }
}
